/*
 * Adds registration entry points to the login screen. The layout helper is a RegistrationView, and
 * onCreate wires taps on the headline, register and renewal views. Both registration paths use the
 * Router to launch RegistrationActivity for a result. Renewal differs only by passing the
 * INTENT_RENEW flag.
 */
package com.evtabex.abenity.ui.activity.login

import android.os.Build
import android.os.Bundle
import android.view.View
import app.login.BaseLoginAnimator
import app.login.RegistrationView
import app.ui.extensions.setClickListeners
import com.evtabex.abenity.R
import extensions.hideKeyboard
import com.evtabex.abenity.ui.activity.registration.RegistrationActivity
import navigation.Router

open class AbsLoginWithRegisterActivity : AbsLoginActivity() {

    /**
     * Passes no bundle, so RegistrationActivity sees no renew flag and chooses between its code
     * and plain registration forms.
     */
    private fun openRegistration() {
        Router.instance.launchForResult(navigationContext(), RegistrationActivity::class.java, null)
    }

    private fun openRenewal() {
        val bundle = Bundle()
        // RegistrationActivity reads this key, and when it is true it opens the renew screen
        // first.
        bundle.putBoolean("INTENT_RENEW", true)
        Router.instance.launchForResult(navigationContext(), RegistrationActivity::class.java, bundle)
    }

    override fun createLayoutHelper(view: View): BaseLoginAnimator {
        val animatedView = RegistrationView()
        animatedView.onViewsBound(view)
        animatedView.setupLayout()
        return animatedView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val root: View = binding.root
        root.setClickListeners(R.id.headline_text) { hideKeyboard() }
        root.setClickListeners(R.id.layout_bottom, R.id.text_register) { openRegistration() }
        root.setClickListeners(R.id.text_renew_link, R.id.text_renew_promo_code) { openRenewal() }

        // Hidden on devices below API 29
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // Only text_register is hidden here; layout_bottom keeps its listener, so registration
            // can still be opened from it.
            val button: View = root.findViewById(R.id.text_register)
            button.visibility = View.GONE
        }
    }
}
