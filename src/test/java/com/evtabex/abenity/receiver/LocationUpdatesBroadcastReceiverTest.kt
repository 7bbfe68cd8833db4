package com.evtabex.abenity.receiver

import android.Manifest
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import app.data.LocalStorage
import app.location.LocationProvider
import com.evtabex.abenity.R
import com.evtabex.abenity.data.exception.location.LocationPermissionNotGrantedException
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.activity.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import stub.server.StubServer
import stubs.host.AndroidKeyStoreStandIn

/** Background location upload (issue 9): a location update broadcast is sent to the server and stored. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocationUpdatesBroadcastReceiverTest {
    @After
    fun stopApp() = stopKoin()

    private val app = RuntimeEnvironment.getApplication()
    private val storage: LocalStorage get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start().reset()
    }

    @Test
    fun aLocationUpdateIsSentToTheServerAndStored() {
        logIn()
        // As the location service delivers an update to the receiver's PendingIntent.
        val seattle = Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.6101; longitude = -122.3344 }
        app.sendBroadcast(Intent(app, LocationUpdatesBroadcastReceiver::class.java).putExtra(LocationManager.KEY_LOCATION_CHANGED, seattle))
        waitFor { storage.savedLocation?.takeIf { it.name == "Seattle, WA" } }
        assertEquals(47.6101, StubServer.start().data().location("jdoe").latitude!!, 1e-3)
    }

    @Test
    fun updatesAreRequestedOnlyWhileTrackingIsOnAndAPermissionIsHeld() {
        logIn()
        val tracker = GlobalContext.get().get<LocationProvider>()
        storage.setUseCurrentLocation(false)
        tracker.startUpdates(null)
        assertNull(tracker.getLocationRequest())
        storage.setUseCurrentLocation(true)
        assertTrue(runCatching { tracker.startUpdates(null) }.exceptionOrNull() is LocationPermissionNotGrantedException)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION)
        var got: Location? = null
        tracker.startUpdates { got = it }
        assertTrue(tracker.getLocationRequest() != null)
        shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 30.27; longitude = -97.74 })
        assertEquals(30.27, waitFor { got }.latitude, 1e-6)
    }

    private fun logIn() {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.third_input).setText("jdoe")
        login.findViewById<EditText>(R.id.first_input).setText("Perks2024!")
        login.findViewById<View>(R.id.cancel_button).performClick()
        waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name } }
    }

    private fun <T : Any> waitFor(check: () -> T?): T {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            check()?.let { return it }
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(50)
        }
    }
}
