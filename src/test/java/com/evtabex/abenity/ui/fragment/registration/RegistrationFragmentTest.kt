/*
 * Drives registration starting from the login screen, against the server of the WithStubServer
 * base. openCodeScreen waits for the program settings in LocalStorage and follows the intent the
 * login screen starts. openForm then enters the code to reach the form. fill sets every field and
 * pauses so the form can react, and register adds the click and the terms dialog's Agree. Results
 * are read from dialog text, the span colours of the password rules, the registrations the server
 * received and the activities started afterwards.
 */
package com.evtabex.abenity.ui.fragment.registration

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.data.LocalStorage
import com.evtabex.abenity.R
import com.evtabex.abenity.WithStubServer
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.activity.registration.RegistrationActivity
import com.evtabex.abenity.ui.fragment.webview.WebViewFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The fixed registration form (and how the login screen opens it), against the stub server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RegistrationFragmentTest : WithStubServer() {
    @Test
    fun theLoginScreenOpensRegistrationOnItsCodeScreen() {
        // setup runs create through resume, so the login screen is showing.
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        login.findViewById<View>(R.id.text_register).performClick()
        // nextStartedActivity removes the intent from the shadow's queue.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(RegistrationActivity::class.java.name, started.component!!.className)
        // Built from the started intent, so the registration activity gets the extras the login
        // screen put in it.
        val screen = Robolectric.buildActivity(RegistrationActivity::class.java, started).setup().get()
        // The first fragment shown is the code screen.
        settle { screen.supportFragmentManager.findFragmentById(R.id.fragment_container) is RegistrationCodeFragment }
    }

    @Test
    fun aMemberRegistersWithTheFormAndIsLoggedIn() {
        val screen = openForm()
        fill(screen, "alex.morgan@example.com", "Secure2024!", "Secure2024!")
        screen.findViewById<View>(R.id.ll_state).performClick()
        settle { textView(screen.window.decorView, "Illinois") != null }
        // Picking the state's full name leaves its two-letter code in the field.
        tap(textView(screen.window.decorView, "Illinois")!!)
        settle { screen.findViewById<TextView>(R.id.state)?.isShown == true }
        assertEquals("IL", screen.findViewById<TextView>(R.id.state).text.toString())

        // Every rule shows as passed, and the button is on.
        val rules = screen.findViewById<TextView>(R.id.password_requirements).text as Spanned
        val colours = rules.getSpans(0, rules.length, ForegroundColorSpan::class.java).map { it.foregroundColor }
        // The emptiness check comes first because all is true for an empty list.
        assertTrue(colours.isNotEmpty() && colours.all { it == -0xcd70d7 })
        assertTrue(screen.findViewById<View>(R.id.register_button).isEnabled)

        screen.findViewById<View>(R.id.register_button).performClick()
        // Register first shows the terms dialog; only Agree sends the registration.
        settle { dialogText().contains("Terms and Conditions") }
        tap(textView(ShadowDialog.getLatestDialog().window!!.decorView, "Agree")!!)
        settle { stub.registrations().isNotEmpty() }

        // single fails unless exactly one registration arrived.
        val sent = stub.registrations().single()
        assertEquals("alex.morgan@example.com", sent.email())
        // The username is taken from the account_number field that fill sets.
        assertEquals("amorgan", sent.username())
        assertEquals("IL", sent.fields()["state"])
        // peek leaves the intent queued, so the next line can take it.
        settle { shadowOf(app).peekNextStartedActivity()?.component?.className == LoginActivity::class.java.name }
        val next = shadowOf(app).nextStartedActivity
        // The login screen is started with the e-mail and password it needs to sign in.
        assertEquals("alex.morgan@example.com", next.getStringExtra("INTENT_REGISTER_RESULT_LOGIN"))
        assertEquals("Secure2024!", next.getStringExtra("INTENT_REGISTER_RESULT_PASS"))
        // The login screen signs the new member in with them, once: a pause (a dialog, a trip away) sends no second sign-in.
        val login = Robolectric.buildActivity(LoginActivity::class.java, next).setup()
        settle { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        // Stands in for a dialog or a trip away from the screen.
        login.pause().resume()
        pause(2000)
        // generateSequence drains the started intents until null; exactly one of them may be
        // MainActivity.
        assertEquals(1, generateSequence { shadowOf(app).nextStartedActivity }.count { it.component?.className == MainActivity::class.java.name })
    }

    @Test
    fun aRegistrationCodeFindsItsProgramAndAWrongCodeShowsTheServersAnswer() {
        val screen = openCodeScreen()
        screen.findViewById<EditText>(R.id.registration_code_input).setText("NOPE")
        screen.findViewById<View>(R.id.registration_code_button).performClick()
        settle { dialogText().contains("not found") }
        // The dialog text is the failure message, so a failed check shows what was displayed.
        assertTrue(dialogText(), dialogText().contains("That registration code was not found."))

        ShadowDialog.getLatestDialog().dismiss()
        // The same screen then takes the right code, and the form's code field shows it.
        assertEquals("ACME2024", openForm(screen).findViewById<EditText>(R.id.registration_code).text.toString())
    }

    @Test
    fun theFormCatchesAMissingOrMismatchedPasswordItself() {
        val screen = openForm()
        // With both passwords empty, the missing-confirmation message comes up.
        fill(screen, "alex.morgan@example.com", "", "")
        screen.findViewById<View>(R.id.register_button).performClick()
        settle { dialogText().isNotEmpty() }
        assertTrue(dialogText().contains(app.getString(R.string.register_missing_password_confirmation_message)))

        ShadowDialog.getLatestDialog().dismiss()
        // A password with an empty confirmation gives the mismatch message, not the missing one.
        fill(screen, "alex.morgan@example.com", "Secure2024!", "")
        screen.findViewById<View>(R.id.register_button).performClick()
        settle { dialogText().contains(app.getString(R.string.register_password_mismatch_message)) }
        assertTrue(dialogText().contains(app.getString(R.string.register_password_mismatch_message)))
        // Neither attempt reached the server.
        assertTrue(stub.registrations().isEmpty())
    }

    @Test
    fun aWeakPasswordShowsItsFailedRulesAndKeepsTheButtonOff() {
        val screen = openForm()
        // An all-lowercase password, typed twice, fails at least one rule.
        fill(screen, "alex.morgan@example.com", "secure", "secure")
        assertEquals("Your Acme password must meet these requirements:", screen.findViewById<TextView>(R.id.pw_req_desc).text.toString())
        val rules = screen.findViewById<TextView>(R.id.password_requirements).text as Spanned
        // At least one rule span has the failing colour.
        assertTrue(rules.getSpans(0, rules.length, ForegroundColorSpan::class.java).any { it.foregroundColor == -0x3ec2c3 })
        assertFalse(screen.findViewById<View>(R.id.register_button).isEnabled)
    }

    @Test
    fun theServersErrorsShowAndAnExpiredMemberIsOfferedTheRenewPage() {
        val screen = openForm()
        // An e-mail the server already knows.
        register(screen, "jane.doe@example.com")
        settle { dialogText().contains("already registered") }
        assertTrue(dialogText(), dialogText().contains("That e-mail address is already registered."))

        ShadowDialog.getLatestDialog().dismiss()
        // A member whose membership has lapsed.
        register(screen, "max.lapsed@example.com")
        settle { dialogText().contains("Renew Your Membership") }
        tap(textView(ShadowDialog.getLatestDialog().window!!.decorView, "Renew")!!)
        settle { screen.supportFragmentManager.fragments.any { it is WebViewFragment } }
        val web = screen.supportFragmentManager.fragments.first { it is WebViewFragment }
        // Renew opens a WebViewFragment whose BUNDLE_OPEN_URL ends with the renew path.
        assertTrue(web.requireArguments().getString("BUNDLE_OPEN_URL")!!.endsWith("/perks/renew"))
    }

    @Test
    fun theContactDialogDialsOrEmailsTheTeam() {
        val screen = openForm()
        screen.findViewById<View>(R.id.tv_call_or_mail).performClick()
        settle { dialogText().contains("Contact Us") }
        tap(textView(ShadowDialog.getLatestDialog().window!!.decorView, "Call")!!)
        settle { shadowOf(app).peekNextStartedActivity() != null }
        // Call starts a dial intent.
        assertEquals(Intent.ACTION_DIAL, shadowOf(app).nextStartedActivity.action)
    }

    /** Opens registration from the login screen, once that screen has the program's settings (and password rules). */
    private fun openCodeScreen(): RegistrationActivity {
        val login = Robolectric.buildActivity(LoginActivity::class.java).setup().get()
        // LocalStorage comes from Koin; non-null settings mean the login screen's settings load
        // has finished.
        settle { KoinJavaComponent.get<LocalStorage>(LocalStorage::class.java).settings != null }
        login.findViewById<View>(R.id.text_register).performClick()
        // The queued intent is the one text_register started.
        val screen = Robolectric.buildActivity(RegistrationActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle { screen.findViewById<View>(R.id.registration_code_button) != null }
        return screen
    }

    /** The program's registration code opens the form. */
    private fun openForm(screen: RegistrationActivity = openCodeScreen()): RegistrationActivity {
        screen.findViewById<EditText>(R.id.registration_code_input).setText("ACME2024")
        screen.findViewById<View>(R.id.registration_code_button).performClick()
        // register_button exists only once the form has replaced the code screen.
        settle { screen.findViewById<View>(R.id.register_button) != null }
        return screen
    }

    private fun fill(screen: Activity, email: String, password: String, confirm: String) {
        // Names, account number and country_code are fixed; only the e-mail and the two passwords
        // vary by call.
        mapOf(R.id.registration_first_name to "Alex", R.id.registration_last_name to "Morgan", R.id.registration_email to email,
            R.id.account_number to "amorgan", R.id.tv_registration_password to password, R.id.password_confirm to confirm,
            R.id.country_code to "60601").forEach { (id, text) -> screen.findViewById<EditText>(id).setText(text) }
        // Callers check the rules and the button straight after fill, so this pause is what gives
        // the form time to react to the text.
        pause(1500)
    }

    /**
     * Ends after Agree without waiting; callers settle on the server's answer.
     */
    private fun register(screen: Activity, email: String) {
        fill(screen, email, "Secure2024!", "Secure2024!")
        screen.findViewById<View>(R.id.register_button).performClick()
        settle { dialogText().contains("Terms and Conditions") }
        tap(textView(ShadowDialog.getLatestDialog().window!!.decorView, "Agree")!!)
    }
}
