/*
 * Runs when the user confirms deactivation. If the device is online, it shows the progress bar,
 * disables the deactivate button and queues a POST carrying the stored msisdn. Otherwise it shows
 * a no-internet toast. Both paths then dismiss the dialog. Responses and error bodies go through
 * DeactivateThemesCallback to a ThemeSubscriptionRequest, whose callback is the activity.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Toast;

import app.keyboard.core.shared.utils.AppUtils;

import java.util.HashMap;

import lk.bhasha.helakuru.lite.common.network.AppRequestQueue;
import lk.bhasha.helakuru.lite.common.network.RequestHeaders;
import lk.bhasha.helakuru.lite.common.network.VolleyPostRequest;
import lk.bhasha.helakuru.lite.theme.pro.SubscriptionDetailActivity;

import sd.kawwadev.gathakuru.R;

/** Sends the theme deactivation request once the user confirms. */
public final class DeactivateThemesClickListener implements DialogInterface.OnClickListener {
    public final SubscriptionDetailActivity activity;
    public DeactivateThemesClickListener(SubscriptionDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (AppUtils.isNetworkAvailable(activity)) {
            activity.progressBar.setVisibility(View.VISIBLE);
            // The button is disabled while the request runs, so another tap cannot queue a second
            // deactivation.
            activity.deactivateButton.setEnabled(false);
            ThemeSubscriptionRequest task = new ThemeSubscriptionRequest(activity, 300);
            task.callback = activity;
            SharedPreferences pref = activity.getSharedPreferences("prefs", Context.MODE_PRIVATE);
            HashMap<String, String> postData = new HashMap<>();
            // An msisdn that was never stored is sent as an empty string rather than left out of
            // the form.
            postData.put("msisdn", pref.getString("msisdn", ""));
            Context context = task.context;
            DeactivateThemesCallback callback = new DeactivateThemesCallback(task);
            // Both listeners feed the same callback, and RelayErrorListener passes a server error
            // body on as a normal response.
            VolleyPostRequest request = new VolleyPostRequest(
                    "https://api.example/api/1.0/deactivateThemes/",
                    RequestHeaders.securedHeaders(context),
                    postData, new DataResponseListener(callback),
                    new RelayErrorListener(callback));
            request.disableCache();
            AppRequestQueue.getInstance(context).getPinnedRequestQueue().add(request);
        } else {
            Toast.makeText(activity, R.string.msg_no_internet, Toast.LENGTH_LONG).show();
        }
        dialog.dismiss();
    }
}
