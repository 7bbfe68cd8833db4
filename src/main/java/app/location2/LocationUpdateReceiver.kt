/*
 * Turns a location-update intent from Play services location into a saved user location.
 * handleLocationIntent extracts the result and logs it, or logs a marker when there is none. When
 * at least one location is present, it starts a coroutine on the IO dispatcher. That coroutine
 * passes the first fix to updateLocation and hands the returned value to saveUserLocation. Any
 * exception thrown there goes to LocationErrorHandler, which logs it.
 */
package app.location2

import android.content.Intent
import android.util.Log
import logging.Logger
import app.domain.UserRepository
import com.google.android.gms.location.LocationResult
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LocationUpdateReceiver : KoinComponent {

    /**
     * Both this field and userRepository are resolved from Koin as UserRepository, lazily on first
     * use.
     */
    private val locationUseCase by inject<UserRepository>()
    private val userRepository by inject<UserRepository>()

    fun handleLocationIntent(intent: Intent) {
        val locationUpdates = LocationResult.extractResult(intent)
        Logger.log(locationUpdates?.toString() ?: "NULL RESULT")
        // Intents with no result or an empty location list do nothing, which keeps the
        // locations[0] below in range.
        if ((locationUpdates != null) && (locationUpdates.locations?.isNotEmpty() == true)) {
            // A new scope with no parent is made on each call, so no caller lifecycle cancels this
            // work.
            val scope = CoroutineScope(Dispatchers.IO)
            scope.launch(LocationErrorHandler()) {
                // Only the first location is used, with its Double coordinates narrowed to Float;
                // the save runs only if this call returns normally.
                val userLocation = locationUseCase.updateLocation(
                    locationUpdates.locations[0].latitude.toFloat(), locationUpdates.locations[0].longitude.toFloat(), true
                )
                userRepository.saveUserLocation(userLocation)
            }
        }

    }

    /**
     * Installed under the CoroutineExceptionHandler key, so uncaught failures of the launched
     * coroutine are logged rather than rethrown.
     */
    class LocationErrorHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.e("LocationUpdatesListener", "updateUserLocationOnServer error:", exception)
        }
    }

}
