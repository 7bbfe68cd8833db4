/*
 * Lists redemptions for one provider offer. setupObservers reads the provider and offer ids from
 * the fragment arguments, and the list shows couponViewModel.redemptions through an
 * OfferListAdapter. The adapter sends favourite, support message and online code actions back to
 * the same view model.
 */
package com.evtabex.abenity.ui.fragment.perksalert

import com.evtabex.abenity.ui.offer.AbsOfferFragment
import app.coupon.viewmodel.CouponViewModel
import app.offers.list.OfferListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel

class PerksAlertFragment : AbsOfferFragment(PerksAlertBindingInflater) {

    private val couponViewModel: CouponViewModel by viewModel()

    override fun getDataSource() = couponViewModel.redemptions
    override fun setupObservers() {
        // Throws if the fragment was created without arguments, and a missing id key reads as 0L.
        val args = arguments!!
        couponViewModel.loadRedemptions(
            args.getLong("BUNDLE_PROVIDER_ID"),
            args.getLong("BUNDLE_PROVIDER_OFFER_ID")
        )
    }

    override fun createAdapter(): OfferListAdapter {
        return OfferListAdapter(
            isCompact, getIsExpandable(), getSettingsManager().domain, false
        ).apply {
            setFavoriteClickListener {
                couponViewModel.updateFavorite(it)
            }

            setSendMessageListener(PerksAlertSupportMessageSender(couponViewModel))
            setOnlineClickListener(PerksAlertSingleCodeFetcher(couponViewModel))

            setSupportInfo(getSettingsManager().username, getSettingsManager().userEmail)
        }
    }

    override val hasActiveFilter: Boolean get() {
        return appendGreenTitle
    }

    private var appendGreenTitle = false

}
