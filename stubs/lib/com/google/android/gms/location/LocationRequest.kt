// Stand-in for LocationRequest of com.google.android.gms:play-services-location, which is replaced
// as a whole: its fused provider and settings check run in Google Play services, which this
// machine does not have. Defaults as in the real class.
package com.google.android.gms.location

/**
 * How often and how precisely FusedLocationProviderClient asks for locations: high accuracy
 * listens to GPS and the network, any other priority to the network only.
 */
class LocationRequest private constructor() {
    var interval: Long = 3_600_000
    var fastestInterval: Long = 600_000
    var priority: Int = PRIORITY_BALANCED_POWER_ACCURACY
    var maxWaitTime: Long = 0

    companion object {
        const val PRIORITY_HIGH_ACCURACY = 100
        private const val PRIORITY_BALANCED_POWER_ACCURACY = 102

        fun create(): LocationRequest = LocationRequest()
    }
}
