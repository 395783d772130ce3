// Stand-in for Play Services' GoogleCloudMessaging (not served; it needs the device's Play Services
// app): only the token scope the registration asks InstanceID for.
package com.google.android.gms.gcm;

public class GoogleCloudMessaging {

    public static final String INSTANCE_ID_SCOPE = "GCM";
}
