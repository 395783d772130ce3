/*
 * Starts RegistrationIntentService whenever the instance ID token is refreshed, so that a new
 * token is fetched and stored.
 */
package com.jalmevia.master.util;

import android.content.Intent;

import com.google.android.gms.iid.InstanceIDListenerService;

public class MyInstanceIDListenerService extends InstanceIDListenerService {

    @Override
    public void onTokenRefresh() {
        Intent i = new Intent(this, RegistrationIntentService.class);
        startService(i);
    }
}
