// Stand-in for FusedLocationProviderClient of com.google.android.gms:play-services-location, which
// is replaced as a whole: its fused provider runs in Google Play services, which this machine does
// not have. This one answers from android.location.LocationManager.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

/**
 * Needs a location permission, like the real client: LocationManager throws SecurityException
 * without one.
 */
class FusedLocationProviderClient internal constructor(context: Context) {
    private val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val listeners = HashMap<LocationCallback, LocationListener>()

    /**
     * Delivers each new location to [callback] on [looper]; a callback already registered is
     * registered anew with this request.
     */
    fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void> {
        removeLocationUpdates(callback)
        val listener = LocationListener { location -> callback.onLocationResult(LocationResult.create(listOf(location))) }
        listeners[callback] = listener
        for (provider in providers(request)) {
            locationManager.requestLocationUpdates(provider, request.interval, 0f, listener, looper ?: Looper.myLooper())
        }
        return Tasks.forResult<Void>(null)
    }

    /**
     * Sends each new location to [intent] as its KEY_LOCATION_CHANGED extra (read by
     * LocationResult.extractResult); the intent must be mutable.
     */
    fun requestLocationUpdates(request: LocationRequest, intent: PendingIntent): Task<Void> {
        removeLocationUpdates(intent)
        for (provider in providers(request)) locationManager.requestLocationUpdates(provider, request.interval, 0f, intent)
        return Tasks.forResult<Void>(null)
    }

    fun removeLocationUpdates(intent: PendingIntent): Task<Void> {
        locationManager.removeUpdates(intent)
        return Tasks.forResult<Void>(null)
    }

    private fun providers(request: LocationRequest) =
        (if (request.priority == LocationRequest.PRIORITY_HIGH_ACCURACY) listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)
        else listOf(LocationManager.NETWORK_PROVIDER)).filter { it in locationManager.allProviders }

    fun removeLocationUpdates(callback: LocationCallback): Task<Void> {
        listeners.remove(callback)?.let { locationManager.removeUpdates(it) }
        return Tasks.forResult<Void>(null)
    }
}
