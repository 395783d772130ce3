// Stand-in for Play Services' ConnectionResult (the availability check needs the device's Play
// Services app, which no machine here has). Only the constant the app reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
