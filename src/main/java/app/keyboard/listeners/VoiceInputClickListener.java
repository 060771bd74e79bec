/*
 * Starts speech input from the voice key. It first makes sure the recording permission is held,
 * opening a separate activity when that permission is denied. It then starts a new
 * SpeechRecognizer in Sinhala or English, or calls updateState(1) when already listening.
 */
package app.keyboard.listeners;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.speech.SpeechRecognizer;
import android.text.InputType;
import android.util.Log;
import android.view.View;

import lk.bhasha.helakuru.lite.keyboard.KeyboardService;
import lk.bhasha.helakuru.lite.keyboard.view.DummyDialog;

import sd.kawwadev.gathakuru.R;

public final class VoiceInputClickListener implements View.OnClickListener {
	public final KeyboardHolder owner;

	public VoiceInputClickListener(KeyboardHolder owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(View ignored) {
		KeyboardHolder.ServiceHost host = this.owner.serviceHost;
		if (host != null) {
			KeyboardService service = (KeyboardService) host;
			Log.d(KeyboardService.TAG, "onClickVoice");
			// The permission is checked only while hasRecordPermission is false; once it is true,
			// it is not checked again.
			if (!service.hasRecordPermission) {
				boolean granted;
				// Below API level 23 there are no runtime permissions, so the permission counts as
				// granted.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && service.checkCallingOrSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
					// the permission is requested from a separate activity
					Intent intent = new Intent(service, DummyDialog.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					service.startActivity(intent);
					// The click that opens the permission activity never starts listening; a later
					// click checks the permission again.
					granted = false;
				} else {
					granted = true;
				}

				service.hasRecordPermission = granted;
			}

			if (service.hasRecordPermission) {
				Log.d(KeyboardService.TAG, "permited_permission");
				if (!service.isListening) {
					KeyboardHolder holder = service.keyboardHolder;
					if (holder != null) {
						holder.voiceStatusText.setText(service.getString(R.string.start_speaking));
					}

					try {
						// A new recognizer is created on each start, with the service's inner
						// SpeechListener as its listener.
						service.speechRecognizer = SpeechRecognizer.createSpeechRecognizer(service);
						service.speechRecognizer.setRecognitionListener(service.new SpeechListener());

						boolean englishVoice = service.getSharedPreferences("prefs", Context.MODE_PRIVATE).getBoolean("english_voice_typing", false);
						String language = "si-LK";
						// English recognition applies only when the preference is on and the field
						// is not a number field. In every other case "si-LK" is used.
						if (englishVoice && service.inputMode != InputType.TYPE_CLASS_NUMBER) {
							language = "en-US";
						}

						service.speechRecognizer.startListening(service.createRecognizerIntent(language));
						// These flags are set only after startListening returns; a
						// SecurityException skips them and calls updateState(0) instead.
						service.isListening = true;
						service.setVoiceActive(true);
					} catch (SecurityException e) {
						Log.d(KeyboardService.TAG, "Unable to bind for speech recognizer service", e);
						service.updateState(0);
					}
				} else {
					service.updateState(1);
				}
			}
		}
	}
}
