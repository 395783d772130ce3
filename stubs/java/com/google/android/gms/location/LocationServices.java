// Stand-in for Play Services' LocationServices (fused location needs the device's Play Services
// app, which no machine here has): makes the client that hands on to Android's LocationManager.
package com.google.android.gms.location;

import android.app.Activity;

public class LocationServices {
    public static FusedLocationProviderClient getFusedLocationProviderClient(Activity activity) {
        return new FusedLocationProviderClient(activity);
    }
}
