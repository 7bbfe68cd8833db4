/*
 * Shows the popular-offers list by supplying the shared offer-list base fragment with a
 * fragment-scoped CouponViewModel. getDataSource hands over popularListings, and setupObservers
 * starts loadPopularListings, which fills it. The adapter sends favorite, support-message and
 * single-code actions back to the same view model. The stored filter is reset to SHOW_ALL after
 * data loads and again when the view is destroyed.
 */
package com.evtabex.abenity.ui.fragment.popular

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLngBounds
import app.binding.FragmentOffersListViewBinding
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.FilterType
import com.evtabex.abenity.ui.offer.AbsOfferFragment
import navigation.AnalyticsScreen
import navigation.Router
import app.offers.list.OfferListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.coupon.viewmodel.CouponViewModel

class PopularFragment : AbsOfferFragment(FragmentOffersListViewBinding::inflate) {
    /**
     * Koin resolves this lazily on first access and scopes it to this fragment.
     */
    private val viewModel: CouponViewModel by viewModel()

    override fun openOfferMap() {
        val params = Bundle()
        // The map route receives this fragment's class name under BUNDLE_METHOD.
        params.putString("BUNDLE_METHOD", this.javaClass.name)
        Router.instance
            .replaceRoute(
                AnalyticsScreen.OFFER_MAP,
                params,
                addToBackStack = true, animate = true
            )
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        getSettingsManager().setFilter(Filter(FilterType.SHOW_ALL))
    }

    override fun getDataSource(): LiveData<*> = viewModel.popularListings

    override fun setupObservers() {
        // This only starts the load. Results come through popularListings, the LiveData that
        // getDataSource returns.
        viewModel.loadPopularListings()
    }

    override fun createAdapter(): OfferListAdapter =
        OfferListAdapter(isCompact, getIsExpandable(), appConfig.getDomain(), false).apply {
            setFavoriteClickListener { viewModel.updateFavorite(it) }
            setSendMessageListener(viewModel::sendSupportMessage)
            setOnlineClickListener(viewModel::getSingleCode)
            // The name and email are read once, when the adapter is built, so later changes in
            // settings do not reach this adapter.
            setSupportInfo(getSettingsManager().username, getSettingsManager().userEmail)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        getSettingsManager().setFilter(Filter(FilterType.SHOW_ALL))
    }

    override fun onResume() {
        super.onResume()
        trackScreen("Popular")
    }

    /**
     * This is null when the settings hold no bounds.
     */
    override fun getBounds(): LatLngBounds? = getSettingsManager().latLngBounds
}
