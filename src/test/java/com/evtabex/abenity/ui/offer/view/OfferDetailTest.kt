/*
 * Tests offers as a signed-in member sees them: the expanded detail, favourites, codes, links,
 * calls, attachments, sharing, support and location redemption. Before each test, openHome logs
 * in, closes dialogs and keeps the main activity in main. Most tests call openOffer, which routes
 * to the single offer page and waits for an OfferOpenView row, and then click buttons inside that
 * row. Started activities are read through started(), which drains the queue of started intents,
 * and webPage picks out the web view activity among them. Views are found through rows(), which
 * reads the visible children of the offer list.
 */
package com.evtabex.abenity.ui.offer.view

import android.app.AlertDialog
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.offer.model.OfferSection
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.activity.webview.WebViewActivity
import navigation.AnalyticsScreen
import navigation.Router
import com.rajat.pdfviewer.PdfViewerActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** An offer opened in a list: its detail, favourite, redeeming, calling, attachments, support form. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class OfferDetailTest : SignedIn() {
    /**
     * Set in openHome before each test; every helper that searches the screen goes through it.
     */
    private lateinit var main: MainActivity

    @Before
    fun openHome() {
        main = logIn()
        // Closing dialogs first keeps those of a first start from covering the offer screens.
        closeDialogs()
    }

    @Test
    fun expandingAnOfferInACategoryShowsItsDetail() {
        // Opens category 155 by id instead of through the menus.
        route(AnalyticsScreen.CATEGORY, Bundle().apply { putLong("BUNDLE_CATEGORY_ID", 155) })
        // The wait ends once the list shows the vendor, so its rows exist before the next line
        // searches them.
        val rv = waitFor { main.findViewById<RecyclerView>(R.id.coupons_category_items)?.takeIf { texts(it).contains("Harbor Grill") } }
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it is OfferClosedView && texts(it).contains("\$10 off dinner for two") }.performClick()
        // The detail texts appear in the same list once the closed row is clicked.
        waitFor { texts(rv).containsAll(listOf("Save \$10 when two entrees are ordered.", "Dinner only, Sunday to Thursday.")) }
    }

    @Test
    fun favouriteAndUnfavouriteReachTheServer() {
        val row = openOffer("1:1001")
        // tab_three adds the favourite and the second click removes it; each change is awaited in
        // the stub's favourites for jdoe.
        row.findViewById<View>(R.id.tab_three).performClick()
        waitFor { stub.favorites("jdoe").contains(1001L) }
        row.findViewById<View>(R.id.tab_three).performClick()
        waitFor { !stub.favorites("jdoe").contains(1001L) }
    }

    @Test
    fun singleUseCodeIsCopiedThenTheRedirectPageOpens() {
        val row = openOffer("1:1006")
        row.findViewById<View>(R.id.secondary_button).performClick()
        // The cast gives null for a dialog that is not an AlertDialog, so the wait goes on until
        // the code dialog is showing.
        var dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertTrue(texts(dialog.window!!.decorView).contains("Your code: NSO-7Q2K-1"))
        // Closed without copying, the next tap shows the same code again.
        dialog.dismiss()
        row.findViewById<View>(R.id.secondary_button).performClick()
        dialog = waitFor { (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing } }
        assertTrue(texts(dialog.window!!.decorView).contains("Your code: NSO-7Q2K-1"))
        // Dismissing showed no web page, and started() also drains the queue, so the next webPage
        // call only sees what the positive button starts.
        assertTrue(started().none { it.component?.className == WebViewActivity::class.java.name })
        // The positive button both opens the redirect page and puts the code on the clipboard.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertEquals("https://perks.portal.example/perks/offer/1:1006?display=redirect", webPage())
        assertEquals("NSO-7Q2K-1", (app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text)
        // The stub counts the code as used, leaving 4.
        assertEquals(4, stub.codesLeft(1006))
    }

    @Test
    fun mobileCouponPrintableAndOfferPagesOpenTheirUrls() {
        val row = openOffer("1:1003")
        // Each button opens the offer URL on the program host with its own display value: mobile
        // here, print for quinary_button.
        row.findViewById<View>(R.id.primary_button).performClick()
        assertEquals("https://perks.portal.example/perks/offer/1:1003?display=mobile", webPage())
        row.findViewById<View>(R.id.quinary_button).performClick()
        assertEquals("https://perks.portal.example/perks/offer/1:1003?display=print", webPage())
        // The tertiary button of offer 50:1005 opens the offer page with no display value.
        openOffer("50:1005").findViewById<View>(R.id.tertiary_button).performClick()
        assertEquals("https://perks.portal.example/perks/offer/50:1005", webPage())
    }

    @Test
    fun callingTheMerchantDials() {
        openOffer("1:1013").findViewById<View>(R.id.quaternary_button).performClick()
        // Dialling starts an ACTION_DIAL intent, which needs no call permission; the tel: data
        // carries the merchant's number.
        val dial = waitFor { started().firstOrNull { it.action == Intent.ACTION_DIAL } }
        assertEquals("tel:800-555-0133", dial.data.toString())
    }

    @Test
    fun attachmentsOpenWithThePlaceholderReplacedByTheHostAndPdfsInTheViewer() {
        val row = openOffer("1:1012")
        texts(row).let { assertTrue(it.containsAll(listOf("Booking guide", "Resort list"))) }
        // The booking guide opens on the program host, while the resort list keeps its own host.
        clickButton(row, "Booking guide")
        assertEquals("https://perks.portal.example/perks/travel/booking-guide", webPage())
        clickButton(row, "Resort list")
        assertEquals("https://wayfarer.example/resorts", webPage())
        clickButton(row, "Rate card (PDF)")
        // A PDF opens in PdfViewerActivity with its URL in pdf_file_url, not in the web view.
        val pdf = waitFor { started().firstOrNull { it.component?.className == PdfViewerActivity::class.java.name } }
        assertEquals("https://wayfarer.example/files/rate-card.pdf", pdf.getStringExtra("pdf_file_url"))
    }

    @Test
    fun theShareTabCopiesAndSharesTheOfferLink() {
        val row = openOffer("1:1001")
        row.findViewById<View>(R.id.tab_five).performClick()
        // The share tab's copy icon is found in whichever row shows it.
        waitFor { rows().firstNotNullOfOrNull { it.findViewById<View>(R.id.first_image)?.takeIf(View::isShown) } }.performClick()
        val link = "https://perks.portal.example/discounts/offer/1:1001"
        assertEquals(link, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        rows().firstNotNullOf { it.findViewById<View>(R.id.second_image) }.performClick()
        // The chooser wraps the share intent, which is read from EXTRA_INTENT.
        val share = waitFor { started().firstOrNull { it.action == Intent.ACTION_CHOOSER } }.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The shared text ends with a line break and the same offer link that was copied.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("\n" + link))
    }

    @Test
    fun supportFormSendsTheMessageAndAnEmptyFieldIsCaught() {
        val row = openOffer("1:1001")
        row.findViewById<View>(R.id.tab_six).performClick()
        // The form is the open offer row whose submit button is shown.
        val form = waitFor { rows().firstOrNull { it is OfferOpenView && it.findViewById<View>(R.id.formSubmitButton)?.isShown == true } }
        form.findViewById<EditText>(R.id.formThirdInput).setText("Jane Doe")
        form.findViewById<EditText>(R.id.formFirstInput).setText("jane.doe@example.com")
        form.findViewById<View>(R.id.formSubmitButton).performClick()
        // The empty message is caught before sending, and the stub stays empty.
        waitFor { ShadowDialog.getShownDialogs().filter { it.isShowing }.any { d -> texts(d.window!!.decorView).any { it.contains("Please fill in your message.") } } }
        assertTrue(stub.supportMessages().isEmpty())
        // Every dialog is dismissed so the second submit starts with none showing.
        ShadowDialog.getShownDialogs().forEach { it.dismiss() }
        form.findViewById<EditText>(R.id.formSecondInput).setText("The code did not work.")
        form.findViewById<View>(R.id.formSubmitButton).performClick()
        waitFor { stub.supportMessages().any { it.message() == "The code did not work." } }
    }

    @Test
    fun locationsListTheStoresWithPhoneAndMapLinks() {
        // Expanded in its category, the offer lists all three stores of the vendor.
        route(AnalyticsScreen.CATEGORY, Bundle().apply { putLong("BUNDLE_CATEGORY_ID", 155) })
        val rv = waitFor { main.findViewById<RecyclerView>(R.id.coupons_category_items)?.takeIf { texts(it).contains("20% off any large pizza") } }
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it is OfferClosedView && texts(it).contains("20% off any large pizza") }.performClick()
        // tab_four shows the vendor's stores in the single_label of the open row.
        waitFor { rows().firstOrNull { it is OfferOpenView } }.findViewById<View>(R.id.tab_four).performClick()
        val label = waitFor { rows().filterIsInstance<OfferOpenView>().firstNotNullOfOrNull { row -> row.findViewById<TextView>(R.id.single_label)?.takeIf { it.isShown && it.text.contains("Tony's Brick Oven - Loop 120 S State St") } } }
        // The label's text is a Spanned whose ClickableSpans are the phone and map links.
        val text = label.text as android.text.Spanned
        val spans = text.getSpans(0, text.length, android.text.style.ClickableSpan::class.java)
        // Each map link lies on its "Map (… away)" label, also where the address holds the word (Maplewood Ave).
        val maps = spans.map { text.getSpanStart(it) }.filter { text.startsWith("Map", it) }
        // All three map spans start with "Map (", so the address that holds the word adds none.
        assertEquals(3, maps.count { text.startsWith("Map (", it) })
        assertEquals(3, maps.size)
        // The first span dials the first store's number; the last span opens its map in the Google
        // Maps package.
        spans.first().onClick(label)
        assertEquals("tel:312-555-0101", waitFor { started().firstOrNull { it.action == Intent.ACTION_DIAL } }.data.toString())
        spans.last().onClick(label)
        assertEquals("com.google.android.apps.maps", waitFor { started().firstOrNull { it.action == Intent.ACTION_VIEW } }.`package`)
    }

    @Test
    fun aLimitedMobileCouponIsRedeemedAtALocationUntilTheLimit() {
        openOffer("1:1001").findViewById<View>(R.id.primary_button).performClick()
        // The primary button opens a grid of locations; the wait ends once the Loop store shows.
        val grid = waitFor { main.findViewById<RecyclerView>(R.id.slide_recycler)?.takeIf { texts(it).contains("Tony's Brick Oven - Loop") } }
        (0 until grid.childCount).map { grid.getChildAt(it) }.first { texts(it).contains("Tony's Brick Oven - Loop") }.performClick()
        val redeem = waitFor { main.findViewById<View>(R.id.offer_button) }
        // The limit label reads 2 redemptions per month.
        assertEquals("2 redemptions per month", waitFor { main.findViewById<TextView>(R.id.offer_label5) }.text.toString())
        // Waits for the newest showing dialog that holds the text, then dismisses it so the next
        // click starts clean.
        fun shows(text: String) = waitFor { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && texts(it.window!!.decorView).contains(text) } }.dismiss()
        // Two redemptions succeed; the third is refused with the limit message.
        repeat(2) { redeem.performClick(); shows("Redeemed!") }
        redeem.performClick()
        shows("You have reached the redemption limit for this offer.")
        // The stub records only the two redemptions that succeeded.
        assertEquals(2, stub.redemptions().count { it.offerId() == 1001L })
    }

    /** The single offer page (home detail with an offer): its only offer opens by itself. */
    private fun openOffer(id: String): View {
        // The screen type is passed as the ordinal of OfferSection.OFFER and the offer as its id
        // string.
        route(AnalyticsScreen.HOME_DETAIL, Bundle().apply {
            putInt("BUNDLE_SCREEN_TYPE", OfferSection.OFFER.ordinal); putString("BUNDLE_OFFER", id)
        })
        return waitFor { rows().firstOrNull { it is OfferOpenView } }
    }

    /**
     * Prefers the list inside the HOME_DETAIL fragment, then the one in main; with neither, it
     * returns an empty list, so waits on it simply go on.
     */
    private fun rows(): List<View> {
        val rv = Router.getInstance().findFragmentByTag(AnalyticsScreen.HOME_DETAIL.fragmentTag)?.view
            ?.findViewById<RecyclerView>(R.id.coupons_category_items) ?: main.findViewById(R.id.coupons_category_items) ?: return emptyList()
        // Only the children RecyclerView has laid out are returned, not every item of the adapter.
        return (0 until rv.childCount).map { rv.getChildAt(it) }
    }

    /**
     * Finds the first view in depth-first order whose text equals the label exactly and clicks
     * that view itself, not a clickable ancestor.
     */
    private fun clickButton(root: View, text: String) {
        fun find(v: View): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find(root)!!.performClick()
    }

    /**
     * Takes intents until nextStartedActivity gives null, so each call empties the queue and a
     * later call will not see them.
     */
    private fun started() = generateSequence { shadowOf(app).nextStartedActivity }.toList()

    /** The next web page the app opens (in its web view activity, signed with the member's web token). */
    private fun webPage(): String =
        waitFor { started().firstOrNull { it.component?.className == WebViewActivity::class.java.name } }.let { it.getStringExtra("BUNDLE_ORIGINAL_URL") ?: it.getStringExtra("BUNDLE_OPEN_URL")!! }

    /**
     * Lists the text of every row and of every dialog shown.
     */
    override fun onScreen() = "rows: ${rows().flatMap { texts(it) }} dialogs: ${ShadowDialog.getShownDialogs().flatMap { texts(it.window!!.decorView) }}"
}
