/*
 * Robolectric tests of the keyboard input method service: clipboard history, the paste key, voice
 * typing and the logo key. Every test starts the service through start. That seeds the saved clip
 * file, creates the input view and binds it to a real EditText, so committed text can be read back
 * from the editor. Copies go through the system ClipboardManager and are awaited by polling until
 * clipboardThread is null. The pending-paste index is read from the has_clip_board_item
 * preference, where -1 means nothing is pending. Clip order is checked as the list of clip texts.
 */
package lk.bhasha.helakuru.lite.keyboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethod;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.keyboard.core.shared.utils.AppUtils;
import app.keyboard.listeners.ClipItem;
import app.prefs.PreferenceUtils;
import lk.bhasha.helakuru.lite.dashboard.HelakuruLiteDashboard;
import lk.bhasha.helakuru.lite.keyboard.view.DummyDialog;
import sd.kawwadev.gathakuru.R;
import testsupport.BackendRule;

@RunWith(RobolectricTestRunner.class)
public class KeyboardServiceTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private KeyboardService service;
    private View view;
    private EditText editor;

    @Before
    public void setUp() {
        // Clears the recognizer shadow state, so getLatestSpeechRecognizer only returns
        // recognizers created in the current test.
        ShadowSpeechRecognizer.reset();
    }

    /** Starts the service with the saved clips (none: first run) and shows its input view. */
    private void start(int inputType, ClipItem... saved) {
        // The file is written before the service is built, because tests expect the saved order in
        // service.clips right after start.
        if (saved.length > 0) {
            AppUtils.saveList(app, "file_clipboard", Arrays.asList(saved));
        }
        service = Robolectric.buildService(KeyboardService.class).create().get();
        view = service.onCreateInputView();
        editor = new EditText(app);
        editor.setInputType(inputType);
        EditorInfo info = new EditorInfo();
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
        service.onStartInputView(info, false);
        // Runs the tasks posted on the main looper while the input view starts.
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static ClipItem clip(String text, boolean pinned, boolean tip) {
        ClipItem item = new ClipItem(text, 0);
        item.pinned = pinned;
        item.tip = tip;
        return item;
    }

    private void copy(String text) {
        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("t", text));
        // The clipboard change is read on a background thread. Once clipboardThread is null again,
        // the copied text has been taken into service.clips.
        BackendRule.await(() -> service.clipboardThread == null);
    }

    private List<String> texts() {
        List<String> texts = new ArrayList<>();
        for (ClipItem item : service.clips) {
            texts.add(item.text);
        }
        return texts;
    }

    private View row(int position) {
        // Clip rows are children of the first child of clipListView, in the same order as
        // service.clips.
        return ((ViewGroup) service.clipListView.getChildAt(0)).getChildAt(position);
    }

    private int pending() {
        // Returns -1 when no clip is waiting to be pasted; otherwise the index of that clip in
        // service.clips.
        return service.prefs.getInt("has_clip_board_item", -1);
    }

    @Test
    public void copiedTextJoinsTheSeededHistoryAndIsSaved() {
        start(InputType.TYPE_CLASS_TEXT);
        // With no saved file, the history starts with four seeded entries: a tip first and a
        // footer last.
        assertEquals(4, service.clips.size());
        assertTrue(service.clips.get(0).tip);
        assertTrue(service.clips.get(3).footer);

        // The copy is inserted at index 0 and the whole list is written back to the file. The
        // pending index is 0, the position of the new clip.
        copy("hello");
        assertEquals("hello", service.clips.get(0).text);
        assertEquals(5, service.clips.size());
        assertEquals("hello", ((List<ClipItem>) AppUtils.readObject(app, "file_clipboard")).get(0).text);
        assertEquals(0, pending());
    }

    @Test
    public void pasteKeyReadsThePendingChangeAndATapPastesTheClip() {
        // With key_clipboard false, the copy is not added right away: the list stays at four
        // entries until the paste key is tapped.
        PreferenceUtils.putBoolean(app, "key_clipboard", false);
        start(InputType.TYPE_CLASS_TEXT);
        copy("hello");
        assertEquals(4, service.clips.size());

        // The tap reads the pending copy and opens the list. Tapping row 0 commits "hello" into
        // the editor and hides the list again.
        view.findViewById(R.id.key_paste).performClick();
        BackendRule.await(() -> service.clipListView.getVisibility() == View.VISIBLE);
        row(0).performClick();
        assertEquals("hello", editor.getText().toString());
        assertEquals(View.GONE, service.clipListView.getVisibility());

        app.getSystemService(ClipboardManager.class).setPrimaryClip(ClipData.newPlainText("t", "again"));
        service.clipboardThread = new Thread(); // a read still runs at this tap: the change stays pending
        view.findViewById(R.id.key_paste).performClick();
        service.clipboardThread = null;
        // With clipboardThread cleared, this tap starts the read, and "again" ends up at index 0.
        view.findViewById(R.id.key_paste).performClick();
        BackendRule.await(() -> service.clipboardThread == null);
        assertEquals("again", service.clips.get(0).text);
    }

    @Test
    public void pendingClipIsPastedOnceWhenTheInputViewShows() {
        start(InputType.TYPE_CLASS_TEXT);
        copy("later");
        // The input view is shown twice. The first showing pastes the pending clip and resets the
        // index to -1, so the second showing adds nothing and the editor holds "later" once.
        EditorInfo info = new EditorInfo();
        service.onStartInputView(info, false);
        idle();
        service.onStartInputView(info, false);
        idle();
        assertEquals("later", editor.getText().toString());
        assertEquals(-1, pending());
    }

    @Test
    public void voiceKeyAsksForTheMicrophoneFirst() {
        start(InputType.TYPE_CLASS_TEXT);
        // Without RECORD_AUDIO granted, the voice key starts DummyDialog, which requests only that
        // permission, and listening stays off.
        view.findViewById(R.id.key_voice).performClick();
        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(DummyDialog.class.getName(), intent.getComponent().getClassName());
        DummyDialog dialog = Robolectric.buildActivity(DummyDialog.class, intent).setup().get();
        assertEquals(Arrays.asList("android.permission.RECORD_AUDIO"),
                Arrays.asList(shadowOf(dialog).getLastRequestedPermission().requestedPermissions));
        assertFalse(service.isListening);

        // Turning enabled_voice_typing off hides the voice key the next time the input view
        // starts.
        PreferenceUtils.putBoolean(app, "enabled_voice_typing", false);
        service.onStartInputView(new EditorInfo(), false);
        assertEquals(View.GONE, view.findViewById(R.id.key_voice).getVisibility());
    }

    @Test
    public void voiceTypingCommitsResultsAndATapStopsListening() {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        start(InputType.TYPE_CLASS_TEXT);
        View voice = view.findViewById(R.id.key_voice);
        // With the permission granted, the tap starts a recognizer for si-LK and shows the
        // start-speaking status.
        voice.performClick();
        SpeechRecognizer recognizer = ShadowSpeechRecognizer.getLatestSpeechRecognizer();
        assertEquals("si-LK", shadowOf(recognizer).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        TextView status = view.findViewById(R.id.voice_status);
        assertEquals(View.VISIBLE, status.getVisibility());
        assertEquals(app.getString(R.string.start_speaking), status.getText().toString());

        // A second tap stops listening and hides the status. Results delivered after that are
        // still committed into the editor.
        voice.performClick();
        assertFalse(service.isListening);
        assertEquals(View.GONE, status.getVisibility());
        Bundle results = new Bundle();
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, new ArrayList<>(Arrays.asList("ayubowan")));
        shadowOf(recognizer).triggerOnResults(results);
        assertEquals("ayubowan", editor.getText().toString());
    }

    @Test
    public void englishVoiceTypingOnlyOutsideNumberFields() {
        shadowOf(app).grantPermissions("android.permission.RECORD_AUDIO");
        PreferenceUtils.putBoolean(app, "english_voice_typing", true);
        // With english_voice_typing on, a text field listens in en-US while a number field stays
        // on si-LK. Each pass of the loop restarts the service with a new editor.
        int[] types = {InputType.TYPE_CLASS_TEXT, InputType.TYPE_CLASS_NUMBER};
        String[] languages = {"en-US", "si-LK"};
        for (int i = 0; i < 2; i++) {
            start(types[i]);
            view.findViewById(R.id.key_voice).performClick();
            assertEquals(languages[i], shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer())
                    .getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        }
    }

    @Test
    public void longPressOpensTheDashboardAndATapOnlyHints() {
        start(InputType.TYPE_CLASS_TEXT);
        View logo = view.findViewById(R.id.key_logo);
        // A plain tap only shows a toast. The long press returns true and starts the dashboard
        // with show_interstitial and FLAG_ACTIVITY_NEW_TASK, the flag Android needs to start an
        // activity from a service context.
        logo.performClick();
        assertEquals("Please long tap", ShadowToast.getTextOfLatestToast());
        assertTrue(logo.performLongClick());
        Intent intent = shadowOf(service).getNextStartedActivity();
        assertEquals(HelakuruLiteDashboard.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getBooleanExtra("show_interstitial", false));
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void anEqualClipMovesToTheEndOfThePinnedBlock() {
        // Seeds two pinned clips, then two plain clips, then a tip.
        start(InputType.TYPE_CLASS_TEXT, clip("p", true, false), clip("q", true, false), clip("a", false, false),
                clip("b", false, false), clip("t", false, true));
        // Copying "b", which equals an existing clip, moves it to just after the pinned block:
        // index 2, which is also the pending index. Copying "p" takes it out of the block, leaving
        // only q, so p goes to index 1.
        copy("b");
        assertEquals(Arrays.asList("p", "q", "b", "a", "t"), texts());
        assertEquals(2, pending());
        copy("p");
        assertEquals(Arrays.asList("q", "p", "b", "a", "t"), texts());
        assertEquals(1, pending());
    }

    @Test
    public void withEveryClipPinnedANewOneGoesAboveTheLast() {
        start(InputType.TYPE_CLASS_TEXT, clip("p1", true, false), clip("p2", true, false));
        // With every clip pinned, the new clip is put at index 1, above the last pinned clip p2,
        // not after the block.
        copy("n");
        assertEquals(Arrays.asList("p1", "n", "p2"), texts());
        assertEquals(1, pending());
    }

    /**
     * A plain clip marked as footer, like the last seeded entry.
     */
    private static ClipItem help() {
        ClipItem item = clip("help", false, false);
        item.footer = true;
        return item;
    }

    /**
     * Checks a row's shown text and its pin button label against the given string resource.
     */
    private void assertRow(int position, String text, int pinLabel) {
        assertEquals(text, ((TextView) row(position).findViewById(R.id.clip_text)).getText().toString());
        assertEquals(app.getString(pinLabel), ((TextView) row(position).findViewById(R.id.clip_pin)).getText().toString());
    }

    @Test
    public void pinningMovesAClipToTheTopAndUnpinningBeforeTheFirstTip() {
        start(InputType.TYPE_CLASS_TEXT, clip("a", false, false), clip("b", false, false), clip("t", false, true), help());
        // Opening the paste list creates the rows that the pin buttons are clicked on.
        view.findViewById(R.id.key_paste).performClick();
        // Pinning b from row 1 moves it to the top, and its button then reads unpin.
        row(1).findViewById(R.id.clip_pin).performClick();
        assertEquals(Arrays.asList("b", "a", "t", "help"), texts());
        assertRow(0, "b", R.string.clip_unpin);

        // After b is removed the list is a, t, help. Unpinned b is inserted before the first tip,
        // t at index 1, giving a, b, t, help. The unpinned state is also saved to the file.
        row(0).findViewById(R.id.clip_pin).performClick();
        assertEquals(Arrays.asList("a", "b", "t", "help"), texts());
        assertRow(1, "b", R.string.clip_pin);
        assertFalse(((List<ClipItem>) AppUtils.readObject(app, "file_clipboard")).get(1).pinned);
    }

    @Test
    public void aStalePendingPositionIsResetNotPasted() {
        // Index 5 is past the end of the two-item list, so starting the service resets it to -1.
        PreferenceUtils.prefs(app).edit().putInt("has_clip_board_item", 5).apply();
        start(InputType.TYPE_CLASS_TEXT, clip("a", false, false), help());
        assertEquals(-1, pending());
        // Index 1 is in range but points at the footer entry. Showing the input view still resets
        // it to -1 and pastes nothing.
        service.prefs.edit().putInt("has_clip_board_item", 1).apply();
        service.onStartInputView(new EditorInfo(), false);
        idle();
        assertEquals(-1, pending());
        assertEquals("", editor.getText().toString());
    }
}
