/*
 * Shows the coupon view model's featured offers under a favorites header and lets the user retry
 * after an error. setupObservers starts the load, and getDataSource hands the offers to the base
 * fragment. When showDialog reports a failure, it also reveals the retry button. A retry hides the
 * button and calls setupObservers again, so each tap issues a fresh load.
 */
package com.evtabex.abenity.ui.fragment.favorites

import android.os.Bundle
import android.view.View
import android.widget.Button
import com.evtabex.abenity.ui.offer.AbsOfferFragment
import app.coupon.viewmodel.CouponViewModel
import app.binding.FragmentOffersListViewBinding
import extensions.hide
import extensions.show
import navigation.Router
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType
import app.offers.list.OfferListAdapter
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.IdRes
import res.StringRes

internal class FavoritesFragment : AbsOfferFragment(FragmentOffersListViewBinding::inflate) {

    private val presenter: CouponViewModel by viewModel()
    /**
     * Stays null if the layout has no view with this id, and every use is null-safe.
     */
    private var retryButton: Button? = null

    private fun handleButtonClick(fragment: FavoritesFragment, view: View) {
        fragment.onRetry()
    }

    private fun onRetry() {
        retryButton?.hide()
        setupObservers()
    }

    override fun showDialog() {
        Router.instance.showErrorMessage(resources.getString(StringRes.favoritesError), null)
        retryButton?.show()
    }

    override fun getDataSource() = presenter.getFeaturedOffers()

    override fun setupObservers() {
        presenter.loadFeaturedOffers()
    }

    override fun onPrepare() {
        // Adds the FAVORITES header after the base preparation, and the cast relies on
        // createAdapter returning an OfferListAdapter.
        super.onPrepare()
        (adapter as OfferListAdapter).addItem(OfferDisplayItem(OfferViewType.FAVORITES))
    }

    override fun createAdapter(): OfferListAdapter {
        return OfferListAdapter(isCompact, getIsExpandable(), appConfig.getDomain(), false).apply {
            setFavoriteClickListener {
                presenter.updateFavorite(it)
            }
            // Message and single-code clicks go straight to the view model's methods by reference.
            presenter.let {
                setSendMessageListener(it::sendSupportMessage)
                setOnlineClickListener(it::getSingleCode)
            }
            setSupportInfo(
                email = getSettingsManager().userEmail,
                name = getSettingsManager().username
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        retryButton = view.findViewById<Button?>(IdRes.retryButton).also {
            it?.setOnClickListener { view: View ->
                handleButtonClick(this, view)
            }
        }
        // Called on every view creation, and the Router decides whether a review is shown.
        Router.instance.requestReviewIfEligible()
    }
}
