// Stand-in for Play Services' LocationCallback (see FusedLocationProviderClient): receives the
// location updates.
package com.google.android.gms.location;

public abstract class LocationCallback {
    public void onLocationResult(LocationResult result) {
    }
}
