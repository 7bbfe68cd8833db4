/*
 * Maps drawable resources to the names the code reads them by. Each constant is the int id that
 * the generated R class assigns, so any drawable lookup given it loads that resource. The Java
 * names are not always the file names: BUY_NOW reads buy_now and bgFilterGroupItem reads
 * bgfiltergroupitem, so search for a resource by the right-hand side. A class with the same name
 * in package resources holds other drawables, and the import decides which one a caller gets.
 */
package res;

import com.evtabex.abenity.R;

/**
 * Resource ids under the names the code reads them by.
 */
public final class DrawableIds {
    /**
     * The upper-case names here still point at lower-case file names.
     */
    public static final int BUY_NOW = R.drawable.buy_now;
    public static final int DISTANCE = R.drawable.distance;
    public static final int WEB = R.drawable.web;
    public static final int bgFilterGroupItem = R.drawable.bgfiltergroupitem;
    public static final int bg_manual_location = R.drawable.bg_manual_location;
    public static final int ic_categories = R.drawable.ic_categories;
    public static final int ic_disney_parks = R.drawable.ic_disney_parks;
    public static final int ic_favorites = R.drawable.ic_favorites;
    public static final int ic_holiday_deals = R.drawable.ic_holiday_deals;
    public static final int ic_home = R.drawable.ic_home;
    public static final int ic_hotels = R.drawable.ic_hotels;
    public static final int ic_location = R.drawable.ic_location;
    public static final int ic_logout = R.drawable.ic_logout;
    public static final int ic_member_card = R.drawable.ic_member_card;
    public static final int ic_monthly_giveaways = R.drawable.ic_monthly_giveaways;
    public static final int ic_movie_showtime = R.drawable.ic_movie_showtime;
    public static final int ic_movie_tickets = R.drawable.ic_movie_tickets;
    public static final int ic_nearby = R.drawable.ic_nearby;
    public static final int ic_new = R.drawable.ic_new;
    public static final int ic_popular = R.drawable.ic_popular;
    public static final int ic_scan_to_join = R.drawable.ic_scan_to_join;
    public static final int ic_send_invite = R.drawable.ic_send_invite;
    public static final int ic_settings = R.drawable.ic_settings;
    public static final int ic_support = R.drawable.ic_support;
    public static final int ic_vacation_planner = R.drawable.ic_vacation_planner;
    public static final int ic_wellness = R.drawable.ic_wellness;
}
