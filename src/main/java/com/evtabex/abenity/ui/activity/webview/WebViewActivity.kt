/*
 * Hosts a web view screen. On creation it passes the launch intent's extras to the router as a
 * replacement WEB_VIEW route. The toolbar's up button is wired to finish, and every finish plays a
 * transition animation. Each resume reports the screen to analytics.
 */
package com.evtabex.abenity.ui.activity.webview

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.evtabex.abenity.ui.activity.AbsActivity
import navigation.AnalyticsScreen
import navigation.Router
import res.AnimRes
import res.IdRes

class WebViewActivity : AbsActivity<app.binding.ActivityClearBinding>(InflateLayout) {

    override fun getLayoutId() = IdRes.web_view_container

    override fun setupToolbar(toolbar: Toolbar?) {
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
        }
        toolbar?.setNavigationOnClickListener(closeOnNavigationClick())
    }

    override fun finish() {
        // Runs before super.finish so the enter and exit animations apply to this closing
        // transition.
        overridePendingTransition(AnimRes.enter, AnimRes.exit)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        openWebView(extras)
    }

    private fun openWebView(params: Bundle?) {
        // With no extras the route is left unchanged.
        if (params != null) {
            Router.getInstance()
                .replaceRoute(AnalyticsScreen.WEB_VIEW, params, false, false)
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsTracker.track(this, "WebView")
    }

    companion object {
        private fun WebViewActivity.closeOnNavigationClick() = View.OnClickListener {
            finish()
        }
    }
}
