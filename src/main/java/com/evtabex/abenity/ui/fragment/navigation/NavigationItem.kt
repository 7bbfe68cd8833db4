/*
 * Defines the drawer menu as enum entries. Each entry carries a title, an optional analytics
 * screen, icon and label resource ids, and group, selectable and children values. The secondary
 * constructors chain down to the six-argument one and fill in defaults: the screen's toolbar
 * title, selectable true, or no children. getItems builds the display order once into a cache, and
 * that order differs from declaration order. Titles are read through getTitle, which one entry
 * overrides to show the saved postal code.
 */
package com.evtabex.abenity.ui.fragment.navigation

import android.content.Context
import com.evtabex.abenity.TheApplication
import app.utils.LocaleHolder
import navigation.AnalyticsScreen
import res.DrawableIds
import res.IdRes

/**
 * Drawer menu entries. A constructor leaves any field it does not set at its default: group and
 * selectable false, iconRes and labelRes 0, and screen and children null.
 */
enum class NavigationItem {
    /**
     * Header entries use the two-argument constructor with true, so they are groups and not
     * selectable.
     */
    DISCOUNTS_GROUP("DISCOUNTS", true),
    /**
     * SEARCH gets a null title, no icon, label 0 and no screen, and it is not selectable.
     */
    SEARCH(null),
    HOME(AnalyticsScreen.HOME, "Home", DrawableIds.ic_home, IdRes.nav_home),
    /**
     * Passing a screen without a title makes the title the screen's toolbarTitle.
     */
    NEARBY(AnalyticsScreen.NEARBY, DrawableIds.ic_nearby, IdRes.nav_nearby),
    HOTELS(null, "Hotels", DrawableIds.ic_hotels, IdRes.nav_hotels),
    MOVIE_TICKETS(AnalyticsScreen.MOVIE_TICKETS, "Movie Tickets", DrawableIds.ic_movie_tickets, IdRes.nav_movie_tickets),
    DISNEY_PARKS(AnalyticsScreen.DISNEY_PARKS, "Disney Parks", DrawableIds.ic_disney_parks, IdRes.nav_disney_parks),
    POPULAR(AnalyticsScreen.POPULAR, DrawableIds.ic_popular, IdRes.nav_popular),
    NEW(AnalyticsScreen.NEW, DrawableIds.ic_new, IdRes.nav_new),
    FAVORITES(AnalyticsScreen.FAVORITE, DrawableIds.ic_favorites, IdRes.nav_favorites),
    CATEGORIES(null, "Categories", DrawableIds.ic_categories, IdRes.nav_categories),

    MORE_PERKS_GROUP("MORE PERKS", true),
    MOVIE_SHOWTIME(AnalyticsScreen.MOVIE, "Movie Showtimes", DrawableIds.ic_movie_showtime, IdRes.nav_movie_showtime),
    VACATION_PLANER(null, "Vacation Planner", DrawableIds.ic_vacation_planner, IdRes.nav_vacation_planner),
    MONTHLY_GIVEAWAYS(null, "Monthly Giveaways", DrawableIds.ic_monthly_giveaways, IdRes.nav_monthly_giveaways),
    HOLIDAYS_DEALS(null, "Holiday Offers", DrawableIds.ic_holiday_deals, IdRes.nav_holiday_deals),
    WELLNESS_PROGRAM(null, "Wellness", DrawableIds.ic_wellness, IdRes.nav_wellness),

    ACCOUNT_GROUP("ACCOUNT", true),
    SCAN_TO_JOIN(null, "Scan To Join", DrawableIds.ic_scan_to_join, IdRes.nav_scan_to_join),


    MY_ACCOUNT_LOCATION(
        AnalyticsScreen.LOCATION, DrawableIds.ic_location, IdRes.nav_location
    ) {
        override fun getTitle(context: Context): String {
            // The saved location is read on every call, so the title follows later location
            // changes. Postal code 10001 gives "Location (10001)", and with no saved location the
            // parentheses are empty.
            val location = TheApplication.instance.localStorage.savedLocation
            val locale = LocaleHolder.getLocale()
            return String.format(
                locale,
                "Location (%s)",
                location?.postalCode.orEmpty()
            )
        }
    },
    MY_ACCOUNT_ORDER_HISTORY("Order History"),
    MY_ACCOUNT_SEND_INVITE(null, "Send Invite", DrawableIds.ic_send_invite, IdRes.nav_send_invite),
    MY_ACCOUNT_SETTINGS(AnalyticsScreen.SETTINGS, DrawableIds.ic_settings, IdRes.nav_settings),
    MY_ACCOUNT_MEMBER_CARD(null, "Member Card", DrawableIds.ic_member_card, IdRes.nav_member_card),
    REQUEST_SUPPORT(null, "Request support", DrawableIds.ic_support, IdRes.nav_request_support),

    /**
     * MY_ACCOUNT is declared after its children so that they are already built when its array is
     * made. It is also selectable.
     */
    MY_ACCOUNT(
        null, "My Account", DrawableIds.ic_member_card,
        arrayOf(
            MY_ACCOUNT_LOCATION,
            MY_ACCOUNT_ORDER_HISTORY,
            MY_ACCOUNT_SEND_INVITE,
            MY_ACCOUNT_SETTINGS,
            MY_ACCOUNT_MEMBER_CARD
        ),
        true, IdRes.nav_my_account
    ),
    LOGOUT(null, "Logout", DrawableIds.ic_logout, IdRes.nav_logout),
    /**
     * Passing false through the five-argument constructor makes this entry not selectable.
     */
    ROTATE_FOR_SUPPORT(null, "Rotate for Member Card", DrawableIds.ic_support, false, IdRes.nav_rotate_for_support),

    EMPTY_SPACE("");

    /**
     * The title is private, so callers read it through getTitle, which an entry may override to
     * build it at call time.
     */
    private var title: String? = null

    var group = false
        private set

    var isSelectable = false
        private set

    var labelRes = 0
        private set

    var screen: AnalyticsScreen? = null
        private set

    var iconRes = 0
        private set

    var children: Array<NavigationItem>? = null
        private set

    constructor(title: String?) {
        this.title = title
    }

    constructor(title: String?, group: Boolean) {
        this.title = title
        this.group = group
        // A header is never selectable. The same call with false would give a selectable entry
        // with no icon.
        isSelectable = !group
    }

    constructor(screen: AnalyticsScreen, iconRes: Int, labelRes: Int) : this(
        screen,
        screen.toolbarTitle,
        iconRes,
        labelRes,
    )

    constructor(screen: AnalyticsScreen?, title: String?, iconRes: Int, labelRes: Int) : this(
        screen,
        title,
        iconRes,
        true,
        labelRes,
    )

    constructor(screen: AnalyticsScreen?, title: String?, iconRes: Int, selectable: Boolean, labelRes: Int) : this(
        screen,
        title,
        iconRes,
        null,
        selectable,
        labelRes,
    )

    /**
     * This constructor leaves group false. Only the two-argument constructor can set group to
     * true.
     */
    constructor(
        screen: AnalyticsScreen?,
        title: String?,
        iconRes: Int,
        children: Array<NavigationItem>?,
        selectable: Boolean,
        labelRes: Int
    ) {
        this.labelRes = labelRes
        this.screen = screen
        this.title = title
        this.iconRes = iconRes
        this.children = children
        this.isSelectable = selectable
    }

    open fun getTitle(context: Context): String? = title

    companion object {
        /**
         * The cache is empty until the first getItems call. It is then filled once, never reset,
         * and shared by every caller.
         */
        private var cachedItems = arrayOf<NavigationItem>()

        fun getItems(showRotateMenu: Boolean): Array<NavigationItem> {
            // An empty array marks the cache as not yet built.
            if (cachedItems.isEmpty()) {
                cachedItems = arrayOf(
                    DISCOUNTS_GROUP,
                    SEARCH,
                    HOME,
                    NEARBY,
                    HOTELS,
                    MOVIE_TICKETS,
                    DISNEY_PARKS,
                    POPULAR,
                    FAVORITES,
                    MORE_PERKS_GROUP,
                    CATEGORIES,
                    MOVIE_SHOWTIME,
                    MONTHLY_GIVEAWAYS,
                    HOLIDAYS_DEALS,
                    NEW,
                    WELLNESS_PROGRAM,
                    ACCOUNT_GROUP,
                    MY_ACCOUNT_LOCATION,
                    MY_ACCOUNT_SETTINGS,
                    MY_ACCOUNT_MEMBER_CARD,
                    REQUEST_SUPPORT,
                    SCAN_TO_JOIN,
                    MY_ACCOUNT_SEND_INVITE,
                    LOGOUT,
                    EMPTY_SPACE,
                )
            }
            // When the rotate menu is hidden, a filtered copy is returned.
            if (!showRotateMenu) {
                val list = ArrayList<NavigationItem>()
                for (item in cachedItems) {
                    // Matches on labelRes, so only MY_ACCOUNT_MEMBER_CARD is dropped; the cache
                    // keeps the full list for later calls.
                    if (item.labelRes != IdRes.nav_member_card) {
                        list.add(item)
                    }
                }
                // A new array is built on each call in this branch, while the other branch returns
                // the shared cached array itself.
                return list.toTypedArray()
            }
            return cachedItems
        }
    }
}
