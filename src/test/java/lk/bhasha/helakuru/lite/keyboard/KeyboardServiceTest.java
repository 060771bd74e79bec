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
        ShadowSpeechRecognizer.reset();
    }

    /** Starts the service with the saved clips (none: first run) and shows its input view. */
    private void start(int inputType, ClipItem... saved) {
        if (saved.length > 0) {
            AppUtils.saveList(app, "file_clipboard", Arrays.asList(saved));
        }
        service = Robolectric.buildService(KeyboardService.class).create().get();
        view = service.onCreateInputView();
        editor = new EditText(app);
        EditorInfo info = new EditorInfo();
        info.inputType = inputType;
        ((InputMethod) service.onCreateInputMethodInterface()).startInput(editor.onCreateInputConnection(info), info);
        service.onStartInputView(info, false);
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
        return ((ViewGroup) service.clipListView.getChildAt(0)).getChildAt(position);
    }

    private int pending() {
        return service.prefs.getInt("has_clip_board_item", -1);
    }

    @Test
    public void copiedTextJoinsTheSeededHistoryAndIsSaved() {
        start(InputType.TYPE_CLASS_TEXT);
        assertEquals(4, service.clips.size());
        assertTrue(service.clips.get(0).tip);
        assertTrue(service.clips.get(3).footer);

        copy("hello");
        assertEquals("hello", service.clips.get(0).text);
        assertEquals(5, service.clips.size());
        assertEquals("hello", ((List<ClipItem>) AppUtils.readObject(app, "file_clipboard")).get(0).text);
        assertEquals(0, pending());
    }

    @Test
    public void pasteKeyReadsThePendingChangeAndATapPastesTheClip() {
        PreferenceUtils.putBoolean(app, "key_clipboard", false);
        start(InputType.TYPE_CLASS_TEXT);
        copy("hello");
        assertEquals(4, service.clips.size());

        view.findViewById(R.id.key_paste).performClick();
        BackendRule.await(() -> service.clipListView.getVisibility() == View.VISIBLE);
        row(0).performClick();
        assertEquals("hello", editor.getText().toString());
        assertEquals(View.GONE, service.clipListView.getVisibility());
    }

    @Test
    public void pendingClipIsPastedOnceWhenTheInputViewShows() {
        start(InputType.TYPE_CLASS_TEXT);
        copy("later");
        EditorInfo info = new EditorInfo();
        service.onStartInputView(info, false);
        idle();
        service.onStartInputView(info, false);
        idle();
        assertEquals("later", editor.getText().toString());
        assertEquals(-1, pending());
    }
}
