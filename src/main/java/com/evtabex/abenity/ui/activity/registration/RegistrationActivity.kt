/*
 * Hosts the registration flow and picks its first screen in onCreate. If the intent carries
 * INTENT_RENEW set to true, it opens the renew screen. Otherwise it opens the registration-code
 * screen when the portal_registration_code_enabled resource is true, and the plain registration
 * screen when it is not. The Router places each one without a bundle, a back stack entry or
 * animation.
 */
package com.evtabex.abenity.ui.activity.registration

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.evtabex.abenity.R
import app.binding.ActivityClearBinding
import com.evtabex.abenity.ui.activity.AbsActivity
import navigation.AnalyticsScreen
import navigation.Router

open class RegistrationActivity : AbsActivity<ActivityClearBinding>(ActivityClearBinding::inflate) {

    override fun getLayoutId() = R.id.fragment_container

    /**
     * Comes from a boolean resource, so its value depends on the resources the build and device
     * configuration supply.
     */
    private val registrationCodeEnabled by lazy { resources.getBoolean(R.bool.portal_registration_code_enabled) }

    override fun setupToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    override fun finish() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The renew flag is checked before the resource setting; a missing intent or extra counts
        // as false.
        if (intent?.getBooleanExtra("INTENT_RENEW", false) == true) {
            Router.instance.replaceRouteWithoutBundle(AnalyticsScreen.RENEW, addToBackStack = false, animate = false)
        } else if (registrationCodeEnabled) {
            Router.instance.replaceRouteWithoutBundle(AnalyticsScreen.REGISTRATION_CODE, addToBackStack = false, animate = false)
        } else {
            Router.instance.replaceRouteWithoutBundle(AnalyticsScreen.REGISTRATION, addToBackStack = false, animate = false)
        }
    }

    companion object
}
