package webview

import android.view.View
import android.webkit.GeolocationPermissions
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ProgressBar

/**
 * Shows page loading in [progressBar] (hidden once a page is fully loaded) and lets pages use the
 * location, which the web screens enable in their WebView settings.
 */
class WebChromeClientImpl(private val progressBar: ProgressBar) : WebChromeClient() {

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        progressBar.progress = newProgress
        progressBar.visibility = if (newProgress < 100) View.VISIBLE else View.GONE
    }

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback) {
        // Granted for this page only, not remembered
        callback.invoke(origin, true, false)
    }
}
