package com.evtabex.abenity.ui.activity.main

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.view.GravityCompat
import app.auth.AuthViewModel
import app.binding.DrawerBinding
import app.location.LocationProvider
import app.utils.ShortcutHelper
import com.evtabex.abenity.R
import com.evtabex.abenity.data.exception.location.LocationPermissionNotGrantedException
import com.evtabex.abenity.service.NearbyNotificationService
import com.evtabex.abenity.ui.activity.AbsActivity
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.fragment.dialog.BaseMemberCardDialog
import com.evtabex.abenity.ui.fragment.location.LocationDisclosureDialog
import com.evtabex.abenity.ui.fragment.navigation.NavigationFragment
import com.evtabex.abenity.ui.fragment.tutorial.TutorialFragment
import errors.handleError
import navigation.AnalyticsScreen
import navigation.Router
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.DrawableIds

/**
 * The signed-in app: the routes in the drawer layout's content container, the navigation menu in
 * the start drawer, the member card and logout. It opens on home, or on the Perks Alert of a
 * notification that carries an offer.
 */
class MainActivity : AbsActivity<DrawerBinding>(DrawerBinding::inflate) {

    private val authViewModel: AuthViewModel by viewModel()
    private val locationTracker: LocationProvider by inject()

    /**
     * The system's location prompt, asked after the disclosure; tracking follows what the member allowed.
     */
    private val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { trackLocation() }

    /**
     * The disclosure's Continue: asks for the location permission.
     */
    private val onDisclosureRead = DialogInterface.OnClickListener { _, _ ->
        getStorage().setLocationPermissionShown(true)
        locationPermissionLauncher.launch(arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION))
    }

    var navigationFragment: NavigationFragment? = null
        private set

    /**
     * While set (the drawer is open), turning the device to landscape shows the member card.
     */
    private var memberCardPending = false

    override fun getLayoutId() = R.id.end_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        navigationFragment = NavigationFragment().also {
            it.setUpDrawer(binding.drawerLayout, binding.endFragment)
            supportFragmentManager.beginTransaction().replace(R.id.start_fragment, it).commitNow()
        }
        // A recreated activity gets its routes back from the fragment manager.
        if (savedInstanceState == null) {
            openRoute(intent)
            // The login screen asks for the tutorial only while this user has not seen it.
            if (intent.getBooleanExtra(BUNDLE_SHOW_TUTORIAL, false)) showTutorial()
            // Launcher shortcuts open a route by its name (the intent's action).
            ShortcutHelper.updateShortcuts()
            ShortcutHelper.addShortcut(AnalyticsScreen.NEARBY.name, R.string.shortcut_nearby, DrawableIds.ic_nearby)
            ShortcutHelper.addShortcut(AnalyticsScreen.FAVORITE.name, R.string.shortcut_favorites, DrawableIds.ic_favorites)
            showLocationDisclosure()
        } else {
            // A disclosure brought back with the activity gets its Continue again.
            (supportFragmentManager.findFragmentByTag(TAG_LOCATION_DISCLOSURE) as? LocationDisclosureDialog)?.clickListener = onDisclosureRead
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        openRoute(intent)
    }

    /**
     * Back pops the top route; on a first route other than home it goes home, and home leaves.
     */
    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        val router = Router.instance
        if (supportFragmentManager.backStackEntryCount == 0 && AnalyticsScreen.fromFragment(router.currentFragment) != AnalyticsScreen.HOME)
            router.replaceRouteWithoutBundle(AnalyticsScreen.HOME, false, false)
        else
            super.onBackPressed()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        if (memberCardPending && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) showMemberCardDialog(false)
    }

    /**
     * The current route's toolbar, with the drawer toggle the navigation menu adds to it.
     */
    override fun setupToolbar(toolbar: Toolbar?) {
        navigationFragment?.setupToolbar(toolbar)
    }

    fun setToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
    }

    override fun onNewFragment(newFragment: AnalyticsScreen) {
        navigationFragment?.onNewFragment(newFragment)
    }

    override fun onResumed() {
        navigationFragment?.onResumed()
    }

    fun refreshNavigation() {
        navigationFragment?.updateToolbarState()
    }

    fun openSearchDrawer() {
        binding.drawerLayout.openDrawer(GravityCompat.START)
    }

    fun closeDrawer() {
        binding.drawerLayout.closeDrawer(GravityCompat.START)
    }

    fun setMemberCardPending(pending: Boolean) {
        memberCardPending = pending
    }

    /**
     * Shows the member card unless it is already showing; force also locks the screen to landscape.
     */
    fun showMemberCardDialog(force: Boolean) {
        if (force) requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        if (supportFragmentManager.findFragmentByTag(TAG_MEMBER_CARD) == null)
            BaseMemberCardDialog.newInstance(force).show(supportFragmentManager, TAG_MEMBER_CARD)
    }

    fun showError(error: Throwable?) {
        Router.instance.handleError(error)
    }

    /**
     * Signs out, then starts the login screen in a new task with the given extras.
     */
    fun logout(extras: Bundle?) {
        authViewModel.logoutResult.observe(this) {
            val intent = Intent(this, LoginActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            if (extras != null) intent.putExtras(extras)
            startActivity(intent)
            finish()
        }
        authViewModel.logout()
    }

    /**
     * A notification's offer opens its Perks Alert (the notification is no longer tracked), a
     * shortcut its route; anything else opens home.
     */
    private fun openRoute(intent: Intent) {
        if (intent.hasExtra(NOTIFICATION_ID)) getStorage().removeNotificationId(intent.getIntExtra(NOTIFICATION_ID, 0))
        if (intent.hasExtra(BUNDLE_PROVIDER_ID))
            Router.instance.replaceRoute(AnalyticsScreen.PERKS_ALERT, intent.extras, false, false)
        else if (AnalyticsScreen.values().any { it.name == intent.action })
            Router.instance.replaceRouteWithoutBundle(AnalyticsScreen.valueOf(intent.action!!), false, false)
        else
            Router.instance.replaceRouteWithoutBundle(AnalyticsScreen.HOME, false, false)
    }

    /**
     * Location is tracked only once the member has read the disclosure; it comes once, then the system
     * asks for the permission.
     */
    private fun showLocationDisclosure() {
        if (getStorage().isLocationPermissionShown()) return trackLocation()
        LocationDisclosureDialog.create(onDisclosureRead).show(supportFragmentManager, TAG_LOCATION_DISCLOSURE)
    }

    private fun trackLocation() {
        try {
            // Each update goes to LocationUpdatesBroadcastReceiver (tracking on and a permission held).
            locationTracker.startUpdates(null)
            // Nearby offer alerts follow the tracked location (the service checks that alerts are on).
            NearbyNotificationService.createLauncher(this).start()
        } catch (e: LocationPermissionNotGrantedException) {
            // Not allowed: the location screen offers the app settings.
        }
    }

    private fun showTutorial() {
        val tutorial = TutorialFragment()
        tutorial.setOnDismissListener { getStorage().username?.let { getStorage().markShownForUser(it) } }
        tutorial.show(supportFragmentManager, TAG_TUTORIAL)
    }

    companion object {
        private const val BUNDLE_SHOW_TUTORIAL = "BUNDLE_SHOW_TUTORIAL"
        private const val BUNDLE_PROVIDER_ID = "BUNDLE_PROVIDER_ID"
        private const val NOTIFICATION_ID = "NOTIFICATION_ID"
        private const val TAG_MEMBER_CARD = "member_card"
        private const val TAG_TUTORIAL = "tutorial"
        private const val TAG_LOCATION_DISCLOSURE = "location_disclosure"
    }
}
