/*
 * Drives the flexible registration activity under Robolectric with the main looper paused, against
 * the stub server that WithStubServer provides, and checks what the stub recorded and which screen
 * the app started next. Each test builds the activity through openForm, which blocks until a field
 * hinted "E-mail address" is on screen. The hinted fields are then found with byHint, while the
 * password fields and the terms checkbox are found by id. Because the looper is paused, nothing
 * posted to it runs unless settle or pause steps it, so every click is followed by one of them
 * before any assertion.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import com.evtabex.abenity.R
import com.evtabex.abenity.WithStubServer
import com.evtabex.abenity.ui.fragment.registration.dialogText
import com.evtabex.abenity.ui.fragment.registration.pause
import com.evtabex.abenity.ui.fragment.registration.settle
import com.evtabex.abenity.ui.fragment.registration.tap
import com.evtabex.abenity.ui.fragment.registration.textView
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.activity.registration.CustomRegistrationActivity
import com.evtabex.abenity.ui.fragment.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The flexible registration form (CustomRegistrationActivity, opened by a link), against the stub server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FlexibleRegistrationFragmentTest : WithStubServer() {
    @Test
    fun aLinkOpensTheServersFormWhichRegistersAMember() {
        // The intent has no data and no explicit class, only the VIEW action, the browsable
        // category and the app's package, so resolving it checks which activity the app routes
        // such links to without starting anything.
        val link = Intent(Intent.ACTION_VIEW).addCategory(Intent.CATEGORY_BROWSABLE).setPackage(app.packageName)
        assertEquals(CustomRegistrationActivity::class.java.name,
            app.packageManager.resolveActivity(link, 0)!!.activityInfo.name)

        // openForm has already waited for the form, so fill can find its fields at once.
        val screen = openForm()
        fill(screen, "robin.lee@example.com")
        screen.findViewById<View>(R.id.btn_register).performClick()
        // The request completes only while the looper is stepped, so settle runs it until the stub
        // has recorded a registration, failing after its default ten seconds.
        settle { stub.registrations().isNotEmpty() }
        // single() fails on zero or on two or more registrations, so a doubled submit would also
        // fail here.
        val sent = stub.registrations().single()
        assertEquals("flexible", sent.form())
        assertEquals("Robin", sent.fields()["u_firstname"])
        // The terms value comes from the checkbox that fill clicks; its name differs from the
        // other field names, which start with u_.
        assertEquals("true", sent.fields()["terms"])
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it
        // with nextStartedActivity.
        settle { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        val next = shadowOf(app).nextStartedActivity
        // The e-mail and the password typed in fill come back as the two register-result extras of
        // the LoginActivity intent.
        assertEquals("robin.lee@example.com", next.getStringExtra("INTENT_REGISTER_RESULT_LOGIN"))
        assertEquals("Welcome2024", next.getStringExtra("INTENT_REGISTER_RESULT_PASS"))
    }

    @Test
    fun withoutAProgramKeyItCloses() {
        // The intent has no BUNDLE_CUSTOM_PROGRAM_KEY extra, so the activity is expected to finish
        // during setup, before any form appears.
        val screen = Robolectric.buildActivity(CustomRegistrationActivity::class.java,
            Intent(app, CustomRegistrationActivity::class.java)).setup().get()
        assertTrue(screen.isFinishing)
    }

    @Test
    fun theServersFieldErrorShows() {
        val screen = openForm()
        // Nothing has been typed, so the error has to come from the stub's reply; the test waits
        // for its wording in a dialog.
        screen.findViewById<View>(R.id.btn_register).performClick()
        settle { dialogText().contains("is required") }
        // Passing dialogText() as the message prints the dialog's text if the assertion fails.
        assertTrue(dialogText(), dialogText().contains("E-mail address is required."))
        assertTrue(stub.registrations().isEmpty())
    }

    @Test
    fun aTakenEmailOffersALoginLinkAndAnExpiredOneTheRenewPage() {
        val screen = openForm()
        // The stub is expected to treat this address as already registered and answer with a
        // dialog instead of a registration.
        fill(screen, "jane.doe@example.com")
        screen.findViewById<View>(R.id.btn_register).performClick()
        settle { dialogText().contains("already registered") }
        // tap clicks the nearest clickable ancestor of the forgot-password text, as a touch would,
        // since the text view itself may not take clicks.
        tap(textView(ShadowDialog.getLatestDialog().window!!.decorView, app.getString(R.string.forgot_password))!!)
        settle { dialogText().contains(app.getString(R.string.check_your_email)) }
        // The stub records exactly one sent link, for the address that was typed, so the request
        // carries the form's e-mail.
        assertEquals("jane.doe@example.com", stub.sentLinks().single().email())

        // The same screen is used again: only the e-mail changes, and the other fields keep the
        // values from fill.
        byHint(screen.window.decorView, "E-mail address")!!.setText("max.lapsed@example.com")
        screen.findViewById<View>(R.id.btn_register).performClick()
        settle { dialogText().contains("Renew Your Membership") }
        // textView compares text case-insensitively and only matches views that are shown, so a
        // hidden "Renew" is skipped.
        tap(textView(ShadowDialog.getLatestDialog().window!!.decorView, "Renew")!!)
        // The renew page is expected to open as a WebViewFragment inside this activity rather than
        // as a new activity.
        settle { screen.supportFragmentManager.fragments.any { it is WebViewFragment } }
        val web = screen.supportFragmentManager.fragments.first { it is WebViewFragment }
        assertEquals("https://perks.portal.example/perks/renew", web.requireArguments().getString("BUNDLE_OPEN_URL"))
    }

    /**
     * Each test that reaches the form starts here; BUNDLE_CUSTOM_PROGRAM_KEY carries the program
     * host.
     */
    private fun openForm(): CustomRegistrationActivity {
        val intent = Intent(app, CustomRegistrationActivity::class.java).putExtra("BUNDLE_CUSTOM_PROGRAM_KEY", "perks.portal.example")
        val screen = Robolectric.buildActivity(CustomRegistrationActivity::class.java, intent).setup().get()
        // setup() runs create, start and resume, but the hinted fields appear later, so settle
        // steps the looper until one exists.
        settle { byHint(screen.window.decorView, "E-mail address") != null }
        return screen
    }

    /**
     * Fills every field the registration needs and ticks the terms box; it does not submit.
     */
    private fun fill(screen: CustomRegistrationActivity, email: String) {
        val root = screen.window.decorView
        // The !! fails the test at once if a field with that exact hint is missing.
        mapOf("E-mail address" to email, "First name" to "Robin", "Last name" to "Lee", "ZIP code" to "98104")
            .forEach { (hint, text) -> byHint(root, hint)!!.setText(text) }
        screen.findViewById<EditText>(R.id.loginPasswordInput).setText("Welcome2024")
        screen.findViewById<EditText>(R.id.loginEmailInput).setText("Welcome2024")
        screen.findViewById<View>(R.id.checkItemCheckBox).performClick()
        // The field changes give no event to wait for, so the looper is stepped for half a second
        // before the caller clicks register.
        pause(500)
    }

    /**
     * Searches depth first in child order and returns the first EditText whose hint matches
     * exactly, case included; unlike textView, it does not check whether the view is shown.
     */
    private fun byHint(v: View, hint: String): EditText? {
        if (v is EditText && v.hint?.toString() == hint) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) byHint(v.getChildAt(i), hint)?.let { return it }
        return null
    }
}
