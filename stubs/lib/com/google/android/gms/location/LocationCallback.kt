// Stand-in for LocationCallback of com.google.android.gms:play-services-location, which is replaced
// as a whole: its fused provider and settings check run in Google Play services, which this
// machine does not have.
package com.google.android.gms.location

abstract class LocationCallback {
    open fun onLocationResult(locationResult: LocationResult) {}
}
