/*
 * Tests the support form of a signed-in member, opened from the navigation drawer. support() logs
 * in, opens the form, fills name, e-mail and message, and clicks send without waiting for
 * anything. One test waits for the HOME route and the message recorded by the stub, then draws
 * frames until the drawer reports open. The other sends an empty message and checks for the error
 * dialog, the unchanged route and an empty stub.
 */
package com.evtabex.abenity.ui.fragment.support

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import com.evtabex.abenity.R
import com.evtabex.abenity.SignedIn
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import navigation.AnalyticsScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** Request support from the drawer: the message goes to the support desk, then home with the drawer open. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SupportFragmentTest : SignedIn() {

    /**
     * The name and e-mail stay fixed; only the message varies per test.
     */
    private fun support(message: String): MainActivity = logIn().also {
        it.open(NavigationItem.REQUEST_SUPPORT, AnalyticsScreen.SUPPORT)
        it.findViewById<EditText>(R.id.et_name).setText("Jane Doe")
        it.findViewById<EditText>(R.id.et_email).setText("jdoe@example.com")
        it.findViewById<EditText>(R.id.et_message).setText(message)
        it.click(R.id.btn_send_message)
    }

    @Test
    fun aMessageIsSentThenHomeOpensWithTheDrawer() {
        val main = support("My card does not show my member number.")
        main.waitRoute(AnalyticsScreen.HOME)
        // single() fails if the stub recorded no message or more than one.
        val sent = stub.supportMessages().single()
        assertEquals(listOf("Jane Doe", "jdoe@example.com", "My card does not show my member number."), listOf(sent.name(), sent.email(), sent.message()))
        // The drawer slides open as the screen draws its frames.
        val screen = main.window.decorView
        // A bitmap the size of the screen serves only as a target, so that draw() can be called on
        // the view tree.
        val frame = Canvas(Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888))
        // Each round draws one frame and advances the looper by 16 ms; takeIf turns false into
        // null, so the wait goes on until the drawer is open.
        waitFor {
            screen.draw(frame)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
            main.findViewById<DrawerLayout>(R.id.drawer_layout).isDrawerOpen(GravityCompat.START).takeIf { it }
        }
    }

    @Test
    fun anEmptyMessageIsRefusedAndNothingIsSent() {
        val main = support("")
        // The error dialog, beside the location disclosure of a first start.
        waitFor { ShadowDialog.getShownDialogs().any { it.findViewById<TextView>(android.R.id.message)?.text?.toString() == "Please fill in your message." } }
        // The route stays SUPPORT, so the app did not leave the form.
        assertEquals(AnalyticsScreen.SUPPORT, main.route())
        // Nothing was sent to the stub for the empty message.
        assertTrue(stub.supportMessages().isEmpty())
    }
}
