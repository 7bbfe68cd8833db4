// Stand-in for LocationResult of com.google.android.gms:play-services-location, which is replaced
// as a whole: its fused provider and settings check run in Google Play services, which this
// machine does not have.
package com.google.android.gms.location

import android.content.Intent
import android.location.Location
import android.location.LocationManager
import androidx.core.content.IntentCompat

/**
 * Locations in the order they were found, the newest last.
 */
class LocationResult private constructor(val locations: List<Location>) {
    val lastLocation: Location?
        get() = locations.lastOrNull()

    override fun toString(): String = "LocationResult$locations"

    companion object {
        fun create(locations: List<Location>): LocationResult = LocationResult(locations)

        /**
         * The location of an update that android.location.LocationManager delivered to a
         * PendingIntent (its KEY_LOCATION_CHANGED extra); null for any other intent.
         */
        fun extractResult(intent: Intent): LocationResult? =
            IntentCompat.getParcelableExtra(intent, LocationManager.KEY_LOCATION_CHANGED, Location::class.java)
                ?.let { LocationResult(listOf(it)) }
    }
}
