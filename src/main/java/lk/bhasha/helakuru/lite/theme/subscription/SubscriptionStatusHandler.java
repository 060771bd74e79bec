/*
 * Turns a JSON status response into fields and calls on its SubscriptionStatusChecker. Status
 * supplies the code and description. Data supplies the subscription state, the payment fields and
 * the optional trial and MSISDN values, which are passed to onStatusReceived. For request type
 * 104, an active subscription's theme is saved to preferences and the suggestion backup flag is
 * set. Every path, including errors and parse failures, ends with onRequestFinished.
 */
package lk.bhasha.helakuru.lite.theme.subscription;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Objects;

import org.json.JSONObject;

import sd.kawwadev.gathakuru.R;

/**
 * Parses a subscription status response into its {@link SubscriptionStatusChecker}.
 */
public class SubscriptionStatusHandler implements ResponseCallback {

    public final SubscriptionStatusChecker state;

    public SubscriptionStatusHandler(SubscriptionStatusChecker state) {
        this.state = state;
    }

    @Override
    public void onError(String errorMessage) {
        state.onRequestFinished();
    }

    @Override
    public void onResponse(String jsonResponse) {
        final SubscriptionStatusChecker outer = state;
        Objects.requireNonNull(outer);

        // The labeled block lets an inactive type-104 response jump past onStatusReceived straight
        // to onRequestFinished.
        parsing:
        {
            try {
                JSONObject currentObject = new JSONObject(jsonResponse);

                JSONObject statusObject = currentObject.getJSONObject("Status");
                outer.statusCode = statusObject.getInt("code");
                outer.statusDescription = statusObject.getString("description");

                JSONObject data = currentObject.getJSONObject("Data");
                final String subscriptionStatus = data.getString("SUBSCRIPTION_STATUS");
                // Only the exact, case-sensitive string ACTIVE counts as active.
                outer.subscriptionActive = subscriptionStatus.equals("ACTIVE");

                if (outer.requestType == 104) {
                    // an inactive subscription is not reported for this request type
                    if (!outer.subscriptionActive) break parsing;

                    int themeType = data.getInt("THEME_TYPE");
                    int themeId = data.getInt("THEME_ID");
                    String themeUrl = data.getString("THEME_URL");

                    outer.preferencesEditor.putInt("theme_type", themeType);
                    // Example: THEME_TYPE 1 with THEME_ID 5 stores color_theme_index 5, and type 2
                    // stores the URL. Any other type saves only theme_type.
                    if (themeType == 1) outer.preferencesEditor.putInt("color_theme_index", themeId);
                    else if (themeType == 2) outer.preferencesEditor.putString("online_theme_url", themeUrl);
                    outer.preferencesEditor.apply();

                    SharedPreferences backupPref = outer.context.getSharedPreferences(
                            "generalPreferences", Context.MODE_PRIVATE);
                    SharedPreferences.Editor backupPrefEditor = backupPref.edit();
                    backupPrefEditor.putBoolean(
                            outer.context.getString(R.string.preference_suggestion_backup), true);
                    backupPrefEditor.apply();
                }

                boolean freeTier;
                // A missing TRIAL_AVAILABILITY means no trial, while a present value that is not a
                // boolean throws and is caught below.
                if (data.has("TRIAL_AVAILABILITY")) {
                    freeTier = data.getBoolean("TRIAL_AVAILABILITY");
                } else freeTier = false;

                final String paymentMethod = data.getString("PAYMENT_METHOD");
                final String amountLabel = data.getString("AMOUNT_LABEL");
                final String validUntil = data.getString("VALID_UNTIL");

                String subscriberId = outer.msisdn;
                // The checker's own msisdn is the fallback when the response has no MSISDN.
                if (data.has("MSISDN")) subscriberId = data.getString("MSISDN");

                outer.onStatusReceived(subscriptionStatus, freeTier,
                        validUntil, subscriberId, amountLabel, paymentMethod);
            } catch (Exception e) {
                // Any missing key or bad JSON ends up here. Fields set before the failure, such as
                // statusCode, are kept, and onStatusReceived is not called.
                e.printStackTrace();
            }
        }

        outer.onRequestFinished();
    }
}
