/*
 * Shows one list of coupon offers chosen by the arguments bundle. The screen type picks both the
 * view-model LiveData that the base offer fragment reads and the load call that fills it, keyed by
 * the offer code. When data arrives, a lone offer in a lone group is expanded before the base
 * class continues.
 */
package com.evtabex.abenity.ui.fragment.home.detail

import androidx.lifecycle.LiveData
import app.coupon.viewmodel.CouponViewModel
import app.offer.display.CouponOfferItem
import app.offer.model.OfferSection
import app.offers.list.OfferListAdapter
import app.binding.FragmentOffersListViewBinding
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.FilterType
import com.evtabex.abenity.ui.offer.AbsOfferFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

open class HomeDetailFragment : AbsOfferFragment(FragmentOffersListViewBinding::inflate) {
    companion object {
        const val BUNDLE_SCREEN_TYPE = "BUNDLE_SCREEN_TYPE"
        const val BUNDLE_OFFER = "BUNDLE_OFFER"
        const val BUNDLE_SHOW_FILTER = "BUNDLE_SHOW_FILTER"
    }

    override val filter: Filter = Filter(FilterType.SHOW_ALL)

    private val couponViewModel: CouponViewModel by viewModel()
    /**
     * With arguments present but no BUNDLE_OFFER key, this is an empty string; it is null only
     * when there are no arguments at all.
     */
    private val offerCode: String? by lazy { if (arguments != null) requireArguments().getString(BUNDLE_OFFER, "") else null }

    /**
     * The bundle holds an ordinal, not a name: an int 0 maps to the first OfferSection constant. A
     * missing key gives null, which means the favorites screen.
     */
    protected val screenType: OfferSection? by lazy {
        if (arguments?.containsKey(BUNDLE_SCREEN_TYPE) == true)
            OfferSection.values()[arguments?.getInt(BUNDLE_SCREEN_TYPE, 0) ?: 0]
        else null
    }
    private fun resetSelectedOffer() {
        // If there is a single group holding a single item, expand that item.
        offersMap = (adapter as OfferListAdapter).getExpandedStates()
        // A map with two groups, or one group of three, is left as the adapter reports it.
        if (offersMap?.size == 1) {
            val list = offersMap?.values?.elementAtOrNull(0)
            if (list?.size == 1) {
                val item: CouponOfferItem? = list[0]
                item?.expand()
            }
        }
    }

    fun shouldShowToolbarShadow(): Boolean = false

    override fun onDataLoaded() {
        resetSelectedOffer()

        super.onDataLoaded()
    }

    override fun getDataSource(): LiveData<*> {
        // Each branch here must match the load started in setupObservers for the same type, or the
        // list observes data that is never loaded.
        return when (screenType) {
            null -> couponViewModel.favorites
            OfferSection.OFFER -> couponViewModel.redemptions
            OfferSection.VENDOR -> couponViewModel.vendorOffers
            OfferSection.CATEGORY -> couponViewModel.getCategoryOffers()
            OfferSection.BRANDS -> couponViewModel.vendorOffers
            else -> couponViewModel.redemptions
        }
    }

    override fun setupObservers() {
        when (screenType) {
            null -> couponViewModel.clearFavorites()
            OfferSection.OFFER -> couponViewModel.claimOffer(offerCode!!)
            // VENDOR and BRANDS share one load, so both read vendorOffers above.
            OfferSection.VENDOR, OfferSection.BRANDS -> couponViewModel.loadVendorOffers(offerCode!!)
            OfferSection.CATEGORY -> couponViewModel.loadCategoryOffers(offerCode!!)
            else -> couponViewModel.clearFavorites()
        }
    }

    override fun createAdapter(): OfferListAdapter {
        // Adapter callbacks go straight to the view model, so favoriting, support messages and
        // single-code requests never pass through this fragment.
        return OfferListAdapter(isCompact, getIsExpandable(), appConfig.getDomain(), false).apply {
            setFavoriteClickListener { couponViewModel.updateFavorite(it) }
            setSendMessageListener(couponViewModel::sendSupportMessage)
            setOnlineClickListener(couponViewModel::getSingleCode)
            setSupportInfo(getSettingsManager().username, getSettingsManager().userEmail)
        }
    }

    /**
     * This is true only when arguments exist, hold the key and store true; a stored false or a
     * missing key both give false.
     */
    override val hasActiveFilter: Boolean get() =
        arguments != null && requireArguments().containsKey(BUNDLE_SHOW_FILTER) && requireArguments().getBoolean(
            BUNDLE_SHOW_FILTER,
            false
        )
}
