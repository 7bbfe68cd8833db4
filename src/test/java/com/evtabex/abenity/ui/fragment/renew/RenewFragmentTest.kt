/*
 * Checks the renew screen, which is RegistrationActivity started with INTENT_RENEW set to true,
 * against the stub server. One test follows a lapsed member from a refused login, through a
 * renewal, to a login that reaches MainActivity. The other covers a missing last name and a member
 * id the stub does not match. A login is started by building LoginActivity with the
 * register-result extras, and the renew form is filled and submitted through renew, with settle
 * stepping the paused looper after each step.
 */
package com.evtabex.abenity.ui.fragment.renew

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.evtabex.abenity.R
import com.evtabex.abenity.WithStubServer
import com.evtabex.abenity.ui.fragment.registration.dialogText
import com.evtabex.abenity.ui.fragment.registration.settle
import com.evtabex.abenity.ui.fragment.registration.tap
import com.evtabex.abenity.ui.fragment.registration.textView
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.activity.registration.RegistrationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog

/** The renew screen (RegistrationActivity with INTENT_RENEW), against the stub server. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class RenewFragmentTest : WithStubServer() {
    @Test
    fun anExpiredMemberRenewsAndCanThenLogIn() {
        // Refused until renewed.
        logIn()
        // The expired member's login should show a dialog that asks for renewal.
        settle { dialogText().contains("Please renew") }
        assertTrue(dialogText(), dialogText().contains("Your membership has expired."))
        // dialogText reads the latest dialog only while it is showing, so dismissing this one
        // keeps it from being read later as the current one.
        ShadowDialog.getLatestDialog().dismiss()
        // A null here means no activity was started for the refused login.
        assertNull(shadowOf(app).nextStartedActivity)

        val screen = openRenew()
        // These details are expected to match the lapsed member known to the stub.
        renew(screen, "Max", "Lapsed", "ACM-100003")
        settle { dialogText().contains("Success") }
        // The success dialog is expected to quote the member id that was sent.
        assertTrue(dialogText().contains("ACM-100003"))
        val renewal = stub.renewals().single()
        // The recorded renewal's new expiry must fall after the stub's own today, not the
        // machine's clock.
        assertTrue(renewal.newExpiry().isAfter(stub.today()))
        // Tapping Ok on the success dialog is expected to finish the renew screen.
        tap(textView(ShadowDialog.getLatestDialog().window!!.decorView, "Ok")!!)
        assertTrue(screen.isFinishing)

        // The same credentials as before are used; after the renewal, the login is expected to
        // start MainActivity.
        logIn()
        settle { shadowOf(app).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun anEmptyLastNameIsCaughtAndAWrongMemberIdShowsTheServersRefusal() {
        val screen = openRenew()
        // With the last name empty, the check is expected to happen in the app, since the message
        // is the app's own lastNameRequired string.
        renew(screen, "Max", "", "ACM-100003")
        // Any dialog text ends the wait; the next line then checks which message it is.
        settle { dialogText().isNotEmpty() }
        assertTrue(dialogText().contains(app.getString(R.string.lastNameRequired)))

        // The screen stays open, so the same form is submitted again with a member id the stub
        // does not know.
        ShadowDialog.getLatestDialog().dismiss()
        renew(screen, "Max", "Lapsed", "ACM-999999")
        settle { dialogText().contains("could not find") }
        assertTrue(dialogText(), dialogText().contains("We could not find a membership with those details."))
        // Neither the empty last name nor the unknown id leads to a recorded renewal.
        assertTrue(stub.renewals().isEmpty())
    }

    /** The login screen as the renewal hands the member's credentials back to it. */
    private fun logIn() {
        // No field is typed and no button is clicked: the test relies on setup alone to start the
        // login from these two extras.
        val login = Intent(app, LoginActivity::class.java)
            .putExtra("INTENT_REGISTER_RESULT_LOGIN", "mlapsed").putExtra("INTENT_REGISTER_RESULT_PASS", "Expired123")
        Robolectric.buildActivity(LoginActivity::class.java, login).setup()
    }

    private fun openRenew(): RegistrationActivity {
        val intent = Intent(app, RegistrationActivity::class.java).putExtra("INTENT_RENEW", true)
        // setup() runs create, start and resume; the form appears later, so settle waits for
        // submit_button.
        val screen = Robolectric.buildActivity(RegistrationActivity::class.java, intent).setup().get()
        settle { screen.findViewById<View>(R.id.submit_button) != null }
        return screen
    }

    /**
     * Fills the three fields and clicks submit but does not wait; each caller settles on the reply
     * it expects.
     */
    private fun renew(screen: RegistrationActivity, first: String, last: String, memberId: String) {
        screen.findViewById<EditText>(R.id.first_name_input).setText(first)
        screen.findViewById<EditText>(R.id.last_name_input).setText(last)
        screen.findViewById<EditText>(R.id.member_id_input).setText(memberId)
        screen.findViewById<View>(R.id.submit_button).performClick()
    }
}
