/*
 * Exercises three more-perks screens from the drawer. Native graphics mode makes the bitmaps the
 * app writes hold real pixels that ZXing can decode. read pads a bitmap with white and decodes it.
 * shareTarget builds fake apps that the package manager returns for image sends, so the share
 * dialog lists them in a known order. Each test logs in, opens its item on the expected route, and
 * checks the URLs or intents the screen produces.
 */
package com.evtabex.abenity.ui.fragment

import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Looper
import android.webkit.WebView
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.activity.webview.WebViewActivity
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import navigation.AnalyticsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File

/** The drawer's more perks: scan to join, the Disney parks and movie showtimes. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MorePerksTest : SignedIn() {

    /** Reads a QR code (with a white quiet zone added around it, as on paper). */
    private fun read(qr: Bitmap): String {
        // Every array slot starts as -1, which is opaque white in ARGB, so the border stays white.
        // For example, a 100x100 code becomes a 180x180 array with a 40-pixel frame.
        val pad = 40
        val pixels = IntArray((qr.width + 2 * pad) * (qr.height + 2 * pad)) { -1 }
        // Copies source row y into padded row y + pad, offset by pad columns, with the padded
        // width as the row start. Row 0 of a 100-wide code therefore starts at index 40 * 180 + 40
        // = 7240.
        for (y in 0 until qr.height) qr.getPixels(pixels, (y + pad) * (qr.width + 2 * pad) + pad, qr.width, 0, y, qr.width, 1)
        // HybridBinarizer turns luminance into black and white. decode throws if it finds no code,
        // which fails the test.
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(RGBLuminanceSource(qr.width + 2 * pad, qr.height + 2 * pad, pixels)))).text
    }

    /**
     * A minimal ResolveInfo with a label and an activity whose package is set, so an intent can be
     * aimed at that package.
     */
    private fun shareTarget(pkg: String) = ResolveInfo().apply {
        nonLocalizedLabel = pkg
        activityInfo = ActivityInfo().apply { packageName = pkg; name = "$pkg.Share"; applicationInfo = ApplicationInfo().apply { packageName = pkg } }
    }

    @Test
    fun scanToJoinDrawsTheJoinLinkAndSharesItThroughTheAppsChooser() {
        // Registers both fake apps for ACTION_SEND with an image type; the mail app is listed
        // first and the messaging app second.
        shadowOf(app.packageManager).addResolveInfoForIntent(Intent(Intent.ACTION_SEND).setType("image/*"), listOf(shareTarget("com.example.mail"), shareTarget("com.example.messaging")))
        val main = logIn()
        main.open(NavigationItem.SCAN_TO_JOIN, AnalyticsScreen.SCAN_TO_JOIN)
        val link = "https://perks.portal.example/go?ref=com.example.memberapp"
        val file = File(app.cacheDir, "qr_temp.png")
        // Waits until the app has written the QR file to its cache. The decoded bitmap must read
        // back as the join link.
        assertEquals(link, read(waitFor { file.takeIf { it.exists() }?.inputStream()?.use { BitmapFactory.decodeStream(it) } }))
        // Each pick reopens the share dialog, taps entry i, runs queued work and returns the next
        // started intent.
        fun pick(i: Int): Intent {
            main.click(R.id.share_button)
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(i)
            shadowOf(Looper.getMainLooper()).idle()
            return shadowOf(app).nextStartedActivity
        }
        val mail = pick(0)
        assertEquals("com.example.mail", mail.`package`)
        // The image is sent as a content URI for the cached file through the app's file provider.
        assertEquals(Uri.parse("content://com.evtabex.abenity.provider/cache/qr_temp.png"), mail.getParcelableExtra(Intent.EXTRA_STREAM))
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith(link))
        val message = pick(1) // a messaging app gets the text only
        // The second entry gets no stream extra, only the text ending in the link.
        assertNull(message.getParcelableExtra(Intent.EXTRA_STREAM))
        assertTrue(message.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("join: $link"))
    }

    @Test
    fun disneyParkRowsOpenTheirTicketsAndParkPages() {
        val main = logIn()
        main.open(NavigationItem.DISNEY_PARKS, AnalyticsScreen.DISNEY_PARKS)
        val screen = main.window.decorView
        screen.tapText("Buy tickets")
        assertEquals("https://www.acmeperks.example/disney/walt-disney-world/tickets", started(WebViewActivity::class.java).getStringExtra("BUNDLE_OPEN_URL"))
        screen.tapText("Park information")
        // Both rows open the web page activity, each with its own URL extra.
        assertEquals("https://disneyworld.disney.go.com/", started(WebViewActivity::class.java).getStringExtra("BUNDLE_OPEN_URL"))
    }

    @Test
    fun movieShowtimesOpenForTheMembersLocationAndTheHeaderOpensTickets() {
        val main = logIn()
        main.open(NavigationItem.MOVIE_SHOWTIME, AnalyticsScreen.MOVIE)
        val url = waitFor { main.findViewById<WebView>(R.id.web_view).url }
        // The query carries the member's postal code and city, URL-encoded (%2C%20 is a comma and
        // a space).
        assertEquals("https://m.movies.example/includes/geo?zip=60603&city=Chicago%2C%20IL", url)
        main.click(R.id.btn_movie_tickets)
        main.waitRoute(AnalyticsScreen.MOVIE_TICKETS)
        // Opening movie tickets from the header changes the route without finishing the activity.
        assertFalse(main.isFinishing)
    }
}
