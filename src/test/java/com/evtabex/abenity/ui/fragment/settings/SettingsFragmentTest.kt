/*
 * Tests the settings screens of a signed-in member, using the login, navigation, click and wait
 * helpers inherited from SignedIn, and checks stored preferences, stub records, dialogs and
 * started activities. settings() logs in and opens the settings screen, and deleteMyInformation
 * goes two screens further, waiting for each route before the next click. Rows that open a web
 * page are checked through openedUrl, which reads the URL from the WebViewActivity intent the
 * click starts. The last test drives the activity's lifecycle itself to check that a settings
 * screen opened from the member card stops listening to its sensor once left.
 */
package com.evtabex.abenity.ui.fragment.settings

import android.content.DialogInterface
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.Surface
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.activity.webview.WebViewActivity
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import navigation.AnalyticsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import stub.server.StubServer

/** Settings: Perks Alerts and their categories, the member's web pages, about, and deleting the member's data. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SettingsFragmentTest : SignedIn() {

    /**
     * Every test starts from here, so each test logs in again.
     */
    private fun settings(): MainActivity = logIn().also { it.open(NavigationItem.MY_ACCOUNT_SETTINGS, AnalyticsScreen.SETTINGS) }

    /**
     * Goes through About and its first row; waiting for each route keeps a click from landing on
     * the screen before.
     */
    private fun deleteMyInformation(): MainActivity = settings().also {
        it.click(R.id.ll_about)
        it.waitRoute(AnalyticsScreen.SETTINGS_ABOUT)
        it.click(R.id.first_row)
        it.waitRoute(AnalyticsScreen.SETTINGS_ABOUT_DELETE_MY_INFORMATION)
    }

    /**
     * Clicks the row and reads BUNDLE_OPEN_URL from the started WebViewActivity intent; the !!
     * fails the test if the extra is missing.
     */
    private fun MainActivity.openedUrl(id: Int): String {
        click(id)
        return started(WebViewActivity::class.java).getStringExtra("BUNDLE_OPEN_URL")!!
    }

    @Test
    fun alertsSwitchAndAlertCategoriesAreKept() {
        val main = settings()
        // Clicking the switch turns alerts off in storage straight away, with no save step.
        main.click(R.id.switch_alerts)
        assertFalse(storage.areNotificationsEnabled())
        main.click(R.id.ll_alerts) // the whole row turns it back on
        assertTrue(storage.areNotificationsEnabled())
        main.click(R.id.ll_alert_categories)
        main.waitRoute(AnalyticsScreen.SETTINGS_CATEGORIES)
        main.window.decorView.tapText("Electronics") // categories.json id 2
        // Tapping Electronics removes its id 2 from the stored categories, while 155 stays, so
        // only the tapped category changes.
        assertFalse(2L in storage.notificationCategoryIds)
        assertTrue(155L in storage.notificationCategoryIds)
    }

    @Test
    fun profileAndAccountOpenTheProgramsWebPages() {
        val main = settings()
        // Both pages are on the program host and carry lang=en.
        assertEquals("https://perks.portal.example/perks/profile?lang=en", main.openedUrl(R.id.ll_profile))
        assertEquals("https://perks.portal.example/store/account?lang=en", main.openedUrl(R.id.ll_account))
    }

    @Test
    fun aboutShowsTheVersionPrivacyAboutAndLicences() {
        val main = settings()
        main.click(R.id.ll_about)
        main.waitRoute(AnalyticsScreen.SETTINGS_ABOUT)
        // The About header shows the version with the build number in brackets.
        assertEquals("Version 1.0 (1)", main.findViewById<TextView>(R.id.slide_title_text).text.toString())
        // The privacy page is on another host and carries the program host as its member value.
        assertEquals("https://www.acmeperks.example/privacy?member=perks.portal.example", main.openedUrl(R.id.fourth_row))
        main.click(R.id.second_row)
        // The second row opens no page; it shows an alert whose message is the app's ABOUT_MESSAGE
        // string.
        assertEquals(app.getString(R.string.ABOUT_MESSAGE), ShadowAlertDialog.getLatestAlertDialog().let { org.robolectric.Shadows.shadowOf(it).message.toString() })
        main.click(R.id.third_row)
        // The licences open inside the main activity on the WEB_VIEW route, so the URL is read
        // from the fragment in end_fragment rather than from a started activity.
        main.waitRoute(AnalyticsScreen.WEB_VIEW)
        assertEquals("https://www.acmeperks.example/terms/android-third-party-licenses?popup=1",
            main.supportFragmentManager.findFragmentById(R.id.end_fragment)!!.requireArguments().getString("BUNDLE_OPEN_URL"))
    }

    @Test
    fun deletingMyInformationIsConfirmedRecordedAndAnsweredWithSevenDays() {
        val main = deleteMyInformation()
        // The first request is cancelled with the negative button and the second is confirmed; the
        // stub ending with one request shows that the cancelled one sent nothing.
        main.click(R.id.slideActionButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        main.click(R.id.slideActionButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The lambda gives null until the message holds "7 days", so earlier messages in the same
        // dialog do not end the wait.
        val answer = waitFor { (ShadowDialog.getLatestDialog() as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString().takeIf { "7 days" in it } }
        assertEquals("Data deletion request was successfully submitted. The request will be fulfilled in 7 days.", answer)
        // The request carries the signed-in username jdoe.
        assertEquals(listOf("jdoe"), stub.deletionRequests().map { it.username() })
    }

    @Test
    fun deletingWithoutAConnectionSaysSoAndRecordsNothing() {
        val main = deleteMyInformation()
        // data keeps the object that stub refers to now, so the final check reads that server's
        // records whatever stub refers to after the start-and-stop call.
        val data = stub
        // A server is started and stopped at once, so the delete request that follows is not
        // expected to get an answer.
        StubServer.start().stop()
        main.click(R.id.slideActionButton)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A message starting with "Deleting" is passed over, so the wait ends on the message that
        // replaces it.
        val answer = waitFor { ShadowDialog.getLatestDialog().findViewById<TextView>(android.R.id.message)?.text?.toString()?.takeIf { !it.startsWith("Deleting") } }
        assertEquals("Please double check your connection and try again", answer)
        // No deletion request reached the stub that was in use before the restart.
        assertTrue(data.deletionRequests().isEmpty())
    }

    @Test
    fun aSettingsScreenOpenedFromTheTurnedCardStopsItsSensorWhenItIsLeft() {
        // The controller is kept so the test can pause and resume the activity itself.
        val controller = logInController()
        val sensors = shadowOf(controller.get().getSystemService(SensorManager::class.java))
        // An accelerometer is added so the settings screen has a sensor to register a listener on.
        sensors.addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER))
        // The member card's pharmacy button opens settings with the rotation it was turned to.
        route(AnalyticsScreen.SETTINGS, bundleOf("FROM_MEMBER_CARD_ROTATION_KEY" to Surface.ROTATION_90))
        assertTrue(sensors.listeners.isNotEmpty())
        // A pause and resume run while the screen is open; the listeners are only checked again
        // after the route changes.
        controller.pause().resume()
        route(AnalyticsScreen.HOME)
        // Leaving for HOME is expected to unregister every listener.
        assertTrue(sensors.listeners.isEmpty())
    }
}
