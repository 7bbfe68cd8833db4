package webview

import android.graphics.Bitmap
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.evtabex.abenity.ui.fragment.webview.WebViewFragment

/**
 * Keeps a web screen in step with its WebView: the back and forward icons (enabled while there is
 * history that way), the toolbar title taken from the page when [titleFromPage], special links
 * (tel, sms, mms, PDF) through WebViewFragment.resolveUrl, and [injectJavascript] run after every
 * page load.
 */
class WebViewClientImpl(
    private val toolbar: Toolbar?,
    private val backIcon: View,
    private val forwardIcon: View,
    private val webView: WebView,
    private val titleFromPage: Boolean,
    private val injectJavascript: String?
) : WebViewClient() {
    private var originalUrl: String? = null
    private var loadError = false

    init {
        backIcon.setOnClickListener { if (webView.canGoBack()) goBack() }
        forwardIcon.setOnClickListener { if (webView.canGoForward()) webView.goForward() }
    }

    /**
     * The URL the opened page was reached from, which only redirects to it.
     */
    fun setOriginalUrl(url: String?) {
        originalUrl = url
    }

    /**
     * Whether the last main page failed to load.
     */
    fun hasLoadError(): Boolean = loadError

    /**
     * Goes back one page, or two when the page before is the original URL, since going back to
     * it would only redirect forward again.
     */
    fun goBack() {
        val history = webView.copyBackForwardList()
        val previous = if (history.currentIndex > 0) history.getItemAtIndex(history.currentIndex - 1) else null
        if (originalUrl != null && previous?.url == originalUrl && webView.canGoBackOrForward(-2)) {
            webView.goBackOrForward(-2)
        } else {
            webView.goBack()
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
        val url = request.url.toString()
        // null: an app outside the WebView took the link
        val resolved = WebViewFragment.resolveUrl(url) ?: return true
        if (resolved == url) return false
        view.loadUrl(resolved)
        return true
    }

    override fun onPageStarted(view: WebView, url: String?, favicon: Bitmap?) {
        loadError = false
        super.onPageStarted(view, url, favicon)
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
        if (request.isForMainFrame) loadError = true
        super.onReceivedError(view, request, error)
    }

    override fun onPageFinished(view: WebView, url: String?) {
        super.onPageFinished(view, url)
        setEnabled(backIcon, view.canGoBack())
        setEnabled(forwardIcon, view.canGoForward())
        if (titleFromPage) toolbar?.title = view.title
        injectJavascript?.let { view.evaluateJavascript(it, null) }
    }

    private fun setEnabled(icon: View, enabled: Boolean) {
        icon.isEnabled = enabled
        icon.alpha = if (enabled) 1f else DISABLED_ALPHA
    }

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}
