package com.evtabex.abenity.ui.activity.webview

import android.content.Intent
import android.os.Looper
import android.view.View
import android.webkit.WebView
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The in-app web page: signed member-site pages, share, back and forward, and links that leave the web view. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class WebViewActivityTest : SignedIn() {

    private fun page(url: String): WebViewActivity {
        val intent = Intent(app, WebViewActivity::class.java).putExtra("BUNDLE_OPEN_URL", url).putExtra("BUNDLE_SHOW_SHARE", true)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
    }

    private fun WebViewActivity.webView() = findViewById<WebView>(R.id.web_view)

    @Test
    fun aSignedPageLoadsAndIsSharedWithBackAndForward() {
        val main = logIn()
        main.tapItem(NavigationItem.HOTELS) // a member-site page: a web session token is fetched first
        val opened = started(WebViewActivity::class.java)
        val url = opened.getStringExtra("BUNDLE_OPEN_URL")!!
        assertTrue(url, Regex("https://perks\\.portal\\.example/discounts/travel\\?token=\\w+").matches(url))
        val web = Robolectric.buildActivity(WebViewActivity::class.java, opened).setup().get()
        assertEquals(url, web.webView().url)
        shadowOf(web).clickMenuItem(R.id.action_share)
        val share = waitFor { shadowOf(app).nextStartedActivity?.takeIf { it.action == Intent.ACTION_SEND } }
        assertEquals(url, share.getStringExtra(Intent.EXTRA_TEXT))
        // A link followed in the page (the history the web engine keeps), then the panel's back and forward arrows.
        listOf(url, "https://perks.portal.example/discounts/travel/hotels").forEach { shadowOf(web.webView()).pushEntryToHistory(it) }
        web.findViewById<View>(R.id.iv_back_navigation_icon).performClick()
        assertEquals(url, web.webView().url)
        web.findViewById<View>(R.id.iv_forward).performClick()
        assertEquals("https://perks.portal.example/discounts/travel/hotels", web.webView().url)
    }

    @Test
    fun phoneAndTextLinksGoOutAsIntentsAndAPdfOpensInTheViewer() {
        logIn()
        for (link in listOf("tel:8005550100", "sms:8005550100", "mms:8005550100")) {
            page(link)
            shadowOf(Looper.getMainLooper()).idle()
            val out = shadowOf(app).nextStartedActivity
            assertEquals(listOf(Intent.ACTION_VIEW, link), listOf(out.action, out.dataString))
        }
        val pdf = "https://www.acmeperks.example/guide.pdf"
        assertEquals("https://drive.google.com/viewerng/viewer?embedded=true&url=$pdf", page(pdf).webView().url)
        // An address without a scheme is no special link: it loads as it is.
        assertEquals("perks.portal.example/perks/holidays", page("perks.portal.example/perks/holidays").webView().url)
    }
}
