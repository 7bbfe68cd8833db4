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
 * Background location upload (issue 9): the tracker's rules. Tracking hands each update to the receiver, which sends
 * and stores it: seen from the disclosure on in LocationDisclosureDialogTest.
 */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocationUpdatesBroadcastReceiverTest : SignedIn() {
    private val tracker get() = GlobalContext.get().get<LocationProvider>()
    private val locations get() = shadowOf(app.getSystemService(LocationManager::class.java))

    @Test
    fun updatesAreRequestedOnlyWhileTrackingIsOnAndAPermissionIsHeld() {
        logIn()
        storage.setUseCurrentLocation(false)
        tracker.startUpdates(null)
        assertNull(tracker.getLocationRequest())
        storage.setUseCurrentLocation(true)
        assertTrue(runCatching { tracker.startUpdates(null) }.exceptionOrNull() is LocationPermissionNotGrantedException)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        var got: Location? = null
        tracker.startUpdates { got = it }
        assertTrue(tracker.getLocationRequest() != null)
        locations.simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 30.27; longitude = -97.74 })
        assertEquals(30.27, waitFor { got }.latitude, 1e-6)
    }
}
