/*
 * Shows recently added offers through the shared offer-list base fragment, backed by the
 * offerDetails LiveData that loadOfferDetails(50) fills. onCreate stores NEW_DATE as the sort
 * type, and the sortType override reads it back from settings. buildOffersBundle marks the
 * outgoing bundle with BUNDLE_BY_DATE. Two private fields fix the adapter flags: the list is
 * always compact and, as written, not expandable.
 */
package com.evtabex.abenity.ui.fragment.recent

import android.os.Bundle
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLngBounds
import app.binding.FragmentOffersListViewBinding
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.FilterType
import com.evtabex.abenity.models.SortType
import com.evtabex.abenity.ui.offer.AbsOfferFragment
import navigation.AnalyticsScreen
import navigation.Router
import app.offers.list.OfferListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.coupon.viewmodel.CouponViewModel

class NewFragment : AbsOfferFragment(FragmentOffersListViewBinding::inflate) {
    private val viewModel: CouponViewModel by viewModel()

    /**
     * This is always true, because dateSortable is a constant.
     */
    override val isCompact: Boolean get() = dateSortable

    /**
     * Nothing in this class changes dateFiltered from false, so the adapter is built
     * non-expandable.
     */
    override fun getIsExpandable(): Boolean = dateFiltered

    private val dateSortable: Boolean = true
    private var dateFiltered: Boolean = false

    override fun openOfferMap() {
        val params = Bundle()
        params.putString("BUNDLE_METHOD", this.javaClass.name)
        Router.instance
            .replaceRoute(
                AnalyticsScreen.OFFER_MAP,
                params,
                addToBackStack = true, animate = true
            )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The sort type is set in onCreate, so sortType reads NEW_DATE back from storage
        // until something sets another type.
        getSettingsManager().setSortType(SortType.NEW_DATE)
    }

    override fun onDataLoaded() {
        super.onDataLoaded()
        // The filter is reset after loading, so the whole list is shown and no earlier filter
        // stays applied.
        getSettingsManager().setFilter(Filter(FilterType.SHOW_ALL))
    }

    override fun getDataSource(): LiveData<*> = viewModel.offerDetails

    override fun setupObservers() {
        // Triggers the load into offerDetails, which getDataSource exposes to the base class.
        viewModel.loadOfferDetails(50)
    }

    override fun createAdapter(): OfferListAdapter =
        OfferListAdapter(isCompact, getIsExpandable(), appConfig.getDomain(), false).apply {
            setFavoriteClickListener { viewModel.updateFavorite(it) }
            setSendMessageListener(viewModel::sendSupportMessage)
            setOnlineClickListener(viewModel::getSingleCode)
            setSupportInfo(getSettingsManager().username, getSettingsManager().userEmail)
        }

    override fun onDestroyView() {
        super.onDestroyView()
        // The filter is reset again on teardown, so the next list screen starts from SHOW_ALL.
        getSettingsManager().setFilter(Filter(FilterType.SHOW_ALL))
    }

    override fun onResume() {
        super.onResume()
        trackScreen("New")
    }

    override fun buildOffersBundle(): Bundle =
        super.buildOffersBundle().apply { putBoolean("BUNDLE_BY_DATE", true) }

    override fun getBounds(): LatLngBounds? = getSettingsManager().latLngBounds

    /**
     * This is read from settings on every access instead of being cached in the fragment.
     */
    override val sortType: SortType get() = getSettingsManager().getSortType()
}
