/*
 * Runs the home screen: a list of advertisements, a search box, an offer-map card and a toolbar
 * title built from user settings. The list data comes from deepLinkViewModel. getDataSource hands
 * it over and setupObservers starts the load. In onPrepare, the click listener added to the
 * adapter routes each ad by its source and the shape of its link. The search field stays
 * non-focusable until it is touched. A submitted query opens the search screen, then
 * resetSearchInput hides the keyboard and drops focus. Settings are requested in onCreate, and
 * each Success result rewrites the toolbar title.
 */
package com.evtabex.abenity.ui.fragment.home

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.lifecycle.Observer
import app.home.ads.AdClickListener
import app.home.ads.HomeAdsAdapter
import com.evtabex.abenity.databinding.FragmentHomeBinding
import com.evtabex.abenity.domain.model.advertisment.AdvertisementModel
import com.evtabex.abenity.domain.model.advertisment.SourceType
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.ui.fragment.AbsListFragment
import ads.viewmodel.DeepLinkViewModel
import navigation.AnalyticsScreen
import navigation.OpenType
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.IdRes
import result.OffersResult
import app.utils.LocaleHolder
import app.utils.capitalize
import viewmodels.AboutViewModel

class HomeFragment : AbsListFragment(FragmentHomeBinding::inflate) {
    /**
     * Set to true on a touch-down in the search field and back to false by resetSearchInput.
     */
    private var isSearchActive: Boolean = false

    companion object {
        private fun onOfferMapClick(view: android.view.View) {
            Router.getInstance().replaceRouteWithoutBundle(AnalyticsScreen.OFFER_MAP, false, true)
        }

        /**
         * A search starts only for a search or IME_NULL action with non-empty text and a null
         * event, so an action that carries a KeyEvent does nothing here. Returning false lets the
         * default editor handling run as well.
         */
        private fun onSearchAction(holder: HomeFragment, textView: TextView, actionId: Int, event: KeyEvent?): Boolean {
            if ((actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_NULL) && !TextUtils.isEmpty(textView.text) && event == null) {
                val search = Bundle().apply {
                    putString("BUNDLE_SEARCH_QUERY", textView.text.toString())
                }
                Router.getInstance().replaceRoute(AnalyticsScreen.SEARCH, search, false, false)
                holder.resetSearchInput()
            }
            return false
        }

        /**
         * Focus is enabled only on ACTION_DOWN. Returning false lets the EditText still handle the
         * touch itself, for example to place the cursor.
         */
        private fun onSearchTouch(holder: HomeFragment, searchText: EditText, view: android.view.View, event: MotionEvent): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                holder.isSearchActive = true
                holder.requireView().findViewById<AppCompatImageView>(IdRes.searchIcon)?.visibility = android.view.View.GONE

                searchText.isFocusableInTouchMode = true
                searchText.isFocusable = true
                searchText.isCursorVisible = true
                searchText.requestFocus()
            }
            return false
        }

        /**
         * Clearing the text fires onTextChanged, which then hides the clear button.
         */
        private fun onClearClick(holder: HomeFragment, v: android.view.View) {
            holder.requireView().findViewById<EditText>(IdRes.searchEditText)?.apply {
                text?.clear()
            }
        }
    }

    private val deepLinkViewModel: DeepLinkViewModel by viewModel()

    private val aboutViewModel: AboutViewModel by viewModel()

    /**
     * Needs the view to exist, because it uses requireView. Making the field non-focusable again
     * means the next tap must go through onSearchTouch to reactivate it.
     */
    private fun resetSearchInput() {
        isSearchActive = false

        val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val searchText = requireView().findViewById<EditText>(IdRes.searchEditText)
        imm.hideSoftInputFromWindow(searchText.windowToken, 0)

        searchText.isCursorVisible = false
        searchText.clearFocus()
        searchText.isFocusable = false

        val searchIcon = requireView().findViewById<AppCompatImageView>(IdRes.searchIcon)
        // The icon comes back only for an empty field. After a submitted search the text is not
        // cleared, so the icon stays hidden.
        if (searchText.text.isEmpty()) {
            searchIcon?.visibility = android.view.View.VISIBLE
        }
    }

    /**
     * The settings title is capitalized and put into the "%s Perks" pattern with the current
     * locale. For example, usersTitle "member" gives a "Member" form and then "Member Perks". Null
     * settings fall back to toolbarTitle(). Without a toolbar, nothing changes.
     */
    private fun updateTitle(settings: SettingsModel?) {
        getToolbar()?.let {
            val titleText = if (settings != null) {
                val title = capitalize(settings.usersTitle)
                String.format(LocaleHolder.getLocale(), "%s Perks", title)
            } else toolbarTitle()

            it.title = titleText
        }
    }

    private fun observeSettings() {
        aboutViewModel.loadSettings()
        // Observed with the fragment as owner from onCreate, before any view exists. Non-Success
        // results are ignored and leave the title unchanged.
        aboutViewModel.settingsResult().observe(this, Observer { response ->
            if (response is OffersResult.Success) {
                updateTitle(response.data as SettingsModel?)
            }
        })
    }

    override fun getDataSource() = deepLinkViewModel.getData()

    override fun setupObservers() {
        deepLinkViewModel.loadItems()
    }

    override fun onPrepare() {
        super.onPrepare()

        (adapter as HomeAdsAdapter).setClickListener(object : AdClickListener {
            override fun onAdClicked(advertisementModel: AdvertisementModel) {
                // Ad links are either handled by the view model, opened from a "url=" query parameter,
                // or treated as a path on the base host unless already a full link.
                if (advertisementModel.source == SourceType.ADV) {
                    // The ADV source wins over every link-shape check below.
                    deepLinkViewModel.openAdvertisementLink(advertisementModel.link)
                } else if (advertisementModel.link.contains("category/")) {
                    deepLinkViewModel.openCategoryLink(advertisementModel.link)
                } else if (advertisementModel.link.contains("url=")) {
                    // getQueryParameter returns the decoded value of the "url" query parameter.
                    // The result is null when "url=" appears somewhere other than the query.
                    val uri = Uri.parse(advertisementModel.link)
                    val link = uri.getQueryParameter("url")
                    Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, link, advertisementModel.caption, true)
                } else {
                    val baseLink = deepLinkViewModel.getBaseLink()
                    val fullLink = if (advertisementModel.link.startsWith("https://")) advertisementModel.link else "https://$baseLink${advertisementModel.link}"
                    Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, fullLink, advertisementModel.caption, true)
                }
            }
        })

        // Puts the field into its idle state, with no focus and no keyboard, before the listeners
        // are attached.
        resetSearchInput()

        requireView().findViewById<View>(IdRes.hiddenView)?.visibility = View.GONE
        requireView().findViewById<CardView>(IdRes.offerMapCard)?.setOnClickListener(::onOfferMapClick)

        val searchText = requireView().findViewById<EditText>(IdRes.searchEditText)
        searchText?.apply {
            // The companion helpers have no instance, so the fragment is passed in explicitly.
            setOnEditorActionListener { v: TextView, actionId: Int, event: KeyEvent? -> onSearchAction(this@HomeFragment, v, actionId, event) }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The clear button is visible exactly while the field holds text.
                    requireView().findViewById<AppCompatImageButton>(IdRes.clearSearchButton).visibility = if (TextUtils.isEmpty(s)) View.GONE else View.VISIBLE
                }

                override fun afterTextChanged(s: Editable) {
                }
            })

            setOnTouchListener { v: View, event: MotionEvent -> onSearchTouch(this@HomeFragment, this, v, event) }
        }

        requireView().findViewById<AppCompatImageButton>(IdRes.clearSearchButton)?.setOnClickListener { v: View -> onClearClick(this, v) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Called in onCreate, so settings load once per fragment instance rather than on every
        // view creation.
        observeSettings()
    }

    override fun onResume() {
        super.onResume()

        trackScreen("Ads View")
    }

    /**
     * onPrepare casts the adapter to HomeAdsAdapter, so this must keep returning that type.
     */
    override fun createAdapter(): HomeAdsAdapter {
        return HomeAdsAdapter()
    }
}
