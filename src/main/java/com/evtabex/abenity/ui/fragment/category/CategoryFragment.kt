/*
 * Shows the offers of one category, chosen from the fragment arguments by numeric id, then by key,
 * and otherwise id 0. onCreate adjusts the shared settings filter: a sub-category sets a
 * child-category filter, and a leftover parent or child filter is reset to show all. The filter is
 * reset again after each data load and when the view is destroyed. The adapter routes favorite,
 * support and code actions to the coupon view model, and the map action passes the category to the
 * offer map.
 */
package com.evtabex.abenity.ui.fragment.category

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLngBounds
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.FilterType
import com.evtabex.abenity.ui.offer.AbsOfferFragment
import app.coupon.viewmodel.CouponViewModel
import navigation.AnalyticsScreen
import navigation.Router
import app.offers.list.OfferListAdapter
import result.OffersResult

class CategoryFragment : AbsOfferFragment(InflateOffersList) {

    private val presenter: CouponViewModel by lazy { PresenterViewModelProvider(this, null, null).invoke() }

    /**
     * getLong returns -1 when the key is absent, so both -1 and null mean no id was passed.
     */
    private val categoryId: Long? by lazy { arguments?.getLong("BUNDLE_CATEGORY_ID", -1L) }

    private val categoryKey: String? by lazy {
        arguments?.getString("BUNDLE_CATEGORY_KEY")
    }

    private val subCategory: String? by lazy { arguments?.getString("BUNDLE_SUB_CATEGORY") }

    /**
     * When categoryId is -1 or there are no arguments, the map opens with an empty bundle.
     */
    override fun openOfferMap() {
        val params = Bundle()
        if (categoryId != null && categoryId != -1L) {
            params.putLong("BUNDLE_CATEGORY_ID", categoryId!!)
            params.putString("BUNDLE_TOOLBAR_NAME", arguments?.getString("BUNDLE_TOOLBAR_NAME"))
            params.putString("BUNDLE_METHOD", CategoryFragment::class.java.name)
        }
        Router.getInstance().replaceRoute(AnalyticsScreen.OFFER_MAP, params, true)
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        getSettingsManager().setFilter(Filter(FilterType.SHOW_ALL))
    }

    override fun getDataSource(): LiveData<*> = presenter.getCategoryOffers()

    override fun setupObservers() {
        if (categoryId != null && categoryId != -1L) {
            // Example: id 15 loads by id. Id -1 with key "dining" loads by key. With neither, id 0
            // is loaded.
            presenter.loadCategoryById(categoryId!!)
        } else if (categoryKey != null) {
            presenter.loadCategoryOffers(categoryKey!!)
        } else {
            presenter.loadCategoryById(0)
        }
    }

    /**
     * The last flag is true only for category id 322. Compactness, expandability and the domain
     * come from the base classes.
     */
    override fun createAdapter(): OfferListAdapter = OfferListAdapter(
        this.isCompact,
        this.getIsExpandable(),
        appConfig.getDomain(),
        categoryId == 322L
    ).apply {
        setFavoriteClickListener { offer ->
            presenter.updateFavorite(offer)
        }
        setSendMessageListener(presenter::sendSupportMessage)
        setOnlineClickListener(presenter::getSingleCode)
        setSupportInfo(getSettingsManager().username, getSettingsManager().userEmail)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This is read before any change, so the check below sees the filter left by an earlier
        // screen.
        val filter = getSettingsManager().filter
        // Example: key "food" with sub-category "pizza" gives a child-category filter value of
        // "food/pizza".
        if (subCategory != null) {
            getSettingsManager().setFilter(
                Filter(
                    FilterType.CHILD_CATEGORY,
                    "$categoryKey/$subCategory"
                )
            )
        } else if (filter.filterType == FilterType.PARENT_CATEGORY || filter.filterType == FilterType.CHILD_CATEGORY) {
            getSettingsManager().setFilter(Filter(FilterType.SHOW_ALL))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        getSettingsManager().setFilter(Filter(FilterType.SHOW_ALL))
    }

    override fun onResume() {
        super.onResume()
        trackScreen("Categories")
    }

    override fun getBounds(): LatLngBounds? = getSettingsManager().latLngBounds

    companion object

}
