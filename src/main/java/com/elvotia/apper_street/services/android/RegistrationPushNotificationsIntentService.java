/*
 * Fetches this install's push token for the configured sender id and skips the send for an
 * "if_needed" start whose token matches the last one accepted. Otherwise it posts the client id
 * and the token through the shared Api endpoints. The sent token is stored in default shared
 * preferences only after a successful reply, so a failed fetch, a failed request or a refused
 * reply leaves nothing stored, and the next start tries again.
 */
package com.elvotia.apper_street.services.android;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.apperstreet.dolcevita.R;
import com.elvotia.apper_street.services.api.Api_;
import com.elvotia.apper_street.utilities.ApperApp;
import com.google.android.gms.iid.InstanceID;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EService;

import java.io.IOException;
import java.util.HashMap;

/**
 * Sends this device's push token, with the client id, to the web service's push controller.
 * With the extra type "if_needed" it sends nothing when that token was already sent.
 */
@EService
public class RegistrationPushNotificationsIntentService extends IntentService {
    private static final String TAG = "PushRegistration";
    private static final String PREF_SENT_TOKEN = "prefSentPushToken";

    @App
    protected ApperApp app;

    public RegistrationPushNotificationsIntentService() {
        super("RegistrationPushNotificationsIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        String token;
        try {
            token = InstanceID.getInstance(this).getToken(getString(R.string.gcm_defaultSenderId), "GCM");
        } catch (IOException e) {
            Log.w(TAG, "No push token", e);
            return;
        }
        if ("if_needed".equals(intent.getStringExtra("type"))
                && token.equals(preferences.getString(PREF_SENT_TOKEN, null))) {
            return;
        }

        HashMap<String, Object> params = new HashMap<>();
        // Under "token" goes the client id; the push token itself goes under "gcm_token".
        params.put("token", app.getClientId());
        params.put("gcm_token", token);
        Api_.getInstance_(this).getEndpoints().sendTokenGcmToServer(params).subscribe(response -> {
            if (response.isSuccessful()) {
                preferences.edit().putString(PREF_SENT_TOKEN, token).commit();
            }
        }, error -> Log.w(TAG, "Push token not sent", error));
    }
}
