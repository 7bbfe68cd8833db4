/*
 * Tests the location screen of the main activity with a paused main looper. Each test logs in
 * through the base class, closes the start dialogs and routes to LOCATION. It then clicks the
 * detect or manual row and reads results from the tv_current_settings text and the location the
 * server holds. GPS fixes go in through the shadow LocationManager and permissions through the
 * shadow application. The order is grant, enable the provider, simulate the fix, then click. The
 * last test calls the CSV readers for manual places directly, with no screen.
 */
package com.evtabex.abenity.ui.fragment.location

import android.Manifest
import android.app.AlertDialog
import android.content.DialogInterface
import android.location.Location
import android.location.LocationManager
import android.provider.Settings
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.registration.pause
import com.evtabex.abenity.ui.fragment.registration.settle
import app.location.LocationProvider
import app.utils.parseCsvRow
import com.evtabex.abenity.models.ManualLocation
import navigation.AnalyticsScreen
import org.koin.core.context.GlobalContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import stub.server.StubData

/** The location screen: the stored location, detecting the current one, picking one by hand. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class LocationFragmentTest : SignedIn() {
    /**
     * Set by openLocationScreen; every test calls that first, since lateinit throws if it is read
     * unset.
     */
    private lateinit var controller: ActivityController<MainActivity>
    /**
     * A getter, so it follows the controller's current activity.
     */
    private val main get() = controller.get()

    @Test
    fun showsTheStoredLocationAndReloadsItOnResume() {
        openLocationScreen()
        // Waits for the first load before the server's value is changed, so the second wait can
        // only pass after a reload.
        waitFor { settingsText().contains("Chicago, IL") }
        // Changed elsewhere (the web site); the screen shows it when it is resumed.
        stub.member("jdoe").location = StubData.UserLocation().apply { name = "Boston, MA"; country = "US" }
        // Only pause and resume are run, with no recreation, so the reload must come from
        // resuming.
        controller.pause().resume()
        waitFor { settingsText().contains("Boston, MA") }
    }

    @Test
    fun detectWithoutPermissionOffersTheAppSettingsAndWithItSendsTheDeviceLocation() {
        openLocationScreen()
        // Permission is not yet granted here, so the click shows a dialog instead of reading the
        // location.
        main.findViewById<View>(R.id.layout_detect_location).performClick()
        // The framework AlertDialog is taken from ShadowDialog, and only once it is showing.
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The positive button opens the app's own details page in the system settings.
        val settings = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.action)
        assertEquals("package:" + app.packageName, settings.dataString)

        // Granted as if in that settings page; the same click now reads the device location.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        deviceAt(47.6101, -122.3344)
        main.findViewById<View>(R.id.layout_detect_location).performClick()
        waitFor { settingsText().contains("Seattle, WA") }
        assertEquals(47.6101, stub.location("jdoe").latitude!!, 1e-3)
        // Sent once: while the screen stays open no further location reaches the server.
        val sent = stub.location("jdoe")
        // After a second the server still holds the very same object; assertSame fails if any
        // later send replaced it.
        pause(1000)
        assertSame(sent, stub.location("jdoe"))
    }

    @Test
    fun detectWithAnOldFixSendsTheNextFreshOneAndStopsTheGps() {
        openLocationScreen()
        waitFor { settingsText().contains("Chicago, IL") }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val gps = shadowOf(app.getSystemService(LocationManager::class.java))
        // The provider is on before the old fix, so that fix becomes the last known location.
        gps.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // The last fix is ten minutes old, so the screen waits for the next one.
        gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).apply { latitude = 41.88; longitude = -87.63; time = System.currentTimeMillis() - 600_000 })
        pause(100)
        main.findViewById<View>(R.id.layout_detect_location).performClick()
        // The screen has registered a GPS listener, showing it rejected the old fix and asked for
        // updates.
        settle { gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isNotEmpty() }
        // deviceAt stamps this fix with the current time.
        deviceAt(47.6101, -122.3344)
        waitFor { settingsText().contains("Seattle, WA") }
        // Once the fresh fix is used, no listener remains on GPS.
        assertTrue(gps.getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty())
    }

    @Test
    fun withLocationServicesOffDetectAsksForTheLocationSettings() {
        openLocationScreen()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        // Tracking has asked for updates (its request is what the settings check is about); then the GPS goes off.
        GlobalContext.get().get<LocationProvider>().startUpdates(null)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        main.findViewById<View>(R.id.layout_detect_location).performClick()
        // The settings screen may be started for a result by the activity or plainly from the
        // application; whichever queue holds it is used.
        val asked = waitFor { shadowOf(main).nextStartedActivityForResult?.intent ?: shadowOf(app).nextStartedActivity }
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, asked.action)
    }

    @Test
    fun aPlacePickedByHandIsSentAndShownAndNoMatchShowsTheEmptyState() {
        openLocationScreen()
        main.findViewById<View>(R.id.layout_manual_location).performClick()
        val search = waitFor { main.findViewById<EditText>(androidx.appcompat.R.id.search_src_text) }
        search.setText("Atlantis")
        // isShown is null while the view is absent, and waiting goes on until it is true.
        waitFor { main.findViewById<View>(R.id.tv_empty_view)?.isShown }
        // A suggested place is found by typing it too.
        search.setText("Bellevue")
        val list = main.findViewById<RecyclerView>(R.id.coupons_category_items)
        // Exactly one match, with the empty view hidden.
        waitFor { list.adapter?.itemCount == 1 && !main.findViewById<View>(R.id.tv_empty_view).isShown }
        // Measured and laid out at its current size, so getChildAt(0) has a row view to read and
        // click.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(list.height, View.MeasureSpec.EXACTLY))
        list.layout(list.left, list.top, list.right, list.bottom)
        val row = list.getChildAt(0)
        // The row's first text joins city, state, ZIP and country.
        assertEquals("Bellevue, WA 98004 US", texts(row).first())
        row.performClick()
        // The pick returns to the LOCATION screen, which shows the new name.
        waitFor { shown(AnalyticsScreen.LOCATION) && settingsText().contains("Bellevue, WA") }
        assertEquals("Bellevue, WA 98004 US", main.findViewById<TextView>(R.id.tv_location_name).text.toString())
        // The server received the picked place's latitude.
        assertEquals(47.6150, stub.location("jdoe").latitude!!, 1e-3)
    }

    /**
     * The test fails after ten seconds, so a reader stuck on the unclosed quote fails instead of
     * hanging.
     */
    @Test(timeout = 10_000)
    fun csvRowsWithQuotedColumnsAreRead() {
        // A quoted last column loses its quotes like any other.
        assertEquals(-77.0367f, ManualLocation.createFromCsvRow("\"Washington\",DC,US,20001,38.8951,\"-77.0367\"").longitude)
        // A quote never closed takes the rest of the row.
        assertEquals(listOf("Springfield,IL"), parseCsvRow("\"Springfield,IL"))
    }

    /**
     * Enables GPS and delivers one fix stamped with the current time.
     */
    private fun deviceAt(lat: Double, lng: Double) {
        val manager = app.getSystemService(LocationManager::class.java)
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat; longitude = lng; time = System.currentTimeMillis()
        })
    }

    /**
     * The start dialogs are closed before routing; the wait ends once LOCATION is shown.
     */
    private fun openLocationScreen() {
        controller = logInController()
        closeDialogs()
        route(AnalyticsScreen.LOCATION)
        waitFor { shown(AnalyticsScreen.LOCATION) }
    }

    /**
     * An empty string when the view or its text is missing, so contains checks fail until the text
     * appears.
     */
    private fun settingsText() = main.findViewById<TextView>(R.id.tv_current_settings)?.text?.toString().orEmpty()

    /**
     * Describes the screen by its settings line.
     */
    override fun onScreen() = "settings: ${settingsText()}"
}
