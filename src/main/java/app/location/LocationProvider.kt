/*
 * startUpdates hands each Location, which may be null, to a suspending callback; stopUpdates ends
 * the updates.
 */
package app.location

import android.location.Location
import com.google.android.gms.location.LocationRequest

/**
 * Device location updates (implemented by LocationTracker).
 */
interface LocationProvider {
    fun stopUpdates()

    fun getLocationRequest(): LocationRequest?

    fun startUpdates(onLocation: (suspend (Location?) -> Unit)?)
}
