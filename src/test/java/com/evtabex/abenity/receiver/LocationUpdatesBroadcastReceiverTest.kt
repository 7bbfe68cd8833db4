package com.evtabex.abenity.receiver

import android.Manifest
import android.location.Location
import android.location.LocationManager
import app.location.LocationProvider
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.data.exception.location.LocationPermissionNotGrantedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/**
 * Background location upload: tracking asks for updates only while it is on and a permission is held, and then hands
 * each update to the receiver (the PendingIntent's broadcast), which sends it and stores what the server keeps.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocationUpdatesBroadcastReceiverTest : SignedIn() {
    private val tracker get() = GlobalContext.get().get<LocationProvider>()
    private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))

    @Test
    fun updatesReachTheReceiverOnlyWhileTrackingIsOnAndAPermissionIsHeld() {
        logIn()
        storage.setUseCurrentLocation(false)
        tracker.startUpdates(null)
        assertNull(tracker.getLocationRequest())
        storage.setUseCurrentLocation(true)
        assertTrue(runCatching { tracker.startUpdates(null) }.exceptionOrNull() is LocationPermissionNotGrantedException)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        tracker.startUpdates(null)
        assertTrue(tracker.getLocationRequest() != null)
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 30.27; longitude = -97.74 })
        waitFor { storage.savedLocation?.takeIf { it.name == "Austin, TX" } }
        assertEquals(30.27, stub.location("jdoe").latitude!!, 1e-3)
    }
}
