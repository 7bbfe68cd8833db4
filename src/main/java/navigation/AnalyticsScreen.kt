/*
 * Lists every navigation route with its fragment class, default title and tag. The Router builds a
 * route's screen with createFragment, which calls the class's declared no-argument constructor by
 * reflection, so every listed fragment needs one. It tags the fragment with fragmentTag and finds
 * which route a shown fragment belongs to with fromFragment. Each class appears in only one
 * constant, so fromFragment never has to choose between two routes.
 */
package navigation

import androidx.fragment.app.Fragment
import com.evtabex.abenity.ui.activity.registration.choice.ChoiceFragment
import com.evtabex.abenity.ui.fragment.category.CategoryFragment
import com.evtabex.abenity.ui.fragment.disney.DisneyParksFragment
import com.evtabex.abenity.ui.fragment.favorites.FavoritesFragment
import com.evtabex.abenity.ui.fragment.filter.FilterFragment
import com.evtabex.abenity.ui.fragment.home.HomeFragment
import com.evtabex.abenity.ui.fragment.home.detail.HomeDetailFragment
import com.evtabex.abenity.ui.fragment.location.LocationFragment
import com.evtabex.abenity.ui.fragment.location.manual.ManualLocationFragment
import com.evtabex.abenity.ui.fragment.map.OfferMapFragment
import com.evtabex.abenity.ui.fragment.movie.MovieFragment
import com.evtabex.abenity.ui.fragment.movie.tickets.MovieTicketsFragment
import com.evtabex.abenity.ui.fragment.nearby.NearbyFragment
import com.evtabex.abenity.ui.fragment.perksalert.PerksAlertFragment
import com.evtabex.abenity.ui.fragment.popular.PopularFragment
import com.evtabex.abenity.ui.fragment.recent.NewFragment
import com.evtabex.abenity.ui.fragment.redemption.MobileRedemptionDetailFragment
import com.evtabex.abenity.ui.fragment.redemption.MobileRedemptionFragment
import com.evtabex.abenity.ui.fragment.registration.RegistrationCodeFragment
import com.evtabex.abenity.ui.fragment.registration.RegistrationFragment
import com.evtabex.abenity.ui.fragment.registration.flexibleregistration.FlexibleRegistrationFragment
import com.evtabex.abenity.ui.fragment.registration.flexibleregistration.RegistrationChoiceFragment
import com.evtabex.abenity.ui.fragment.renew.RenewFragment
import com.evtabex.abenity.ui.fragment.scan.ScanToIndexFragment
import com.evtabex.abenity.ui.fragment.search.SearchFragment
import com.evtabex.abenity.ui.fragment.settings.SettingsFragment
import com.evtabex.abenity.ui.fragment.settings.about.AboutFragment
import com.evtabex.abenity.ui.fragment.settings.about.delete.DeleteMyInformationFragment
import com.evtabex.abenity.ui.fragment.settings.categories.SettingsAlertCategoriesFragment
import com.evtabex.abenity.ui.fragment.support.SupportFragment
import com.evtabex.abenity.ui.fragment.webview.WebViewFragment

/**
 * The app's routes. Each names the fragment class the Router creates for it, its default toolbar
 * title (null: the caller passes one) and the fragment tag. The registration screens share the tag
 * "register", which the choice screens look their form up by. The constant's name is also the
 * back-stack entry name, read back with valueOf.
 */
enum class AnalyticsScreen(
    private val fragmentClass: Class<out Fragment>,
    val toolbarTitle: String?,
    private val tag: String? = null
) {
    /**
     * Renaming a constant changes its back-stack name and, when no tag is given, its fragment tag;
     * valueOf throws on a name from before the rename.
     */
    HOME(HomeFragment::class.java, "Home"),
    HOME_DETAIL(HomeDetailFragment::class.java, null),
    NEARBY(NearbyFragment::class.java, "Nearby"),
    CATEGORY(CategoryFragment::class.java, null),
    SEARCH(SearchFragment::class.java, "Search"),
    NEW(NewFragment::class.java, "New"),
    POPULAR(PopularFragment::class.java, "Popular"),
    FAVORITE(FavoritesFragment::class.java, "Favorites"),
    FILTER(FilterFragment::class.java, "Filter"),
    OFFER_MAP(OfferMapFragment::class.java, "Map"),
    PERKS_ALERT(PerksAlertFragment::class.java, "Perks Alert"),
    MOBILE_REDEMPTION(MobileRedemptionFragment::class.java, "Redeem"),
    /**
     * Shares the list screen's title; only the fragment class and the default tag tell the two
     * routes apart.
     */
    MOBILE_REDEMPTION_DETAIL(MobileRedemptionDetailFragment::class.java, "Redeem"),
    MOVIE(MovieFragment::class.java, "Movie Showtimes"),
    MOVIE_TICKETS(MovieTicketsFragment::class.java, "Movie Tickets"),
    DISNEY_PARKS(DisneyParksFragment::class.java, "Disney Parks"),
    LOCATION(LocationFragment::class.java, "Location"),
    /**
     * Same title as LOCATION but its own tag, so both screens can be on the back stack and still
     * be found apart.
     */
    MANUAL_LOCATION(ManualLocationFragment::class.java, "Location"),
    SCAN_TO_JOIN(ScanToIndexFragment::class.java, "Scan to Join"),
    SUPPORT(SupportFragment::class.java, "Support"),
    SETTINGS(SettingsFragment::class.java, "Settings"),
    SETTINGS_ABOUT(AboutFragment::class.java, "About"),
    SETTINGS_ABOUT_DELETE_MY_INFORMATION(DeleteMyInformationFragment::class.java, "Delete My Information"),
    SETTINGS_CATEGORIES(SettingsAlertCategoriesFragment::class.java, "Alert Categories"),
    /**
     * No default title: each page opened in the web view passes its own.
     */
    WEB_VIEW(WebViewFragment::class.java, null),
    /**
     * Tagged "register" like CUSTOM_REGISTRATION, so a lookup by that tag finds whichever of the
     * two forms was added, while REGISTRATION_CODE keeps its own tag.
     */
    REGISTRATION(RegistrationFragment::class.java, "Register", "register"),
    REGISTRATION_CODE(RegistrationCodeFragment::class.java, "Register"),
    CUSTOM_REGISTRATION(FlexibleRegistrationFragment::class.java, "Register", "register"),
    REGISTRATION_CHOICE(ChoiceFragment::class.java, "Select"),
    REGISTRATION_CHOICE_CALLBACK(RegistrationChoiceFragment::class.java, "Select"),
    RENEW(RenewFragment::class.java, "Renew");

    /**
     * The tag falls back to the constant's name: HOME is tagged "HOME", while REGISTRATION and
     * CUSTOM_REGISTRATION are both tagged "register".
     */
    val fragmentTag: String
        get() = tag ?: name

    /**
     * A new instance of the route's fragment, through its no-argument constructor.
     */
    fun createFragment(): Fragment = fragmentClass.getDeclaredConstructor().newInstance()

    /**
     * fromFragment compares classes exactly, so a subclass of a listed fragment gives null, and so
     * does a null fragment, since no route's class is null.
     */
    companion object {
        /**
         * The route whose fragment class is exactly the given fragment's, or null.
         */
        fun fromFragment(fragment: Fragment?): AnalyticsScreen? =
            values().firstOrNull { it.fragmentClass == fragment?.javaClass }
    }
}
