// Stand-in for Play Services' GoogleCloudMessaging (it needs the device's Play Services app, which
// no machine here has): only the scope constant the app reads.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {
    public static final String INSTANCE_ID_SCOPE = "GCM";
}
