/*
 * Shows offer search results: the query from the fragment arguments is sent to
 * CouponViewModel.search when observers are set up, and the view model's offersLD is given to the
 * base class as the list's data source. onPrepare adds a search-title row carrying the query to
 * the OfferListAdapter that createAdapter builds. That adapter's favorite, support-message and
 * online-code callbacks go to the same view model. createDialog supplies a non-cancelable dialog
 * with a single OK button.
 */
package com.evtabex.abenity.ui.fragment.search

import app.offers.list.OfferListAdapter
import android.app.AlertDialog
import android.content.DialogInterface
import app.binding.FragmentOffersListViewBinding
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.offer.AbsOfferFragment
import app.coupon.viewmodel.CouponViewModel
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType
import app.offer.display.TextFlag
import logging.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.R

/**
 * Fragment responsible for handling the search flow in offers list.
 */
class SearchFragment : AbsOfferFragment(
    FragmentOffersListViewBinding::inflate
) {

    private val viewModel: CouponViewModel by viewModel()

    /**
     * Falls back to an empty string when there are no arguments or no query key, so search is then
     * called with an empty query.
     */
    private val searchQuery by lazy { arguments?.getString("BUNDLE_SEARCH_QUERY", "") ?: "" }

    override fun getDataSource() = viewModel.offersLD

    override fun setupObservers() {
        Logger.log(searchQuery)
        viewModel.search(searchQuery)
    }

    override fun onPrepare() {
        super.onPrepare()

        // Returns early, before the title row is added, when there is no activity.
        val mainActivity = baseActivity as MainActivity? ?: return
        mainActivity.refreshNavigation()

        val searchTitle = OfferDisplayItem(
            OfferViewType.SEARCH_TITLE
        )
        // The cast on the next line holds because createAdapter builds an OfferListAdapter.
        searchTitle.model = TextFlag(searchQuery, false)
        (adapter as OfferListAdapter).addItem(searchTitle)
    }

    private val dialogClickListener = DialogInterface.OnClickListener { _, _ ->
        val activity = baseActivity as MainActivity?
    }

    override fun createAdapter() = OfferListAdapter(
        isCompact, getIsExpandable(), appConfig.getDomain(),
        mapEnabled = false
    ).apply {
        setFavoriteClickListener {
            viewModel.updateFavorite(it)
        }
        setSendMessageListener(viewModel::sendSupportMessage)
        setOnlineClickListener(viewModel::getSingleCode)
        setSupportInfo(getSettingsManager().username, getSettingsManager().userEmail)
    }

    override fun createDialog(): AlertDialog? {
        // Returns null when the fragment has no activity. setCancelable(false) leaves the OK
        // button as the only way to close the dialog.
        activity?.let { activity ->
            return AlertDialog.Builder(activity).apply {
                setTitle(R.string.search_dialog_title)
                setCancelable(false)
                setPositiveButton(R.string.search_dialog_ok, dialogClickListener)
            }.create()
        }
        return null
    }

    companion object
}
