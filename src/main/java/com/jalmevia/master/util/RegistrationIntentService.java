/*
 * Fetches a GCM token for the app's sender id on a background worker thread. It stores the token
 * and a success flag in the default shared preferences. It then sends the REGISTRATION_COMPLETE
 * broadcast locally, whether or not the fetch succeeded.
 */
package com.jalmevia.master.util;

import android.app.IntentService;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.iid.InstanceID;
import com.jalmevia.master.R;

import java.io.IOException;

public class RegistrationIntentService extends IntentService {

    public RegistrationIntentService() {
        // The name labels the worker thread, and IntentService runs onHandleIntent there for one
        // intent at a time.
        super("RegistrationIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);

        try {
            // Initially this call goes out to the network to retrieve the token, subsequent calls
            // are local.
            InstanceID instanceID = InstanceID.getInstance(this);
            String token = instanceID.getToken(getString(R.string.gcm_defaultSenderId),
                    GoogleCloudMessaging.INSTANCE_ID_SCOPE, null);

            Log.v(Constants.GCM_TOKEN, "Token received");
            sharedPreferences.edit().putBoolean(Constants.SENT_TOKEN_TO_SERVER, true).apply();
            sharedPreferences.edit().putString(Constants.GCM_TOKEN, token).apply();
        } catch (IOException e) {
            e.printStackTrace();
            // Record that no token was obtained.
            sharedPreferences.edit().putBoolean(Constants.SENT_TOKEN_TO_SERVER, false).apply();
        }

        // Notify listeners that registration has completed.
        Intent registrationComplete = new Intent(Constants.REGISTRATION_COMPLETE);
        // The broadcast is sent on both the success path and the failure path, so a listener must
        // read SENT_TOKEN_TO_SERVER to learn whether a token was obtained.
        LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
    }
}
