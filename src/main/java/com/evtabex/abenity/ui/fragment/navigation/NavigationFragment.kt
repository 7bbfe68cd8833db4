/*
 * Builds and drives the app's navigation drawer menu: a RecyclerView backed by a
 * NavigationAdapter, fed with settings, permissions and categories from Koin view models, whose
 * clicks become Router route changes, in-app URL openings, an invite email, a member-card dialog
 * or a logout. The fragment also wires the drawer itself: setUpDrawer stores the
 * CustomDrawerLayout and a listener, setupToolbar builds an ActionBarDrawerToggle for each hosted
 * screen's toolbar, and updateToolbarState swaps the hamburger for an up arrow based on the
 * activity back stack. Those calls depend on one another: setupToolbar and updateToolbarState
 * dereference drawerLayout with !!, and updateToolbarState also needs the toggle that setupToolbar
 * creates. Opening and closing the drawer also changes the screen orientation and the activity's
 * member-card pending flag, and an opening runs any queued pendingRunnable once.
 */
package com.evtabex.abenity.ui.fragment.navigation

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.ActionBarDrawerToggle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.viewmodel.LocationViewModel
import com.evtabex.abenity.R
import app.binding.RecyclerLinearBinding as FragmentNavigationBinding
import com.evtabex.abenity.domain.model.settings.PermissionsModel
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.AbsFragment
import com.evtabex.abenity.ui.view.CustomDrawerLayout
import app.navigation.NavigationAdapter
import app.navigation.DrawerListenerAdapter as BaseDrawerListener
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import listener.OnCategoryClicked
import app.navigation.model.NavigationEntry
import navigation.AnalyticsScreen
import navigation.FragmentChangeListener
import navigation.OpenType
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.utils.LocaleHolder
import viewmodels.AboutViewModel
import viewmodels.ListViewModel
import viewmodels.PermissionsViewModel

class NavigationFragment : AbsFragment<FragmentNavigationBinding>(FragmentNavigationBinding::inflate), FragmentChangeListener {
    override fun isDrawerEnabled(): Boolean {
        return false
    }

    /**
     * Activity-scoped through sharedViewModel, so this is the same instance other fragments of the
     * activity see, while the other three view models belong to this fragment alone.
     */
    private val locationViewModel: LocationViewModel by sharedViewModel()
    private val settingsViewModel: AboutViewModel by viewModel()
    private val categoriesViewModel: ListViewModel by viewModel()
    private val permissionsViewModel: PermissionsViewModel by viewModel()

    /**
     * Set by setUpDrawer. The layout is supplied by the host, and the toggle is replaced on every
     * setupToolbar call.
     */
    private var drawerListener: BaseDrawerListener? = null
    private var drawerLayout: CustomDrawerLayout? = null
    private var drawerToggle: ActionBarDrawerToggle? = null

    /**
     * Latest values from the observers. setupRecycler passes settings and categories to the
     * adapter constructor, and isAdmin reads permissions. Because the recycler is built before the
     * observers run, a first view creation starts from an empty list and nulls.
     */
    private var categories: List<SettingsCategoryModel> = emptyList()
    private var settings: SettingsModel? = null
    private var permissions: PermissionsModel? = null

    private var menuAdapter: NavigationAdapter? = null
    /**
     * Last screen passed to onNewFragment, kept to detect a move from SUPPORT to HOME.
     */
    private var currentFragment: AnalyticsScreen? = null
    /**
     * Back stack size seen at the previous onResumed. Growth since then triggers a toolbar
     * refresh.
     */
    private var lastBackStackCount = 0
    /**
     * Work queued for the next drawer opening. The drawer listener runs it once and then clears
     * it.
     */
    private var pendingRunnable: Runnable? = null


    /**
     * Installed as the toolbar navigation click while the drawer indicator is disabled (the
     * up-arrow state), so a tap means going back through the activity.
     */
    private fun onNavigationClick(mainActivity: MainActivity, v: View) {
        mainActivity.onBackPressed()
    }

    /**
     * Linear scan of the adapter's top-level entries that returns the first match or null. With
     * searchChildren false it compares only top-level entries. With true it compares only their
     * direct children, one level deep, and never the top-level entries themselves. Requires
     * menuAdapter to be set.
     */
    private fun findMenuItem(menuItem: NavigationItem, searchChildren: Boolean): NavigationEntry? {
        val currentList = menuAdapter!!.items
        for (current in currentList) {
            if (!searchChildren) {
                if (current.item == menuItem) {
                    return current
                }
            } else if (current.children.isNotEmpty()) {
                for (child in current.children) {
                    if (child.item == menuItem) {
                        return child
                    }
                }
            }
        }
        return null
    }

    /**
     * Observers are tied to viewLifecycleOwner, so they are dropped when the view is destroyed.
     * Each one caches the value in its field before pushing it into the adapter, and the load
     * calls afterwards start the data flowing.
     */
    private fun observeViewModels() {
        // A user change does not alter adapter data. It only forces a full rebind.
        locationViewModel.user.observe(viewLifecycleOwner) { refreshList() }
        settingsViewModel.settings.observe(viewLifecycleOwner) { model: SettingsModel? ->
            settings = model
            applySettings(settings)
        }
        permissionsViewModel.getPermissionsLive().observe(viewLifecycleOwner) { model: PermissionsModel? ->
            permissions = model
            applyPermissions(permissions)
        }
        categoriesViewModel.getListLive().observe(viewLifecycleOwner) { list ->
            categories = list ?: emptyList()
            applyCategories(categories)
        }
        categoriesViewModel.loadList()
        permissionsViewModel.loadPermissions()
        locationViewModel.loadLocation()
    }

    private fun setupRecycler() {
        // isAdmin() is evaluated once here with whatever permissions are cached at this moment.
        // Later changes reach the adapter through applyPermissions.
        menuAdapter = NavigationAdapter(settings, categories, isAdmin())
        val resources = requireActivity().resources
        val isTablet = resources.getBoolean(R.bool.is_tablet)
        // The base menu depends on the R.bool.is_tablet resource, so phone and tablet layouts can
        // differ in entries.
        val baseMenu = NavigationItem.getItems(isTablet)
        menuAdapter!!.setItems(baseMenu)

        val homeItem = NavigationItem.HOME
        val baseItems: List<NavigationEntry> = menuAdapter!!.items
        // Preselects the first top-level HOME entry. The loop stops at the first match, and a HOME
        // found only among children is not selected.
        for (current in baseItems) {
            if (current.item == homeItem) {
                menuAdapter!!.selectItem(current, false)
                break
            }
        }

        val recyclerView = binding.recycler
        recyclerView.layoutManager = LinearLayoutManager(absActivity)
        recyclerView.adapter = menuAdapter

        // Uses the RecyclerView's default animator and sets all four animation kinds to 200 ms.
        val itemAnimator = recyclerView.itemAnimator
        itemAnimator!!.addDuration = 200L
        itemAnimator.removeDuration = 200L
        itemAnimator.moveDuration = 200L
        itemAnimator.changeDuration = 200L

        // Fires on every scroll state change, including the start of a drag and the settle, so any
        // scroll clears the search field.
        val scrollListener: RecyclerView.OnScrollListener = object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                clearSearch()
            }
        }
        recyclerView.addOnScrollListener(scrollListener)
        // One object handles both category clicks and item clicks for the adapter. The Boolean it
        // returns is passed back to the adapter.
        menuAdapter!!.filter = object : OnCategoryClicked {
            // Passes the category id and its mainCategory name to the CATEGORY screen under the
            // two bundle keys the screen reads, then closes the drawer.
            override fun onCategoryClicked(category: SettingsCategoryModel): Boolean {
                val bundle = Bundle()
                bundle.putLong("BUNDLE_CATEGORY_ID", category.categoryId)
                bundle.putString("BUNDLE_TOOLBAR_NAME", category.mainCategory)
                Router.instance.replaceRoute(AnalyticsScreen.CATEGORY, bundle, true, false)
                val drawerLayout = getDrawerLayout()
                drawerLayout!!.closeDrawer(Gravity.START)
                return true
            }

            // Any item with a non-null screen is routed as that screen and closes the drawer. The
            // when block below is reached only for items whose screen is null.
            override fun handleItemClick(item: NavigationItem, selected: Boolean): Boolean {
                val screen = item.screen
                if (screen != null
                    && (screen == AnalyticsScreen.HOME
                            || screen == AnalyticsScreen.MOVIE
                            || screen == AnalyticsScreen.LOCATION
                            || screen == AnalyticsScreen.SETTINGS
                            || screen == AnalyticsScreen.SETTINGS_ABOUT
                            || screen == AnalyticsScreen.SETTINGS_CATEGORIES)
                ) {
                    Router.instance.replaceRouteWithoutBundle(screen, selected, false)
                    val drawerLayout = getDrawerLayout()
                    drawerLayout!!.closeDrawer(Gravity.START)
                    return true
                }

                if (screen != null) {
                    Router.instance.replaceRouteWithoutBundle(screen, selected, false)
                    val drawerLayout = getDrawerLayout()
                    drawerLayout!!.closeDrawer(Gravity.START)
                    return true
                }

                // Items without a screen are dispatched by identity. Only SCAN_TO_JOIN and
                // REQUEST_SUPPORT close the drawer. The URL branches open an activity and leave
                // the drawer as it is. Every branch except MY_ACCOUNT_MEMBER_CARD falls through to
                // return true, and so does an item not listed here.
                when (item) {
                    NavigationItem.SCAN_TO_JOIN -> {
                        val router = Router.instance
                        router.replaceRouteWithoutBundle(AnalyticsScreen.SCAN_TO_JOIN, true, false)
                        val drawerLayout = getDrawerLayout()
                        drawerLayout!!.closeDrawer(Gravity.START)
                    }

                    // The only branch that returns false to the adapter.
                    NavigationItem.MY_ACCOUNT_MEMBER_CARD -> {
                        updateMemberCard()
                        return false
                    }

                    // Does nothing when settings have not arrived yet, but still returns true.
                    // Example: clientName "X" and usersTitle "Member" give the title "X Member
                    // Perks Program".
                    NavigationItem.MY_ACCOUNT_SEND_INVITE -> {
                        settings?.let {
                            val router = Router.instance
                            val locale = LocaleHolder.locale
                            val title = String.format(
                                locale, "%s %s Perks Program", it.clientName, it.usersTitle
                            )
                            // The body is HTML (<br> breaks and an anchor). Its five %s slots are
                            // filled in order by clientName, clientName, programAudience,
                            // loginUrl, loginUrl. "%ss" appends an s to programAudience, so
                            // "Member" becomes "Members".
                            val body = String.format(
                                locale,
                                "Join the %s Perks Program!\n" +
                                        "<br>\n" +
                                        "<br>%s %ss have access to private discounts and corporate rates on everything from pizza and the zoo, to movie tickets, oil changes, car rentals, and hotels.\n" +
                                        "<br>\n" +
                                        "<br>Our Perks are easily accessible from your mobile phone and include monthly #LifeHasPerks giveaways, movie trailers and showtimes, an integrated vacation planner, and more!\n" +
                                        "<br>\n" +
                                        "<br>Plus, with over 302,000 discounts across 10,000 U.S. cities, you'll never be far from savings!!\n" +
                                        "<br>\n" +
                                        "<br>REGISTER & LOG IN\n" +
                                        "<br>Get started at <a href=\"%s\">%s</a>",
                                it.clientName,
                                it.clientName,
                                it.programAudience,
                                it.loginUrl,
                                it.loginUrl
                            )
                            router.sendFeedbackEmail(title, body)
                        }
                    }

                    NavigationItem.HOTELS -> {
                        val router = Router.instance
                        val url = String.format(
                            LocaleHolder.locale, "https://%s/discounts/travel",
                            settingsViewModel.host
                        )
                        router.openUrl(
                            OpenType.ACTIVITY, url, null,
                            true
                        )
                    }

                    NavigationItem.HOLIDAYS_DEALS -> {
                        val router = Router.instance
                        val url = String.format(
                            LocaleHolder.locale, "https://%s/perks/holidays",
                            settingsViewModel.host
                        )
                        router.openUrl(
                            OpenType.ACTIVITY, url, null,
                            true
                        )
                    }

                    NavigationItem.LOGOUT -> {
                        // The !! cast assumes the host activity is a MainActivity and is still
                        // attached.
                        val activity = absActivity
                        (activity!! as MainActivity).logout(null)
                    }

                    NavigationItem.WELLNESS_PROGRAM -> {
                        val router = Router.instance
                        val url = String.format(
                            LocaleHolder.locale, "https://%s/wellness",
                            settingsViewModel.host
                        )
                        router.openUrl(
                            OpenType.ACTIVITY, url, null,
                            true
                        )
                    }

                    NavigationItem.MONTHLY_GIVEAWAYS -> {
                        val router = Router.instance
                        val url = String.format(
                            LocaleHolder.locale, "https://%s/giveaways",
                            settingsViewModel.host
                        )
                        router.openUrl(
                            OpenType.ACTIVITY, url, null,
                            true
                        )
                    }

                    NavigationItem.VACATION_PLANER -> {
                        val router = Router.instance
                        val url = String.format(
                            LocaleHolder.locale, "https://%s/vacations",
                            settingsViewModel.host
                        )
                        router.openUrl(
                            OpenType.ACTIVITY, url, null,
                            true
                        )
                    }

                    NavigationItem.REQUEST_SUPPORT -> {
                        val router = Router.instance
                        router.replaceRouteWithoutBundle(AnalyticsScreen.SUPPORT, true, false)
                        val drawerLayout = getDrawerLayout()
                        drawerLayout!!.closeDrawer(Gravity.START)
                    }

                    NavigationItem.MY_ACCOUNT_ORDER_HISTORY -> {
                        val router = Router.instance
                        val url = String.format(
                            LocaleHolder.locale,
                            "https://%s/store/account", settingsViewModel.host
                        )
                        router.openUrl(
                            OpenType.ACTIVITY, url,
                            null, true
                        )
                    }

                    else -> {}
                }
                return true
            }
        }
    }

    /**
     * Clears the member-card pending flag, shows the dialog and forces landscape. After 1000 ms on
     * the fragment's lifecycleScope, it sets the flag back to true if an activity is still
     * attached. The delayed job is cancelled if the fragment's lifecycle is destroyed first.
     */
    private fun updateMemberCard() {
        val activity = absActivity as MainActivity?
        activity?.setMemberCardPending(false)
        val mainActivity = requireActivity() as MainActivity
        mainActivity.showMemberCardDialog(true)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        lifecycleScope.launch {
            delay(1000)
            val currentActivity = absActivity as MainActivity?
            currentActivity?.setMemberCardPending(true)
        }
    }

    /**
     * False until permissions have loaded.
     */
    private fun isAdmin(): Boolean {
        return permissions != null && permissions!!.isClientAdmin
    }

    /**
     * Replaces the adapter's categories and rebinds every row. It is a no-op before the adapter
     * exists.
     */
    private fun applyCategories(list: List<SettingsCategoryModel>?) {
        if (menuAdapter != null && list != null) {
            menuAdapter!!.setCategories(list)
            menuAdapter!!.notifyDataSetChanged()
        }
    }

    /**
     * Reads the permissions field through isAdmin, not the parameter. The observer assigns that
     * field just before calling this method.
     */
    private fun applyPermissions(model: PermissionsModel?) {
        menuAdapter?.setSendInviteEnabled(isAdmin())
        // The menu is flat (no My Account group), so the invite entry comes and goes with a rebuild.
        menuAdapter?.setItems(NavigationItem.getItems(resources.getBoolean(R.bool.is_tablet)))
        menuAdapter?.notifyDataSetChanged()
    }

    /**
     * No-op until both the adapter and a non-null model exist. The adapter's own applySettings
     * decides how rows change.
     */
    private fun applySettings(model: SettingsModel?) {
        if (menuAdapter != null && model != null) {
            menuAdapter!!.applySettings(model)
        }
    }

    private fun refreshList() {
        if (menuAdapter != null) {
            menuAdapter!!.notifyDataSetChanged()
        }
    }

    public override fun getToolbar(): Toolbar? {
        return super.getToolbar()

    }

    /**
     * A previous toggle is detached first so only one toggle listens to the drawer. The !! on
     * drawerLayout relies on a toggle only ever existing after setUpDrawer. Without an attached
     * activity the method returns early and drawerToggle stays null.
     */
    override fun setupToolbar(toolbar: Toolbar?) {
        if (drawerToggle != null) {
            drawerLayout!!.removeDrawerListener(drawerToggle!!)
            drawerToggle = null
        }

        val activity = absActivity as MainActivity?
        if (activity == null) {
            return
        }
        activity.setToolbar(toolbar)

        val layout = drawerLayout
        drawerToggle = object : ActionBarDrawerToggle(
            activity, layout,
            toolbar, R.string.navigation_drawer_toggle, R.string.navigation_drawer_toggle
        ) {
            // The empty override skips the toggle's own open handling.
            override fun onDrawerOpened(drawerView: View) {}

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Forcing the offset to 0 keeps the indicator drawn as the hamburger throughout a
                // slide, with no morph toward an arrow.
                super.onDrawerSlide(drawerView, 0.0f)
            }
        }
        val toggleLayout = drawerLayout
        toggleLayout?.addDrawerListener(drawerToggle!!)

        drawerToggle!!.setToolbarNavigationClickListener { v: View -> onNavigationClick(activity, v) }
        // Applies the back-stack-based indicator state to the new toggle straight away.
        updateToolbarState()
    }

    /**
     * Only acts while row 0 is laid out, since findViewByPosition returns null otherwise. It
     * writes an empty string only when the search text is non-empty, so a text that is already
     * empty is not set again.
     */
    protected fun clearSearch() {
        val scrollLayoutManager = binding.recycler.layoutManager
        val firstRow = scrollLayoutManager!!.findViewByPosition(0)
        if (firstRow != null) {
            val searchHeader = menuAdapter!!.searchView
            val searchView = searchHeader?.searchView
            if (!TextUtils.isEmpty(searchView?.text) && searchView != null) {
                searchView.setText("")
            }
        }
    }

    /**
     * Requires setUpDrawer to have run, because drawerLayout is dereferenced with !!.
     */
    fun closeDrawer() {
        if (drawerLayout!!.isDrawerOpen(Gravity.START)) {
            drawerLayout!!.closeDrawer(Gravity.START)
        }
    }

    /**
     * Searches top-level entries only and expands the matching group. An unknown item is ignored.
     */
    fun selectMenuItem(menuItem: NavigationItem) {
        val item = findMenuItem(menuItem, false)
        if (item != null) {
            menuAdapter!!.expandGroup(item)
        }
    }

    /**
     * With searchChildren true, only child entries can be highlighted (see findMenuItem).
     */
    fun highlightMenuItem(menuItem: NavigationItem, searchChildren: Boolean) {
        val item = findMenuItem(menuItem, searchChildren)
        if (item != null) {
            menuAdapter!!.selectItem(item, false)
        }
    }

    /**
     * Must run before any toolbar setup, since later code dereferences drawerLayout with !!.
     * Opening the drawer frees the orientation and sets the member-card pending flag. Closing it
     * locks portrait, clears the flag and hides the keyboard.
     */
    fun setUpDrawer(drawerLayout: CustomDrawerLayout?, siblingView: View?) {
        drawerListener = object : BaseDrawerListener() {
            override fun onDrawerOpened(drawerView: View) {
                super.onDrawerOpened(drawerView)
                val activity = absActivity as MainActivity?
                if (activity != null) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    activity.setMemberCardPending(true)
                }

                // The queued runnable runs at most once, on the first opening after it was set.
                if (getPendingRunnable() != null) {
                    getPendingRunnable()!!.run()
                    setPendingRunnable(null)
                }
            }

            override fun onDrawerClosed(drawerView: View) {
                super.onDrawerClosed(drawerView)
                val activity = absActivity as MainActivity?
                if (activity != null) {
                    activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                    activity.setMemberCardPending(false)
                }

                hideKeyboard(drawerView)
            }

            override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
                // Moves the sibling content along with the drawer. A 300 px wide drawer at offset
                // 0.5 shifts it by 150 px.
                siblingView?.translationX = drawerView.width * slideOffset
            }
        }

        drawerLayout!!.addDrawerListener(drawerListener as BaseDrawerListener)
        // A fully transparent scrim, so the content behind is not dimmed.
        drawerLayout.setScrimColor(Color.TRANSPARENT)
        // Shadow on the start edge, with elevation zeroed so only this drawable gives depth.
        drawerLayout.setDrawerShadow(R.drawable.drawer_shadow, Gravity.START)
        drawerLayout.elevation = 0.0f
        this.drawerLayout = drawerLayout
    }

    /**
     * The adapter must exist before the observers are registered, because the apply* methods skip
     * their work while menuAdapter is null.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupRecycler()
        observeViewModels()
    }

    /**
     * Refreshes the toolbar only when the activity back stack grew since the last resume. For
     * example, a stored 1 and a current 2 trigger it, while 1 or 0 does not. The count is then
     * saved for the next resume.
     */
    override fun onResumed() {
        val activity = absActivity!! as MainActivity

        val backStackCount = activity.supportFragmentManager.backStackEntryCount
        if (backStackCount > lastBackStackCount) {
            updateToolbarState()
        }

        lastBackStackCount = requireFragmentManager().backStackEntryCount
    }

    /**
     * Rebuilds the toggle on the new screen's toolbar when its fragment is found by tag. Returning
     * from SUPPORT to HOME reopens the drawer. The screen is then recorded and the indicator
     * refreshed.
     */
    override fun onNewFragment(newFragment: AnalyticsScreen) {
        val router = Router.instance
        val fragment = router.findFragmentByTag(newFragment.fragmentTag)
        if (fragment != null) {
            setupToolbar(fragment.getToolbar())
        }

        if (currentFragment == AnalyticsScreen.SUPPORT && newFragment == AnalyticsScreen.HOME) {
            if (drawerLayout != null) {
                drawerLayout!!.openDrawer(Gravity.START)
            }
        }
        currentFragment = newFragment
        updateToolbarState()
    }

    /**
     * An empty back stack shows the drawer hamburger with up disabled. A back stack of one or more
     * shows the up arrow, whose click goes to onNavigationClick. It requires drawerToggle to be
     * non-null whenever an action bar exists.
     */
    fun updateToolbarState() {
        val activity = absActivity as MainActivity?
        if (activity != null && activity.supportActionBar != null) {

            val newToggleState = activity.supportFragmentManager.backStackEntryCount == 0
            if (!newToggleState) {
                drawerToggle!!.setDrawerIndicatorEnabled(false)
                activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
            } else {
                activity.supportActionBar!!.setDisplayHomeAsUpEnabled(false)
                drawerToggle!!.setDrawerIndicatorEnabled(true)
            }
            // Keep the toolbar locked while the toggle syncs its indicator
            drawerLayout!!.setLockToolbarState(true)
            drawerToggle!!.syncState()
            drawerLayout!!.setLockToolbarState(false)
        }
    }

    /**
     * Hides the soft keyboard for the window the view belongs to. A null view is ignored.
     */
    protected fun hideKeyboard(view: View?) {
        if (view != null) {
            val imm = requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(view.windowToken, 0)
        }
    }

    /**
     * Read by the click handlers before closing the drawer. It is null until setUpDrawer runs.
     */
    protected fun getDrawerLayout(): CustomDrawerLayout? {
        return drawerLayout
    }

    /**
     * Paired with setPendingRunnable. The drawer listener reads and then clears the queued work
     * through these two methods.
     */
    protected fun getPendingRunnable(): Runnable? {
        return pendingRunnable
    }

    protected fun setPendingRunnable(runnable: Runnable?) {
        pendingRunnable = runnable
    }
}
