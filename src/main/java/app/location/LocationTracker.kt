/*
 * Starts and stops fused location updates, gated on a stored setting and on location permission.
 * startUpdates first clears any earlier registration through stopUpdates. It then builds and
 * registers a high-accuracy request only when storage reports the location as stale. Updates go to
 * a broadcast PendingIntent when no onLocation is given, otherwise to one cached callback run on
 * the main looper. That callback hands each result's last location to onLocation on a new
 * Default-dispatcher coroutine. The last request built is kept and returned by getLocationRequest.
 */
package app.location

import android.Manifest
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.Looper
import android.util.Log
import androidx.core.content.ContextCompat
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.evtabex.abenity.TheApplication
import com.evtabex.abenity.data.exception.location.LocationPermissionNotGrantedException
import com.evtabex.abenity.receiver.LocationUpdatesBroadcastReceiver
import app.data.LocalStorage
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocationTracker(
    private val localStorage: LocalStorage
) : LocationProvider {

    private val app = TheApplication.instance
    /**
     * Five minutes is 300,000 ms, used as both interval and fastest interval, so fixes are asked
     * for no more often than that.
     */
    private val updateIntervalMillis = TimeUnit.MINUTES.toMillis(5)
    private val minUpdateInterval = 5L
    private var locationRequest: LocationRequest? = null
    private val fusedLocationClient by lazy { LocationServices.getFusedLocationProviderClient(app) }
    private var locationCallback: LocationCallback? = null

    // Updates requested without an onLocation go here, and the receiver sends and stores them.
    private val updatesIntent by lazy {
        PendingIntent.getBroadcast(app, 0, Intent(app, LocationUpdatesBroadcastReceiver::class.java),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    }

    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            interval = updateIntervalMillis
            fastestInterval = updateIntervalMillis
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
            // With a 300,000 ms interval this is 1,500,000 ms, letting the provider batch up to
            // five fixes into one delivery.
            maxWaitTime = updateIntervalMillis * 5
        }
    }

    private val locationClient: FusedLocationProviderClient
        get() = fusedLocationClient

    // The callback is created once and reused for every later request.
    private fun getLocationCallback(onLocation: (suspend (Location?) -> Unit)?): LocationCallback {
        return locationCallback ?: LocationCallbackImpl(onLocation).also { this.locationCallback = it }
    }

    /**
     * Any one of coarse, background or fine location being granted is enough to pass.
     */
    private fun hasLocationPermission(): Boolean {
        return ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(app, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    override fun stopUpdates() {
        // The callback is kept, so a later start reuses it.
        locationCallback?.let { locationClient.removeLocationUpdates(it) }
        // Both delivery paths are removed whichever one was used to start, so a switch between
        // them leaves no stale registration.
        locationClient.removeLocationUpdates(updatesIntent)
    }

    override fun getLocationRequest(): LocationRequest? {
        return locationRequest
    }

    override fun startUpdates(onLocation: (suspend (Location?) -> Unit)?) {

        // When the setting is off this returns without touching any existing registration.
        if (!localStorage.isUsingCurrentLocation()) {
            return
        }

        if (!hasLocationPermission()) {
            // Thrown before stopUpdates runs, so updates already registered keep running.
            throw LocationPermissionNotGrantedException()
        }

        try {

            // Clears any earlier registration first. If isLocationStale() is false, updates
            // stay stopped.
            stopUpdates()

            if (localStorage.isLocationStale()) {

                locationRequest = createLocationRequest()

                locationRequest?.let {
                    // A null onLocation selects the broadcast path; a non-null one selects the
                    // callback on the main looper.
                    if (onLocation == null) locationClient.requestLocationUpdates(it, updatesIntent)
                    else locationClient.requestLocationUpdates(it, getLocationCallback(onLocation), Looper.getMainLooper())
                }
            }
        } catch (e: SecurityException) {
            // A SecurityException from the client calls is printed and swallowed, so the caller
            // sees a normal return.
            e.printStackTrace()
        }
    }

    private class LocationCallbackImpl(
        private val onLocation: (suspend (Location?) -> Unit)?
    ) : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult) {
            super.onLocationResult(locationResult)
            // A result whose lastLocation is null forwards nothing.
            locationResult.lastLocation?.let { location ->
                Log.d("KEK", location.toString())
                // Each result starts a new unscoped coroutine on Default, so onLocation runs off
                // the main thread and separate calls may overlap.
                CoroutineScope(Dispatchers.Default).launch {
                    onLocation?.invoke(location)
                }
            }
        }
    }
}
