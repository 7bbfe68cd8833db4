package com.evtabex.abenity.ui.fragment.webview

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.webkit.WebSettings
import android.webkit.WebView
import android.widget.LinearLayout
import com.evtabex.abenity.R
import app.binding.FragmentWebViewBinding
import com.evtabex.abenity.ui.fragment.AbsFragment
import app.utils.LocaleHolder
import navigation.AnalyticsScreen
import navigation.Router
import extensions.setVisible
import webview.WebChromeClientImpl
import webview.WebViewClientImpl

/**
 * A fragment that contains a WebView and handles the display of web pages.
 */
public open class WebViewFragment : AbsFragment<FragmentWebViewBinding>(FragmentWebViewBinding::inflate) {
    /**
     * [WebViewClientImpl] set on the [WebView] associated with this fragment.
     */
    private var navigationClient: WebViewClientImpl? = null

    override val layoutResId: Int
        get() = R.menu.menu_web_view

    override val isShareEnabled: Boolean
        get() = shouldShowShare()

    /**
     * Each getter reads the arguments again on every call. requireArguments throws without a
     * bundle; missing keys give null or the default shown.
     */
    protected fun getOpenHtml(): String? {
        return requireArguments().getString("BUNDLE_OPEN_HTML", null)
    }

    protected fun getInjectJavascript(): String? {
        return requireArguments().getString("BUNDLE_INJECT_JAVASCRIPT_AFTER_PAGE_LOAD", null)
    }

    protected fun getOriginalUrl(): String? {
        return requireArguments().getString("BUNDLE_ORIGINAL_URL", null)
    }

    protected fun shouldShowControls(): Boolean {
        return requireArguments().getBoolean("BUNDLE_SHOW_CONTROLS", true)
    }

    protected open fun shouldShowHeader(): Boolean {
        return requireArguments().getBoolean("BUNDLE_SHOW_HEADER", false)
    }

    protected open fun getOpenUrl(): String? {
        return requireArguments().getString("BUNDLE_OPEN_URL", null)
    }

    /**
     * Instructs the WebView to load the url (see [getOpenUrl]).
     */
    protected open fun loadInitialPage() {
        // The original URL is handed to the client before loading, so it already holds it when the
        // first page loads.
        navigationClient?.setOriginalUrl(getOriginalUrl())
        loadUrlOrHtml(getOpenUrl())
    }

    protected fun setupWebView() {
        val webView: WebView = requireBinding().webView
        webView.setWebChromeClient(
            WebChromeClientImpl(
                requireBinding().toolbarBinding.progressBar
            )
        )
        // The boolean is true only when the toolbar has no title.
        navigationClient = WebViewClientImpl(
            getToolbar(),
            requireBinding().ivBackNavigationIcon,
            requireBinding().ivForward,
            requireBinding().webView,
            TextUtils.isEmpty(toolbarTitle()),
            getInjectJavascript()
        )
        // The client is kept in a field because back navigation and the share action use it later.
        webView.setWebViewClient(navigationClient!!)

        // Configure WebView settings
        val settings: WebSettings = webView.getSettings()
        settings.setLoadsImagesAutomatically(true)
        settings.setLoadWithOverviewMode(true)
        settings.setJavaScriptEnabled(true)
        settings.setJavaScriptCanOpenWindowsAutomatically(true)
        settings.setDomStorageEnabled(true)
        settings.setGeolocationEnabled(true)
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL)
        // Pins text zoom at 100 percent.
        settings.setTextZoom(100)
        if (shouldShowZoom()) {
            settings.setBuiltInZoomControls(true)
            // Pinch zoom works, but the on-screen zoom buttons stay hidden.
            settings.setDisplayZoomControls(false)
        }
        // The binding property is nullable; !! throws if the inflated layout has no such button.
        val btnMovieTickets: View = requireBinding().btnMovieTickets!!
        btnMovieTickets.setVisible(shouldShowHeader(), true)
        btnMovieTickets.setOnClickListener { view: View ->
            this.openMovieTickets()
        }
        val llControlPanel: LinearLayout = requireBinding().llControlPanel
        llControlPanel.setVisible(shouldShowControls(), true)
    }

    /**
     * @return true if this fragment should respect the show share item options flag and actually
     * show share as an item in the options menu
     */
    public fun shouldShowShare(): Boolean {
        return requireArguments().getBoolean("BUNDLE_SHOW_SHARE", false)
    }

    public open fun shouldShowZoom(): Boolean {
        return requireArguments().getBoolean("BUNDLE_SHOW_ZOOM", true)
    }

    protected fun loadUrlOrHtml(url: String?) {
        val resolvedUrl: String? = resolveUrl(url)
        // Null means either no URL was given or an external app took it; the HTML argument is used
        // then, if present. An empty URL string is not null, so it goes to loadUrl and the HTML is
        // ignored.
        if (resolvedUrl == null) {
            val html: String? = getOpenHtml()
            if (html != null) {
                loadHtml(html)
            }
        } else {
            loadUrl(resolvedUrl)
        }
    }

    private fun loadHtml(html: String?) {
        // Null base and history URLs; the content is decoded as UTF-8.
        requireBinding().webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
    }

    private fun loadUrl(url: String) {
        requireBinding().webView.loadUrl(url)
    }

    protected fun openMovieTickets() {
        Router.instance.pushRouteWithoutBundle(AnalyticsScreen.MOVIE_TICKETS, true)
    }

    override fun goBackInWebView(): Boolean {
        // The client exists only after setupWebView. Without it or without history, handling falls
        // to the superclass.
        if (navigationClient != null && requireBinding().webView.canGoBack()) {
            navigationClient!!.goBack()
            return true
        }
        return super.goBackInWebView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.getItemId() == R.id.action_share) {
            // This throws if the client is still unset. Sharing is skipped after a load error, and
            // super is called either way.
            if (!navigationClient!!.hasLoadError()) {
                // Share the URL of the current page
                val share: Intent = Intent(Intent.ACTION_SEND)
                share.setType("text/plain")
                share.putExtra(Intent.EXTRA_TEXT, requireBinding().webView.getUrl())
                Router.instance.startActivitySafely(share)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        trackScreen("WebView")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupWebView()
        loadInitialPage()
    }

    companion object {
        /**
         * Analyzes the given URL looking for one that is handled by a special [WebView] protocol
         * handler, such as phone or text message app.
         *
         * @param url the original URL that the fragment tried to load.
         * @return a modified URL for the [WebView] to load, or null if the URL's protocol was
         * handled here.
         */
        fun resolveUrl(url: String?): String? {
            if (!TextUtils.isEmpty(url)) {
                // The suffix check is case-sensitive and covers the whole string. "doc.PDF" and
                // "doc.pdf?x=1" are loaded directly.
                if (url!!.endsWith(".pdf")) {
                    return String.format(
                        LocaleHolder.getLocale(),
                        "https://drive.google.com/viewerng/viewer?embedded=true&url=%s",
                        url
                    )
                }

                val specialProtocols = arrayOf("tel", "sms", "smsto", "mms", "mmsto")
                val uri: Uri = Uri.parse(url)
                for (protocol in specialProtocols) {
                    // The scheme is matched by prefix, so "telnet" also counts as "tel", while
                    // "TEL" does not. A URL without a scheme matches none.
                    if (uri.getScheme()?.startsWith(protocol) == true) {
                        val callIntent: Intent = Intent(Intent.ACTION_VIEW, uri)
                        Router.instance.startActivitySafely(callIntent)
                        // Null tells the caller not to load this URL in the WebView.
                        return null
                    }
                }
            }
            // Null, empty and ordinary URLs come back unchanged.
            return url
        }
    }
}
