/*
 * An input method that inflates keyboard_view, hands it to a KeyboardHolder and passes itself to
 * helper objects from app.keyboard.listeners. onCreate registers a clipboard listener and may
 * queue a tips seed; onStartInputView rereads the preference switches and queues a pending-clip
 * paste. The main-thread handler takes message 1 to commit a clip and message 2 to show the clip
 * panel. Voice typing keeps a SpeechRecognizer that updateState stops or releases, and onDestroy
 * also unregisters the clipboard listener.
 */
package lk.bhasha.helakuru.lite.keyboard;

import android.content.ClipboardManager;
import android.content.Intent;
import android.content.SharedPreferences;
import android.inputmethodservice.InputMethodService;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.speech.RecognitionListener;
import android.speech.RecognizerIntent;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.keyboard.core.shared.utils.AppUtils;
import app.keyboard.listeners.ClipAdapter;
import app.keyboard.listeners.ClipChangeListener;
import app.keyboard.listeners.ClipItem;
import app.keyboard.listeners.ClipboardReadRunnable;
import app.keyboard.listeners.KeyboardClipCallback;
import app.keyboard.listeners.KeyboardHolder;
import app.keyboard.listeners.PendingClipPasteRunnable;
import app.keyboard.listeners.TipsSeedRunnable;
import app.prefs.PreferenceUtils;
import sd.kawwadev.gathakuru.R;

/**
 * The keyboard's input method: a key row (logo, voice, paste), the clipboard history panel and
 * voice typing. Typing itself is not here.
 */
public class KeyboardService extends InputMethodService implements KeyboardHolder.ServiceHost {
    public static final String TAG = "KeyboardService";

    /**
     * Set in onCreate and read again on each onStartInputView, so switches changed in settings
     * apply to the next input view.
     */
    public SharedPreferences prefs;
    /** 1: paste the pending clip (obj), 2: a clipboard read for the panel is done. */
    public final Handler handler = new Handler(Looper.getMainLooper(), this::onMessage);
    public List<ClipItem> clips;
    public ClipAdapter clipAdapter;
    public RecyclerView clipListView;
    public View voiceKey;
    /**
     * readClipboard starts a new read only while this is null.
     */
    public Thread clipboardThread;
    /**
     * Reset to false each time a read starts.
     */
    public boolean clipChanged;
    public boolean clipboardEnabled;
    public long lastClipTime;
    public final StringBuilder composingText = new StringBuilder();
    public boolean inputViewShown;
    public KeyboardHolder keyboardHolder;
    public boolean hasRecordPermission;
    public boolean isListening;
    public SpeechRecognizer speechRecognizer;
    /** The editor's input class (InputType.TYPE_CLASS_*). */
    public int inputMode;
    private ClipChangeListener clipListener;

    @Override
    public void onCreate() {
        super.onCreate();
        prefs = PreferenceUtils.prefs(this);
        clipboardEnabled = prefs.getBoolean("key_clipboard", true);
        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        clipListener = new ClipChangeListener(this, clipboard);
        // Registered for the service's lifetime and removed first in onDestroy.
        clipboard.addPrimaryClipChangedListener(clipListener);
        if (prefs.getBoolean("tips_add", true)) {
            // Seeding is posted, so it runs after onCreate returns; it is skipped when tips_add is
            // false.
            handler.post(new TipsSeedRunnable(this));
        }
    }

    @Override
    public void onDestroy() {
        ((ClipboardManager) getSystemService(CLIPBOARD_SERVICE)).removePrimaryClipChangedListener(clipListener);
        if (keyboardHolder != null) {
            // Clears the holder's back reference to this service before the service goes away.
            keyboardHolder.serviceHost = null;
        }
        // State 0 releases any recognizer and hides the voice status.
        updateState(0);
        super.onDestroy();
    }

    @Override
    public View onCreateInputView() {
        // A new holder and new views are made each time the system asks for an input view, and the
        // fields point to the latest ones.
        View view = getLayoutInflater().inflate(R.layout.keyboard_view, null);
        keyboardHolder = new KeyboardHolder(view, this);
        clipListView = view.findViewById(R.id.clip_list);
        voiceKey = view.findViewById(R.id.key_voice);
        return view;
    }

    @Override
    public void onStartInputView(EditorInfo info, boolean restarting) {
        super.onStartInputView(info, restarting);
        inputViewShown = true;
        clipboardEnabled = prefs.getBoolean("key_clipboard", true);
        // The voice key follows enabled_voice_typing each time input starts, and is shown when the
        // key is unset.
        voiceKey.setVisibility(prefs.getBoolean("enabled_voice_typing", true) ? View.VISIBLE : View.GONE);
        // Keeps only the class bits, so a text field with a password variation gives
        // TYPE_CLASS_TEXT (1).
        inputMode = info.inputType & InputType.TYPE_MASK_CLASS;
        handler.post(new PendingClipPasteRunnable(this));
    }

    @Override
    public void onFinishInputView(boolean finishingInput) {
        super.onFinishInputView(finishingInput);
        inputViewShown = false;
    }

    private boolean onMessage(Message msg) {
        // Message 1 commits the clip's text with the cursor after it, then stores -1 under
        // has_clip_board_item; with no input connection nothing is committed or stored.
        if (msg.what == 1) {
            InputConnection ic = getCurrentInputConnection();
            if (ic != null) {
                ic.commitText(((ClipItem) msg.obj).text, 1);
                prefs.edit().putInt("has_clip_board_item", -1).apply();
            }
        } else if (msg.what == 2) {
            showClipboard();
        }
        return true;
    }

    /** Reads the primary clip into the clip list on a worker thread, unless a read runs. */
    public void readClipboard(ClipboardManager clipboard, boolean notifyDone) {
        // A call made while a read is running returns at once, and its notifyDone is dropped.
        if (clipboardThread == null) {
            clipChanged = false;
            clipboardThread = new Thread(new ClipboardReadRunnable(this, clipboard, notifyDone));
            clipboardThread.start();
        }
    }

    public void saveClips() {
        // Saves the whole list under file_clipboard, the key that showClipboard reads back.
        AppUtils.saveList(this, "file_clipboard", clips);
    }

    /** Shows the clip list panel. */
    public void showClipboard() {
        // A missing or empty in-memory list is reloaded from file_clipboard; a non-empty one is
        // shown as it is.
        if (clips == null || clips.isEmpty()) {
            clips = (List) AppUtils.readObject(this, "file_clipboard");
        }
        // A new adapter is made on each show, so the panel reflects the list as it is now.
        clipAdapter = new ClipAdapter(clips, new KeyboardClipCallback(this));
        clipListView.setAdapter(clipAdapter);
        clipListView.setVisibility(View.VISIBLE);
    }

    /** The help row that ends the clip list. */
    public ClipItem createHelpItem() {
        ClipItem item = new ClipItem(getString(R.string.clip_help), 0);
        item.footer = true;
        return item;
    }

    /** A pasted clip closes the panel. */
    public static void onTextCommitted(KeyboardService service) {
        service.clipListView.setVisibility(View.GONE);
    }

    /**
     * Ends voice typing: 1 when a tap stops listening (the results still come); 0 when a session
     * ends and 10 when the clipboard opens release the recognizer.
     */
    public void updateState(int state) {
        if (speechRecognizer != null) {
            // Any state other than 1 destroys the recognizer and clears the field, so 0 and 10
            // behave the same.
            if (state == 1) {
                speechRecognizer.stopListening();
            } else {
                speechRecognizer.destroy();
                speechRecognizer = null;
            }
        }
        // The flag and the voice status are reset in every case, even when there is no recognizer.
        isListening = false;
        setVoiceActive(false);
    }

    public Intent createRecognizerIntent(String language) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, language);
        return intent;
    }

    /** Shows the voice status line while listening. */
    public void setVoiceActive(boolean active) {
        if (keyboardHolder != null) {
            // Does nothing before onCreateInputView has made the holder.
            keyboardHolder.voiceStatusText.setVisibility(active ? View.VISIBLE : View.GONE);
        }
    }

    /** Commits the best recognition result; a result or an error ends the session. */
    public class SpeechListener implements RecognitionListener {
        @Override
        public void onResults(Bundle results) {
            // The first candidate is committed with the cursor after it; null or empty results
            // commit nothing, and the session ends either way.
            List<String> texts = results.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION);
            InputConnection ic = getCurrentInputConnection();
            if (ic != null && texts != null && !texts.isEmpty()) {
                ic.commitText(texts.get(0), 1);
            }
            updateState(0);
        }

        @Override
        public void onError(int error) {
            // Any error ends the session the same way a result does, destroying the recognizer.
            updateState(0);
        }

        /**
         * The remaining callbacks are required by RecognitionListener and do nothing.
         */
        @Override
        public void onReadyForSpeech(Bundle params) {
        }

        @Override
        public void onBeginningOfSpeech() {
        }

        @Override
        public void onRmsChanged(float rmsdB) {
        }

        @Override
        public void onBufferReceived(byte[] buffer) {
        }

        @Override
        public void onEndOfSpeech() {
        }

        @Override
        public void onPartialResults(Bundle partialResults) {
        }

        @Override
        public void onEvent(int eventType, Bundle params) {
        }
    }
}
