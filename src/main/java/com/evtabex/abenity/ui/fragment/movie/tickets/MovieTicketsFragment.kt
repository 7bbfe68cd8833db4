/*
 * Lists the offers of one fixed category, with swipe turned off. setupObservers asks the coupon
 * view model to load category 325. getDataSource hands that model's category offers to the base
 * class, and the row actions in the adapter go back to the same view model.
 */
package com.evtabex.abenity.ui.fragment.movie.tickets

import app.offers.list.OfferListAdapter
import app.binding.FragmentOffersListViewBinding
import com.evtabex.abenity.ui.offer.AbsOfferFragment
import app.coupon.viewmodel.CouponViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class MovieTicketsFragment : AbsOfferFragment(FragmentOffersListViewBinding::inflate) {
    override val isSwipeEnabled: Boolean
        get() = false

    private val viewModel: CouponViewModel by viewModel()

    override fun getDataSource() = viewModel.getCategoryOffers()

    override fun setupObservers() {
        viewModel.loadCategoryById(325L)
    }

    /**
     * Each row sends its favorite, support-message and online-code actions straight to the view
     * model. The support info takes the user's name and email from settings.
     */
    override fun createAdapter() = OfferListAdapter(isCompact, getIsExpandable(), appConfig.getDomain(), false)
        .also {
            it.setFavoriteClickListener { viewModel.updateFavorite(it) }
            it.setSendMessageListener(viewModel::sendSupportMessage)
            it.setOnlineClickListener(viewModel::getSingleCode)
            it.setSupportInfo(
                getSettingsManager().username,
                getSettingsManager().userEmail
            )
        }
}
