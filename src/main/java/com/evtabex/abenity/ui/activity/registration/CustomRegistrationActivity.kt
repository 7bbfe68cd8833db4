/*
 * Entry activity for a custom program registration. If the launching intent has no program key, it
 * finishes at once. Otherwise it copies the key, an optional registration code and a deep-link
 * flag into a new bundle and has the Router put the CUSTOM_REGISTRATION screen in its container.
 * Toolbar up navigation goes through onBackPressed, and every finish plays the slide animation.
 */
package com.evtabex.abenity.ui.activity.registration

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.evtabex.abenity.R
import app.binding.ActivityClearBinding
import com.evtabex.abenity.ui.activity.AbsActivity
import navigation.AnalyticsScreen
import navigation.Router

class CustomRegistrationActivity : AbsActivity<ActivityClearBinding>(ActivityClearBinding::inflate) {

    override fun getLayoutId() = R.id.fragment_container

    /**
     * Read lazily, on first use in onCreate; it is null when there is no intent or the extra is
     * absent.
     */
    private val programKey by lazy { intent?.getStringExtra("BUNDLE_CUSTOM_PROGRAM_KEY") }

    override fun setupToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        toolbar?.setNavigationOnClickListener { onBackPressed() }
    }

    /**
     * The slide transition runs on every finish path, including the early exit for a missing program
     * key.
     */
    override fun finish() {
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null and empty keys both leave here, before any route is added.
        if (programKey.isNullOrEmpty()) {
            finish()
            return
        }

        // check extras for CustomRegistrationActivity
        val customRegistrationCode = intent?.getStringExtra("BUNDLE_CUSTOM_REG_CODE")
        val isFromDeepLink = intent?.getBooleanExtra("BUNDLE_CUSTOM_IS_FROM_DEEP_LINK", false) ?: false
        // The size passed to Bundle is only a capacity hint; all three entries are stored.
        val newExtras = Bundle(1).apply {
            // The same keys are reused, so the target screen reads the values as the launcher sent
            // them; a missing code is stored as null.
            putString("BUNDLE_CUSTOM_PROGRAM_KEY", programKey)
            putString("BUNDLE_CUSTOM_REG_CODE", customRegistrationCode)
            putBoolean("BUNDLE_CUSTOM_IS_FROM_DEEP_LINK", isFromDeepLink)
        }
        Router.instance.replaceRoute(AnalyticsScreen.CUSTOM_REGISTRATION, newExtras, addToBackStack = false, animate = false)
    }

    companion object
}
