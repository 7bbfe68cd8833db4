package com.evtabex.abenity.ui.fragment.location

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.data.LocalStorage
import app.location.LocationProvider
import com.evtabex.abenity.R
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.activity.main.MainActivity
import org.junit.After
import com.evtabex.abenity.service.NearbyNotificationService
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

/** The location disclosure (issue 9): shown once before tracking; the system prompt's answer decides tracking. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocationDisclosureDialogTest {
    @After
    fun stopApp() = stopKoin()

    private val app = RuntimeEnvironment.getApplication()
    private val storage: LocalStorage get() = GlobalContext.get().get()
    private val tracker: LocationProvider get() = GlobalContext.get().get()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start().reset()
    }

    @Test
    fun continueThenAllowingStartsTrackingAndTheDeviceLocationIsSent() {
        val main = logIn()
        answer(main, allow = true)
        assertTrue(tracker.getLocationRequest() != null)
        assertEquals(NearbyNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.6101; longitude = -122.3344 })
        waitFor { storage.savedLocation?.takeIf { it.name == "Seattle, WA" } }
        assertEquals(47.6101, StubServer.start().data().location("jdoe").latitude!!, 1e-3)
    }

    @Test
    fun continueThenDenyingLeavesTrackingOffAndTheDisclosureIsNotShownAgain() {
        val main = logIn()
        answer(main, allow = false)
        assertNull(tracker.getLocationRequest())
        assertTrue(storage.isLocationPermissionShown())
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(again.supportFragmentManager.findFragmentByTag("location_disclosure"))
    }

    /** Continue on the disclosure, then the system prompt's answer. */
    private fun answer(main: MainActivity, allow: Boolean) {
        val disclosure = waitFor { main.supportFragmentManager.findFragmentByTag("location_disclosure") as LocationDisclosureDialog? }
        (disclosure.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val prompt = waitFor { shadowOf(main).lastRequestedPermission }
        assertTrue(prompt.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        if (allow) shadowOf(app).grantPermissions(*prompt.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        main.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, IntArray(prompt.requestedPermissions.size) { result })
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun logIn(): MainActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<EditText>(R.id.third_input).setText("jdoe")
        login.findViewById<EditText>(R.id.first_input).setText("Perks2024!")
        login.findViewById<View>(R.id.cancel_button).performClick()
        val intent = waitFor { generateSequence { shadowOf(app).nextStartedActivity }.firstOrNull { it.component?.className == MainActivity::class.java.name } }
        return Robolectric.buildActivity(MainActivity::class.java, Intent(intent)).setup().get()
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
