/*
 * Drives the location disclosure from a signed-in main screen while the main looper is paused.
 * Each test waits for the fragment tagged "location_disclosure" and presses its positive button.
 * It then answers the recorded permission request itself by calling onRequestPermissionsResult.
 * Allowing is checked through the provider's request, the started service and a simulated GPS fix
 * reaching the server. Denying is checked through the provider, storage's shown flag and a second
 * MainActivity.
 */
package com.evtabex.abenity.ui.fragment.location

import android.Manifest
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import app.location.LocationProvider
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.service.NearbyNotificationService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The location disclosure: shown once before tracking; the system prompt's answer decides tracking. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocationDisclosureDialogTest : SignedIn() {
    /**
     * A getter, so every read fetches the provider from the current Koin graph.
     */
    private val tracker: LocationProvider get() = GlobalContext.get().get()

    @Test
    fun continueThenAllowingStartsTrackingAndTheDeviceLocationIsSent() {
        val main = logIn()
        answer(main, allow = true)
        // A non-null request means tracking asked for location updates once the grant arrived.
        assertTrue(tracker.getLocationRequest() != null)
        // nextStartedService takes the service off the shadow's queue; the !! fails the test if it
        // has no component.
        assertEquals(NearbyNotificationService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
        val manager = app.getSystemService(LocationManager::class.java)
        // GPS is enabled before the fix is simulated, so a listener on that provider can receive
        // it.
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 47.6101; longitude = -122.3344 })
        // takeIf keeps waiting until the stored location is named for this fix, not one stored
        // earlier.
        waitFor { storage.savedLocation?.takeIf { it.name == "Seattle, WA" } }
        // Latitudes are compared within 1e-3 degrees.
        assertEquals(47.6101, stub.location("jdoe").latitude!!, 1e-3)
    }

    @Test
    fun continueThenDenyingLeavesTrackingOffAndTheDisclosureIsNotShownAgain() {
        val controller = logInController()
        // Made again before it is answered (as a change of the system's settings does), it still asks.
        waitFor { controller.get().supportFragmentManager.findFragmentByTag("location_disclosure") }
        // At this point the disclosure is still unanswered.
        controller.recreate()
        // answer waits for the disclosure on the recreated activity, so this fails if recreation
        // drops it.
        answer(controller.get(), allow = false)
        assertNull(tracker.getLocationRequest())
        // The flag is set even though the answer was no.
        assertTrue(storage.isLocationPermissionShown())
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The new activity is set up and idled, yet finds no disclosure fragment.
        assertNull(again.supportFragmentManager.findFragmentByTag("location_disclosure"))
    }

    /** Continue on the disclosure, then the system prompt's answer. */
    private fun answer(main: MainActivity, allow: Boolean) {
        // Waits until the disclosure fragment is attached before its dialog's button is read.
        val disclosure = waitFor { main.supportFragmentManager.findFragmentByTag("location_disclosure") as LocationDisclosureDialog? }
        (disclosure.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Polled because the click's work may still be queued on the paused looper.
        val prompt = waitFor { shadowOf(main).lastRequestedPermission }
        assertTrue(prompt.requestedPermissions.contains(Manifest.permission.ACCESS_FINE_LOCATION))
        // The grant is set on the application, so later permission checks by the code also pass;
        // the result array alone would not change them.
        if (allow) shadowOf(app).grantPermissions(*prompt.requestedPermissions)
        val result = if (allow) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        // One result per requested permission, all the same value.
        main.onRequestPermissionsResult(prompt.requestCode, prompt.requestedPermissions, IntArray(prompt.requestedPermissions.size) { result })
        // Runs the work posted by the result handling before the caller asserts.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
