package app.keyboard.listeners;

import android.view.View;
import android.widget.TextView;

import sd.kawwadev.gathakuru.R;

/**
 * The input view's keys and voice status line; its host is the service while that runs.
 */
public final class KeyboardHolder {

    /** What the keys act on: the keyboard service. */
    public interface ServiceHost {
    }

    public ServiceHost serviceHost;
    public final TextView voiceStatusText;

    public KeyboardHolder(View view, ServiceHost host) {
        serviceHost = host;
        voiceStatusText = view.findViewById(R.id.voice_status);
        view.findViewById(R.id.key_paste).setOnClickListener(new PasteClickListener(this));
        view.findViewById(R.id.key_voice).setOnClickListener(new VoiceInputClickListener(this));
        View logo = view.findViewById(R.id.key_logo);
        logo.setOnClickListener(new HintToastListener(this));
        logo.setOnLongClickListener(new OpenDashboardListener(this));
    }
}
