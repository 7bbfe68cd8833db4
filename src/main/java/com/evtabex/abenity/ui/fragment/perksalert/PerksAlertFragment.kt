package com.evtabex.abenity.ui.fragment.perksalert

import com.evtabex.abenity.ui.offer.AbsOfferFragment
import app.coupon.viewmodel.CouponViewModel
import app.offers.list.OfferListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PerksAlertFragment : AbsOfferFragment(PerksAlertBindingInflater) {

    private val viewModel: CouponViewModel by viewModel()

    override fun getDataSource() = viewModel.getRedemptions()
    override fun setupObservers() {
        // Throws if the fragment has no arguments bundle. A missing id key reads as 0.
        val args = arguments!!
        viewModel.loadRedemptions(
            args.getLong("BUNDLE_PROVIDER_ID"),
            args.getLong("BUNDLE_PROVIDER_OFFER_ID")
        )
    }

    override fun createAdapter(): OfferListAdapter {
        return OfferListAdapter(
            isCompact, isExpandable, appConfig.domain, false
        ).apply {
            setFavoriteClickListener {
                viewModel.updateFavorite(it)
            }

            setSendMessageListener(PerksAlertSupportMessageSender(viewModel))
            setOnlineClickListener(PerksAlertSingleCodeFetcher(viewModel))

            setSupportInfo(offerViewModel.getSupportPhone(), offerViewModel.getSupportEmail())
        }
    }

    override fun hasActiveFilter(): Boolean {
        // appendGreenTitle is only ever false in this class, so this always reports no active
        // filter.
        return appendGreenTitle
    }

    private var appendGreenTitle = false

}
