/*
 * Drives the offer lists that MainActivity shows through its router and reads results from the
 * list adapter rather than from drawn views. The shared main field is set by logInAs, and every
 * helper reads it, so logInAs must run first in each test. list finds the visible fragment whose
 * coupons_category_items recycler holds an OfferListAdapter. rows takes that adapter's items, and
 * vendors and offers pick the vendor headers and offer titles out of them. texts and dialogText
 * collect visible text for checks and for onScreen. clickText scrolls a recycler position by
 * position to tap a row by its text.
 */
package com.evtabex.abenity.ui.fragment

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NavigationAdapterBase
import app.offer.display.CouponOfferItem
import app.offer.display.VendorTitleItem
import app.offers.list.OfferListAdapter
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.fragment.registration.pause
import com.evtabex.abenity.TheApplication
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.activity.webview.WebViewActivity
import navigation.AnalyticsScreen
import navigation.Router
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import kotlinx.coroutines.runBlocking
import app.domain.CouponRepository
import app.domain.ListRepository
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The offer lists as a member reaches them: home feed, ad links, category, popular, new, favourites, search, nearby, movie tickets. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OfferListsTest : SignedIn() {
    /**
     * Set by logInAs; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var main: MainActivity

    @Test
    fun homeShowsAdsCardsAndTitleAndOpensSearchAndMap() {
        // A member who has chosen no place is at his postal code's.
        logInAs("srivera", "Seattle99")
        // 5 ads and 3 link cards; only the first rows are laid out on the screen.
        waitFor { texts().contains("20% off large pizzas") && main.findViewById<RecyclerView>(R.id.coupons_category_items)?.adapter?.itemCount == 8 }
        // Waits for the toolbar title that comes from the settings fetch before the map card is
        // used.
        waitFor { main.findViewById<Toolbar>(R.id.toolbar)?.title == "Acme Perks" }
        main.findViewById<View>(R.id.offerMapCard).performClick()
        waitFor { shown(AnalyticsScreen.OFFER_MAP) }
        route(AnalyticsScreen.LOCATION)
        // Visiting the location screen must leave a saved location. The wait reads it back before
        // returning home, so the search that follows uses that place.
        waitFor { TheApplication.instance.localStorage.savedLocation }
        route(AnalyticsScreen.HOME)
        main.findViewById<EditText>(R.id.searchEditText).apply { setText("laptop"); onEditorAction(EditorInfo.IME_ACTION_SEARCH) }
        waitFor { shown(AnalyticsScreen.SEARCH) && texts().any { it.startsWith("\"laptop\" Offers Found in") } }
        // texts() is also the assertion message, so a failure prints the whole screen.
        assertTrue(texts().toString(), texts().contains("\"laptop\" Offers Found in\nSeattle, WA (98104)"))
    }

    @Test
    fun adsOpenInnerPagesAndCardsOpenTheWebPage() {
        logInAs("jdoe", "Perks2024!")
        // Ads open the home detail route: the first shows the offer text, and the next two show
        // the vendor list of their own merchant.
        clickText("20% off large pizzas")
        waitFor { shown(AnalyticsScreen.HOME_DETAIL) && texts().contains("20% off any large pizza") }
        route(AnalyticsScreen.HOME)
        clickText("Up to 25% off hotel stays")
        waitFor { shown(AnalyticsScreen.HOME_DETAIL) && vendors() == listOf("Wayfarer Hotels") }
        route(AnalyticsScreen.HOME)
        clickText("Starlight Cinemas deals")
        waitFor { shown(AnalyticsScreen.HOME_DETAIL) && vendors() == listOf("Starlight Cinemas") }
        route(AnalyticsScreen.HOME)
        clickText("Monthly giveaways")
        val web = started(WebViewActivity::class.java)
        // A link card starts the web page activity; this checks its original URL extra, not the
        // open URL.
        assertEquals("https://perks.portal.example/giveaways", web.getStringExtra("BUNDLE_ORIGINAL_URL"))
    }

    @Test
    fun categoryOffersAreGroupedByVendor() {
        logInAs("jdoe", "Perks2024!")
        route(AnalyticsScreen.CATEGORY, Bundle().apply { putLong("BUNDLE_CATEGORY_ID", 155) })
        waitFor { vendors().isNotEmpty() }
        assertEquals(setOf("Tony's Brick Oven", "Harbor Grill", "Daily Grind Coffee"), vendors().toSet())
        // Five offers spread over the three vendors' header rows.
        assertEquals(5, offers().size)
    }

    @Test
    fun popularAndNewOffers() {
        logInAs("jdoe", "Perks2024!")
        route(AnalyticsScreen.POPULAR)
        waitFor { vendors().size == 9 }
        route(AnalyticsScreen.NEW)
        waitFor { offers().size == 16 }
        // New offers come in a fixed order, so the first three titles are checked as a list.
        assertEquals(listOf("Buy one drink, get one free", "Discount movie tickets from \$8.50", "20% off any large pizza"), offers().take(3))
    }

    @Test
    fun favouritesFromTheServerAndTheEmptyMessageWithRetry() {
        logInAs("jdoe", "Perks2024!")
        route(AnalyticsScreen.FAVORITE)
        waitFor { offers() == listOf("Discount movie tickets from \$8.50") }
        logInAs("srivera", "Seattle99")
        route(AnalyticsScreen.FAVORITE)
        // For the second member the favourites load fails, which shows the error dialog.
        waitFor { dialogText().contains("Your favorites could not be loaded") }
        // The dialogs are dismissed so the retry button underneath can be clicked.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        // Marks the offer with id 1010 as a favourite through the repository, so the retry now
        // finds one.
        runBlocking { GlobalContext.get().get<CouponRepository>().updateFavorite(1010, true) }
        main.findViewById<View>(R.id.retryButton).performClick()
        waitFor { offers() == listOf("Discount movie tickets from \$8.50") }
    }

    @Test
    fun leavingTheAppWhileAnEmptyCategoryLoadsShowsNothing() {
        logInAs("jdoe", "Perks2024!")
        // Vision has no offers; the app is left before its answer comes.
        Router.getInstance().replaceRoute(AnalyticsScreen.CATEGORY, Bundle().apply { putLong("BUNDLE_CATEGORY_ID", 1632L) }, false, false)
        // Finishing right after the route change leaves the category request in flight.
        main.finish()
        // The pause gives the late answer time to arrive; no dialog may show for a finishing
        // activity.
        pause(2000)
        assertTrue(dialogText(), dialogText().isEmpty())
    }

    @Test
    fun searchWithNoMatchShowsTheEmptyState() {
        logInAs("jdoe", "Perks2024!")
        route(AnalyticsScreen.SEARCH, Bundle().apply { putString("BUNDLE_SEARCH_QUERY", "zzzz") })
        // A query with no match shows an AlertDialog and leaves the list without offer rows.
        waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        assertTrue(offers().isEmpty())
    }

    @Test
    fun nearbyOffersNearestFirst() {
        logInAs("jdoe", "Perks2024!")
        route(AnalyticsScreen.NEARBY)
        waitFor { vendors().isNotEmpty() }
        assertEquals("Tony's Brick Oven", vendors().first())
    }

    @Test
    fun nearbyWithNoOfferNearTheMemberOffersSearchOrTheLocationScreen() {
        // At the place of his postal code, where no store is.
        stub.member("srivera").postal_code = 10001
        logInAs("srivera", "Seattle99")
        route(AnalyticsScreen.NEARBY)
        val dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertTrue(dialogText().contains("No Nearby Offers"))
        // The negative button leads to the location screen instead of search.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        waitFor { shown(AnalyticsScreen.LOCATION) }
    }

    @Test
    fun movieTicketsShowsCategory325() {
        logInAs("jdoe", "Perks2024!")
        route(AnalyticsScreen.MOVIE_TICKETS)
        waitFor { offers().isNotEmpty() }
        assertEquals(setOf("Discount movie tickets from \$8.50", "Free small popcorn with any ticket"), offers().toSet())
    }

    @Test
    fun filterAndSortAreKeptAndShowAllResetsAnEmptyFilter() {
        logInAs("jdoe", "Perks2024!")
        // The filter's category section lists the cached categories (the category settings screen caches them).
        runBlocking { GlobalContext.get().get<ListRepository>().let { it.saveCategories(it.fetchCategories()) } }
        route(AnalyticsScreen.CATEGORY, Bundle().apply { putLong("BUNDLE_CATEGORY_ID", 155) })
        waitFor { offers().size == 5 }
        // Each pick reopens the filter screen from the list's filter row; the expected sets show
        // what each choice leaves.
        pickFilter("Mobile Coupons")
        waitFor { offers().toSet() == setOf("20% off any large pizza", "\$10 off dinner for two", "Buy one drink, get one free") }
        pickFilter("Alphabetically")
        waitFor { vendors() == listOf("Daily Grind Coffee", "Harbor Grill", "Tony's Brick Oven") }
        pickFilter("Pizza")
        waitFor { offers().toSet() == setOf("20% off any large pizza", "Free garlic knots with online orders") }
        pickFilter("Abenity Store")
        // A choice that leaves no offers shows the empty-filter panel; Show all clears it and
        // brings back all five.
        waitFor { main.findViewById<View>(R.id.llEmptyFilter).isShown }
        main.findViewById<View>(R.id.btnShowAll).performClick()
        waitFor { offers().size == 5 && !main.findViewById<View>(R.id.llEmptyFilter).isShown }
    }

    /** Opens the filter screen from the list's filter row and taps a choice there. */
    private fun pickFilter(choice: String) {
        // Finds the recycler whose adapter is the same instance (===) as list()'s, searching top
        // fragments and their direct children. The filter button is looked up inside that
        // recycler.
        val rv = list()!!.let { adapter -> main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .first { it.view?.findViewById<RecyclerView>(R.id.coupons_category_items)?.adapter === adapter }.requireView().findViewById<RecyclerView>(R.id.coupons_category_items) }
        rv.findViewById<View>(R.id.btnFilter).performClick()
        waitFor { shown(AnalyticsScreen.FILTER) }
        // clickText is scoped to the filter fragment's view, so only its rows are searched.
        clickText(choice, Router.getInstance().findFragmentByTag(AnalyticsScreen.FILTER.fragmentTag)!!.requireView())
        waitFor { !shown(AnalyticsScreen.FILTER) }
    }

    /** Logs in and closes the dialogs of the main screen's start. */
    private fun logInAs(user: String, password: String) {
        main = logIn(user, password)
        closeDialogs()
    }

    /**
     * Searches top-level fragments and their direct children only. isVisible keeps a list hidden
     * behind another screen from matching.
     */
    private fun list(): OfferListAdapter? =
        main.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }
            .firstOrNull { it.isVisible && it.view?.findViewById<RecyclerView>(R.id.coupons_category_items)?.adapter is OfferListAdapter }
            ?.view?.findViewById<RecyclerView>(R.id.coupons_category_items)?.adapter as OfferListAdapter?

    private fun rows(): List<Any?> = (list() as NavigationAdapterBase<*>?)?.items ?: emptyList()

    /**
     * vName may be null, so the list can hold null entries.
     */
    private fun vendors() = rows().filterIsInstance<VendorTitleItem>().map { it.vendor?.vName }

    /**
     * Each offer row's model is an android.util.Pair whose second value is the OfferModel; any
     * other shape makes the cast throw.
     */
    private fun offers() = rows().filterIsInstance<CouponOfferItem>()
        .map { ((it.model as android.util.Pair<*, *>).second as OfferModel).offerTitle }

    private fun texts() = texts(main.window.decorView)

    /**
     * Only dialogs still showing are read, one text per line.
     */
    private fun dialogText() = ShadowDialog.getShownDialogs().filter { it.isShowing }.flatMap { texts(it.window!!.decorView) }.joinToString("\n")

    /** Scrolls the home list until a row with the text is laid out, then taps it. */
    private fun clickText(text: String, root: View = main.window.decorView) {
        // The let turns the count into a Boolean, and a missing recycler or adapter gives null, so
        // the wait ends once rows exist.
        waitFor { root.findViewById<RecyclerView>(R.id.coupons_category_items)?.adapter?.itemCount?.let { it > 0 } }
        val rv = root.findViewById<RecyclerView>(R.id.coupons_category_items)
        // Scrolling alone lays nothing out while the looper is paused. Each step measures and lays
        // out at the current size, then idles to run posted work, so the rows near position i are
        // bound.
        for (i in 0 until rv.adapter!!.itemCount) {
            rv.scrollToPosition(i)
            rv.measure(View.MeasureSpec.makeMeasureSpec(rv.width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(rv.height, View.MeasureSpec.EXACTLY))
            rv.layout(rv.left, rv.top, rv.right, rv.bottom)
            idle()
            // Trimmed text must equal the target exactly, so a row that only contains the text
            // does not match.
            val row = (0 until rv.childCount).map { rv.getChildAt(it) }.firstOrNull { v -> texts(v).any { it.trim() == text } }
            if (row != null) { row.performClick(); idle(); return }
        }
        // Throws IllegalStateException naming the text when no laid-out row matched.
        error("no row \"$text\"")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Joins all visible window text and showing dialog text into one string.
     */
    override fun onScreen() = "screen: ${texts()} dialog: ${dialogText()}"
}
