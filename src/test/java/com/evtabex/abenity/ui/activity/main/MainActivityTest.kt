/*
 * Drives the signed-in main screen under Robolectric with a paused main looper, so queued work
 * runs only when a test or a helper idles the looper or waits. Each test starts from a login
 * through the SignedIn base. It then acts through the drawer's navigation list, the toolbar,
 * dialogs and started intents, and checks the route the screen ends on. Two private extensions
 * read the drawer: menu reaches the NavigationAdapter behind the navigation fragment's recycler,
 * and row scrolls that recycler and forces a layout so a row's view exists before it is read or
 * clicked.
 */
package com.evtabex.abenity.ui.activity.main

import android.content.Intent
import android.content.pm.ActivityInfo
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import app.domain.PermissionRepository
import app.navigation.NavigationAdapter
import app.navigation.model.NavigationEntry
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.activity.webview.WebViewActivity
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import com.evtabex.abenity.ui.fragment.navigation.views.NavigationSearchView
import com.evtabex.abenity.ui.view.CustomDrawerLayout
import com.google.gson.Gson
import navigation.AnalyticsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowSensor

/** The signed-in main screen: routes, the drawer, logout, the tutorial and the member card. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class MainActivityTest : SignedIn() {
    /**
     * Unchecked casts: this throws if the navigation fragment is absent or its recycler holds
     * another adapter type, so a missing menu fails at once instead of reading as an empty one.
     */
    private fun MainActivity.menu() = navigationFragment!!.binding.recycler.adapter as NavigationAdapter

    /** Scrolls the drawer's menu to the first row that matches and returns its view, or null. */
    private fun MainActivity.row(match: (NavigationEntry) -> Boolean): View? {
        val recycler = navigationFragment!!.binding.recycler
        // indexOfFirst gives -1 when no entry matches, and takeIf turns that into null. The
        // function then returns null instead of scrolling to a bad position, which is how tests
        // detect a hidden item.
        val i = menu().items.indexOfFirst(match).takeIf { it >= 0 } ?: return null
        recycler.scrollToPosition(i)
        // A RecyclerView only binds holders for laid-out positions. Scrolling, then measuring and
        // laying out at its current size with the looper paused, binds the row at position i so
        // the lookup below finds it.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(recycler.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(recycler.height, View.MeasureSpec.EXACTLY))
        recycler.layout(recycler.left, recycler.top, recycler.right, recycler.bottom)
        // The !! assumes the forced layout bound that row; if it did not, this throws.
        return recycler.findViewHolderForAdapterPosition(i)!!.itemView
    }

    @Test
    fun loginOpensHomeWithItsTitleAndASwipeClosesTheTutorialOncePerMember() {
        val main = logIn()
        assertEquals(AnalyticsScreen.HOME, main.route())
        // The takeIf yields null until the title equals the expected text, so the wait ends only
        // once the settings-driven title is set.
        waitFor { main.findViewById<Toolbar>(R.id.toolbar).title?.toString()?.takeIf { it == "Acme Perks" } }
        val tutorial = waitFor { main.supportFragmentManager.findFragmentByTag("tutorial") }
        // A quick fling off the overlay's edge closes it (no tap: the finger leaves it).
        val overlay = (tutorial as androidx.fragment.app.DialogFragment).dialog!!.findViewById<View>(R.id.tutorial_container)
        // All three events share the down time t and are 20 ms apart. Their x goes 0.9, 0.3 and
        // -0.3 of the overlay's width (for example 900, 300 and -300 px on a 1000 px view), so the
        // up lands outside the overlay.
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            overlay.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, overlay.width * (0.9f - 0.6f * i), 100f, 0))
        }
        // The lambda gives null while the fragment is still found and true once it is gone, so
        // this waits for removal.
        waitFor { main.supportFragmentManager.findFragmentByTag("tutorial")?.let { null } ?: true }
        // Marked shown for this member, which the login screen reads for the next login.
        assertTrue(storage.isShownForUser("jdoe"))
    }

    @Test
    fun aTutorialSeenBeforeTheStorageWasEncryptedStaysSeen() {
        // Seeds the member's name into a plain preferences file under this file name and key.
        // commit writes it synchronously, so it is present before the login intent is built.
        app.getSharedPreferences("local_storage", android.content.Context.MODE_PRIVATE).edit().putStringSet("shown_for", setOf("jdoe")).commit()
        // The default true makes a missing extra fail too; only an explicit false passes.
        assertFalse(logInIntent().getBooleanExtra("BUNDLE_SHOW_TUTORIAL", true))
    }

    @Test
    fun drawerItemsOpenTheirRoutesOrSignedWebPages() {
        val main = logIn()
        main.tapItem(NavigationItem.POPULAR)
        assertEquals(AnalyticsScreen.POPULAR, main.waitRoute(AnalyticsScreen.POPULAR))
        main.tapItem(NavigationItem.MY_ACCOUNT_SETTINGS)
        main.waitRoute(AnalyticsScreen.SETTINGS)
        main.tapItem(NavigationItem.HOTELS)
        val url = started(WebViewActivity::class.java).getStringExtra("BUNDLE_OPEN_URL")!!
        // The URL is passed as the assertion message, so a failure prints what was actually
        // opened.
        assertTrue(url, url.startsWith("https://perks.portal.example/discounts/travel?token="))
    }

    @Test
    fun settingsFlagsHideTheirItemsAndTheMorePerksHeader() {
        val main = logIn()
        // row returns null for an entry that is not in the adapter, so non-null means the header
        // row is listed.
        assertTrue(main.row { it.item == NavigationItem.MORE_PERKS_GROUP } != null)
        // The home screen's settings fetch is done (its title comes from it) before the flags are changed.
        waitFor { main.findViewById<Toolbar>(R.id.toolbar).title?.toString()?.takeIf { it == "Acme Perks" } }
        val gson = Gson()
        // Round-tripping the stored model through a Gson JSON tree keeps every other setting and
        // changes only the five named flags to false.
        val json = gson.toJsonTree(storage.settings).asJsonObject
        listOf("showMovies", "vacationsProgram", "giveawaysProgram", "showHolidays", "wellnessProgram").forEach { json.addProperty(it, false) }
        storage.setSettings(gson.fromJson(json, SettingsModel::class.java))
        val hidden = listOf(NavigationItem.MORE_PERKS_GROUP, NavigationItem.MOVIE_SHOWTIME, NavigationItem.MONTHLY_GIVEAWAYS, NavigationItem.HOLIDAYS_DEALS, NavigationItem.WELLNESS_PROGRAM)
        // takeIf { it } turns false into null, so the wait goes on until every listed row, the
        // group header included, is gone from the adapter.
        waitFor { hidden.all { item -> main.row { it.item == item } == null }.takeIf { it } }
        // An item whose flag was left alone must still be listed.
        assertTrue(main.row { it.item == NavigationItem.HOTELS } != null)
    }

    @Test
    fun aCategoryOpensTheCategoryRouteWithItsId() {
        val main = logIn()
        main.tapItem(NavigationItem.CATEGORIES)
        // Category rows appear only after the categories item is tapped. row returns null until
        // one carries a categoryModel with this main category.
        val dining = waitFor { main.row { it.categoryModel?.mainCategory == "Food & Dining" } }
        dining.performClick()
        main.waitRoute(AnalyticsScreen.CATEGORY)
        val args = main.supportFragmentManager.findFragmentById(R.id.end_fragment)!!.requireArguments()
        // The chosen category reaches the fragment in end_fragment as a Long argument.
        assertEquals(155L, args.getLong("BUNDLE_CATEGORY_ID"))
        // Back pops the category; on home it leaves the app.
        main.onBackPressed()
        main.waitRoute(AnalyticsScreen.HOME)
        // The first back press only pops to home, so the activity is still running.
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }

    @Test
    fun theSearchActionOpensTheSearchRouteWithTheQuery() {
        val main = logIn()
        // Takes the first entry with neither an item nor a category model and casts its view to
        // NavigationSearchView to reach the text field.
        val field = (main.row { it.item == null && it.categoryModel == null } as NavigationSearchView).searchView
        field.setText("pizza")
        // onEditorAction with the search action stands in for the keyboard's search key.
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        main.waitRoute(AnalyticsScreen.SEARCH)
        assertEquals("pizza", main.supportFragmentManager.findFragmentById(R.id.end_fragment)!!.requireArguments().getString("BUNDLE_SEARCH_QUERY"))
    }

    @Test
    fun aMemberWhoIsNoAdminHasNoSendInvite() {
        val member = logIn()
        // The null check below proves something only after permissions have loaded. Waiting for
        // the LiveData value, then idling so the menu can rebuild, keeps a slow load from passing
        // the test by timing.
        waitFor { GlobalContext.get().get<PermissionRepository>().getPermissionsLiveData().value }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(member.row { it.item == NavigationItem.MY_ACCOUNT_SEND_INVITE })
    }

    @Test
    fun anAdminSendsTheInvite() {
        val main = logIn("padmin", "AdminPass1")
        // For an admin the row appears only after permissions load, so it is awaited before
        // tapping.
        waitFor { main.row { it.item == NavigationItem.MY_ACCOUNT_SEND_INVITE } }
        main.tapItem(NavigationItem.MY_ACCOUNT_SEND_INVITE)
        // Each nextStartedActivity call takes the next recorded intent off the queue. The takeIf
        // skips intents until a chooser turns up.
        val chooser = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_CHOOSER } }
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("Acme Corporation Acme Perks Program", mail.getStringExtra(Intent.EXTRA_SUBJECT))
        assertTrue(mail.getStringExtra(Intent.EXTRA_HTML_TEXT)!!.contains("<a href=\"https://perks.portal.example/perks/login\">"))
    }

    @Test
    fun logoutClearsTheSessionAndShowsTheLoginScreen() {
        val main = logIn()
        main.tapItem(NavigationItem.LOGOUT)
        // Logout must start the login screen, drop the stored token and finish this activity.
        started(LoginActivity::class.java)
        assertNull(storage.token)
        assertTrue(main.isFinishing)
    }

    @Test
    fun theMemberCardShowsTheCardAndDialsFromItsLogo() {
        // The controller is kept because configuration changes are driven through it.
        val controller = logInController()
        val main = controller.get()
        // Passing false opens the drawer without animation, so it is open before the turn.
        main.findViewById<CustomDrawerLayout>(R.id.drawer_layout).openDrawer(GravityCompat.START, false)
        shadowOf(Looper.getMainLooper()).idle()
        // Turning the device while the drawer is open shows the card.
        RuntimeEnvironment.setQualifiers("+land")
        // setQualifiers changes the app's resources configuration, and configurationChange hands
        // that configuration to the running activity.
        controller.configurationChange(app.resources.configuration)
        val card = waitFor { (main.supportFragmentManager.findFragmentByTag("member_card") as? androidx.fragment.app.DialogFragment)?.dialog }
        // The name is filled in after the dialog shows, so the wait ends only once its text is
        // non-empty.
        val name = waitFor { card.findViewById<TextView>(R.id.detailPriceText).text.takeIf { it.isNotEmpty() } }
        assertEquals("Jane Doe", name.toString())
        assertEquals("ACM-100001", card.findViewById<TextView>(R.id.detailDescriptionText).text.toString())
        assertTrue(card.findViewById<TextView>(R.id.detailDateText).text.isNotEmpty())
        card.findViewById<View>(R.id.detailLogoImage).performClick()
        // Clicking the logo must send a dial intent whose data is a tel: URI.
        assertEquals("tel:800-555-0100", waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_DIAL } }.data.toString())
        // Close asks for portrait; turning back dismisses the card.
        card.findViewById<View>(R.id.detailBackButton).performClick()
        // Closing the card only requests portrait; the card stays until the configuration actually
        // turns.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.requestedOrientation)
        RuntimeEnvironment.setQualifiers("+port")
        controller.configurationChange(app.resources.configuration)
        waitFor { main.supportFragmentManager.findFragmentByTag("member_card")?.let { null } ?: true }
    }

    @Test
    @Config(qualifiers = "sw600dp")
    fun onATabletTheDrawerItemOpensTheCardInLandscape() {
        // The menu is cached once a process; a phone test that ran before this one must not have dropped the card from it.
        val controller = logInController()
        val main = controller.get()
        // Adding an accelerometer to the shadow SensorManager gives the card a sensor to register
        // on. The same shadow's listener list is checked at the end.
        val sensors = shadowOf(main.getSystemService(SensorManager::class.java)).apply { addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)) }
        main.tapItem(NavigationItem.MY_ACCOUNT_MEMBER_CARD)
        // On a tablet, tapping the item requests landscape directly instead of waiting for the
        // device to turn.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.requestedOrientation)
        val card = waitFor { (main.supportFragmentManager.findFragmentByTag("member_card") as? androidx.fragment.app.DialogFragment)?.dialog }
        assertEquals("ACM-100001", waitFor { card.findViewById<TextView>(R.id.detailDescriptionText).text.takeIf { it.isNotEmpty() } }.toString())
        // Paused and resumed (another app for a moment), then closed: its orientation sensor stops.
        controller.pause().resume()
        (main.supportFragmentManager.findFragmentByTag("member_card") as androidx.fragment.app.DialogFragment).dismiss()
        // Idling runs the dismissal's queued work, so listener unregistration has happened before
        // the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(sensors.listeners.isEmpty())
    }
}
