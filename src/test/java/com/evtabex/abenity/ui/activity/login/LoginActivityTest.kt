/*
 * Drives LoginActivity under Robolectric against the stub server: password sign-in, a wrong
 * password, sending, resending and using login links, accepting or refusing the terms, the
 * login-help links, the mail fallback, and the video and panel switching. Each test launches the
 * activity, types into and taps its views, then calls `settle`. That helper pumps the main looper
 * until the background calls have answered and an expected state holds. Results are read from
 * three places: the intents recorded as started, LocalStorage from Koin, and the stub's record of
 * links sent and terms accepted.
 */
package com.evtabex.abenity.ui.activity.login

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.app.AlertDialog
import app.data.LocalStorage
import com.evtabex.abenity.R
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.activity.webview.WebViewActivity
import com.evtabex.abenity.ui.view.LoopVideoView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import stub.server.StubServer
import stubs.host.AndroidKeyStoreStandIn
import java.time.Duration

/** The launcher screen against the stub server: password and link sign-in, terms, login help, video and panels. */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    /**
     * Stops the Koin context the application started, so each test's application begins a new one.
     */
    @After
    fun stopApp() = stopKoin()

    /**
     * This is Robolectric's application for the test; its shadow records the activities started.
     */
    private val app = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        // The stub is reset before each test, so the counts of links and terms read below come
        // only from what this test does.
        stub = StubServer.start().apply { reset() }
    }

    /**
     * Settling once with an always-true condition idles the looper a single time, so work that
     * startup posted there has run.
     */
    private fun launch(intent: Intent = Intent(app, LoginActivity::class.java)): LoginActivity =
        Robolectric.buildActivity(LoginActivity::class.java, intent).setup().get().also { settle { true } }

    /** Idles the main looper until [done] holds, letting the background calls answer. */
    private fun settle(done: () -> Boolean) {
        // Each pass runs 100 ms of looper time, checks the condition, and then sleeps 50 ms of
        // real time so background threads can post their results. After 10 s of wall time it gives
        // up.
        val end = System.currentTimeMillis() + 10_000
        do {
            idle()
            if (done()) return
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        error("timed out")
    }

    /**
     * Runs the tasks due within the next 100 ms of looper time, so short delayed posts run too,
     * not only those due now.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)
    /**
     * performClick returns true only when the view has a click listener, so tapping a view without
     * one fails the test.
     */
    private fun Activity.tap(id: Int) = assertTrue(findViewById<View>(id).performClick())

    /**
     * third_input takes the username and first_input the password; cancel_button submits them.
     */
    private fun logIn(activity: Activity, username: String, password: String) {
        activity.type(R.id.third_input, username)
        activity.type(R.id.first_input, password)
        activity.tap(R.id.cancel_button)
    }

    /**
     * Returns the last AlertDialog still showing; dismissed dialogs are skipped.
     */
    private fun shownAlert(): AlertDialog? = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing }
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()
    /**
     * nextStartedActivity removes the recorded intent it returns, so each call yields the next
     * one, and a bare call discards an earlier intent.
     */
    private fun started(): Intent? = shadowOf(app).nextStartedActivity
    private fun storage(): LocalStorage = GlobalContext.get().get()

    @Test
    fun passwordLoginStoresTheSessionAndOpensMain() {
        val activity = launch()
        logIn(activity, "jdoe", "Perks2024!")
        // A successful login finishes the activity after starting the main screen.
        settle { activity.isFinishing }

        val main = started()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The first sign-in asks the main screen to show the tutorial.
        assertTrue(main.getBooleanExtra("BUNDLE_SHOW_TUTORIAL", false))
        assertEquals("perks.portal.example", storage().domain)
        assertTrue(storage().hasToken())
        assertNotNull(storage().settings)
        assertEquals("jdoe", storage().username)
    }

    @Test
    @Config(qualifiers = "land") // a turned screen shows the error too
    fun aWrongPasswordShowsTheServersErrorAndStays() {
        val activity = launch()
        logIn(activity, "jdoe", "wrong")
        // Waits until the alert shows the server's message word for word.
        settle { shownAlert()?.message() == "Invalid username or password." }
        assertFalse(activity.isFinishing)
        assertFalse(storage().hasToken())
    }

    @Test
    fun aLoginLinkIsSentOnlyForAnAddressAndCanBeResent() {
        val activity = launch()
        // Sending with an empty address leaves row6 hidden and sends no link.
        activity.tap(R.id.btnPasswordlessLogin)
        activity.tap(R.id.btnSendLink)
        idle()
        assertEquals(View.GONE, activity.findViewById<View>(R.id.row6).visibility)

        activity.type(R.id.second_input, "jane.doe@example.com")
        activity.tap(R.id.btnSendLink)
        // Waits until the stub has recorded one link.
        settle { stub.data().sentLinks().size == 1 }
        // After a send, row6 is shown and row7 is hidden.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.row6).visibility)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.row7).visibility)

        // The caption holds exactly one ClickableSpan, the resend action. Calling its onClick does
        // what a tap on that text would do.
        val caption = activity.findViewById<TextView>(R.id.caption_text)
        (caption.text as Spanned).getSpans(0, caption.text.length, ClickableSpan::class.java).single().onClick(caption)
        settle { stub.data().sentLinks().size == 2 }
        // The toast confirms the resend, and the second link goes to the same address.
        assertEquals("Mail was resent", ShadowToast.getTextOfLatestToast())
        assertEquals("jane.doe@example.com", stub.data().sentLinks().last().email())
    }

    @Test
    fun theTokenOfALoginLinkSignsIn() {
        val activity = launch()
        activity.tap(R.id.btnPasswordlessLogin)
        activity.type(R.id.second_input, "jane.doe@example.com")
        activity.tap(R.id.btnSendLink)
        settle { stub.data().sentLinks().isNotEmpty() }

        // The intent carries the PASSWORD_LESS flag, the token the stub sent under "t" and the
        // domain under "d". The same intent is launched twice to show that the token is refused
        // the second time.
        val link = Intent(app, LoginActivity::class.java).putExtra("PASSWORD_LESS", true)
            .putExtra("t", stub.data().sentLinks().last().token()).putExtra("d", "perks.portal.example")
        val second = launch(link)
        settle { second.isFinishing }
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
        assertEquals("jdoe", storage().username)

        // The link works once.
        val third = launch(link)
        // Waits for the server's refusal message; the activity stays open.
        settle { shownAlert()?.message() == "This login link is invalid or has expired." }
        assertFalse(third.isFinishing)
    }

    /**
     * This user's login gets a terms dialog. The helper returns it once its message mentions the
     * terms.
     */
    private fun termsDialogFor(activity: Activity): AlertDialog {
        logIn(activity, "tnew", "Terms2024!")
        settle { shownAlert()?.message()?.contains("Terms and Conditions") == true }
        return shownAlert()!!
    }

    @Test
    fun agreeingToTheTermsSavesThemAndOpensMain() {
        val activity = launch()
        // The positive button accepts the terms.
        termsDialogFor(activity).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle { activity.isFinishing }

        // The stub recorded an acceptance for exactly this one user.
        assertEquals("tnew", stub.data().termsAccepted().single().username())
        assertEquals(MainActivity::class.java.name, started()!!.component!!.className)
    }

    @Test
    fun disagreeingClearsTheSessionAndStays() {
        val activity = launch()
        // The negative button clears the token, records nothing at the stub, leaves the activity
        // open and starts nothing.
        termsDialogFor(activity).getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idle()

        assertFalse(storage().hasToken())
        assertTrue(stub.data().termsAccepted().isEmpty())
        assertFalse(activity.isFinishing)
        assertNull(started())
    }

    @Test
    fun loginHelpOpensTheSupportAndVerificationPagesAndTheMailApps() {
        val activity = launch()
        // Drains any intent left over from launch, so the next call reads only what the tap
        // starts.
        started()
        activity.tap(R.id.tvSupport)
        started()!!.let {
            assertEquals(WebViewActivity::class.java.name, it.component!!.className)
            // The support link opens WebViewActivity with the page address in BUNDLE_OPEN_URL.
            assertEquals("https://support.example/discounts/support/login", it.getStringExtra("BUNDLE_OPEN_URL"))
        }
        // The verification address includes the stored email, so the email is set before the tap.
        storage().setUserEmail("jane.doe@example.com")
        activity.tap(R.id.tvVerification)
        assertEquals("https://www.acmeperks.example/verify?email=jane.doe@example.com", started()!!.getStringExtra("BUNDLE_OPEN_URL"))

        // The first send with an empty field does nothing. Once an address is entered and a link
        // is sent, row8 starts a chooser that wraps an intent in the app-email category.
        activity.tap(R.id.btnPasswordlessLogin)
        activity.tap(R.id.btnSendLink)
        activity.type(R.id.second_input, "jane.doe@example.com")
        activity.tap(R.id.btnSendLink)
        idle()
        activity.tap(R.id.row8)
        started()!!.let {
            assertEquals(Intent.ACTION_CHOOSER, it.action)
            assertTrue(it.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.hasCategory(Intent.CATEGORY_APP_EMAIL))
        }
    }

    @Test
    fun aLoginApiErrorWithoutAMessageFallsBackToEmailingSupport() {
        val activity = launch()
        // Drains the launch's intent so that the only one left is the fallback.
        started()
        storage().setUserEmail("jane.doe@example.com")
        // An empty password makes the login call fail. peekNextStartedActivity waits without
        // removing the intent, so started() can still read it.
        logIn(activity, "jdoe", "")
        settle { shadowOf(app).peekNextStartedActivity() != null }

        val send = started()!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The subject is a fixed prefix followed by the stored email.
        assertEquals("Native App Login jane.doe@example.com", send.getStringExtra(Intent.EXTRA_SUBJECT))
        assertEquals("support@company.example", send.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
    }

    @Test
    fun theVideoIsTheBrandedClipAndThePanelSwitchesHalves() {
        // getIdentifier looks up the raw resource id by name at run time and returns 0 if none
        // exists. The view's current id must equal it.
        val video = app.resources.getIdentifier("loopvideo", "raw", app.packageName)
        val activity = launch()
        assertEquals(video, activity.findViewById<LoopVideoView>(R.id.video_view).currentVideoResourceId)

        // isShown is true only when the view and all of its ancestors are visible.
        fun shown(id: Int) = activity.findViewById<View>(id).isShown
        assertTrue(shown(R.id.loginContainer) && shown(R.id.regBottomLeft) && shown(R.id.renewAccount))
        assertFalse(shown(R.id.overlayFrame))

        // The link panel shows the overlay and the address field and hides the login fields and
        // the registration links.
        activity.tap(R.id.btnPasswordlessLogin)
        idle()
        assertTrue(shown(R.id.overlayFrame) && shown(R.id.second_input))
        assertFalse(shown(R.id.loginContainer) || shown(R.id.regBottomLeft) || shown(R.id.renewAccount))

        // The password button brings the login fields back and hides the overlay.
        activity.tap(R.id.btnPasswordLogin)
        idle()
        assertTrue(shown(R.id.loginContainer) && shown(R.id.regBottomLeft) && shown(R.id.renewAccount))
        assertFalse(shown(R.id.overlayFrame))
    }
}
