/*
 * Shows a web page that depends on the user's location. It asks the location view model for a
 * location and, once one arrives, loads a geo page with the postal code and city as query
 * parameters. An error result shows the error instead. Zoom stays off until the success branch has
 * set locationLoaded.
 */
package com.evtabex.abenity.ui.fragment.movie

import android.net.Uri
import com.evtabex.abenity.ui.fragment.webview.WebViewFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.FragmentLayoutRes
import result.OffersResult
import ads.viewmodel.LocationViewModel

open class MovieFragment : WebViewFragment() {

    override fun shouldShowHeader() = true

    override val isSwipeEnabled = true

    override fun shouldShowZoom(): Boolean {
        return locationLoaded
    }

    private var locationLoaded = false
    private val viewModel: LocationViewModel by viewModel()

    override fun loadInitialPage() {
        // The observer is tied to the view lifecycle, so it stops when the view is destroyed.
        // Every Success result reloads the page, so a repeated result loads it again.
        viewModel.locationResult().observe(viewLifecycleOwner) { result ->
            when (result) {
                is OffersResult.Success -> {
                    // With the location known the page may zoom; the web view's settings are
                    // applied again to say so.
                    locationLoaded = true
                    setupWebView()
                    // The builder percent-encodes each value. For example, postal code 10001 and
                    // city New York give zip=10001&city=New%20York.
                    loadUrlOrHtml(
                        Uri.parse("https://m.movies.example/includes/geo")
                            .buildUpon().appendQueryParameter("zip", result.data.postalCode)
                            .appendQueryParameter("city", result.data.name).build().toString()
                    )
                }
                is OffersResult.Error -> showError(result.error)
            }
        }
        viewModel.requestLocation()
    }

    override val layoutResId = FragmentLayoutRes.fragment_movie
}
