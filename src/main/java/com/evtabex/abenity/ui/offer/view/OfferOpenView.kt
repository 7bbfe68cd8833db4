/*
 * Shows an opened offer: its title, a row of tab buttons, and a container holding one detail view
 * chosen by the item's detailType. bind stores the adapter, position and favorite listener.
 * bindTabs then sets each tab's active and visible state, and bindTabContent reuses or swaps the
 * detail view holder, taking new holders from the OfferListAdapter and returning old ones to it.
 * Selecting a tab changes detailType on the item and asks the adapter to rebind this position,
 * which runs bind again. bind must run before any tab click, since the click handlers use the
 * stored adapter and model.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.offers.list.OfferListAdapter
import app.binding.OfferTabsBinding as ItemCouponOfferOpenViewBinding
import com.evtabex.abenity.domain.model.coupon.OfferModel
import app.offer.display.BaseOfferListItem
import app.offer.display.CouponOfferItem
import app.offer.display.OfferViewType
import com.evtabex.abenity.ui.view.OfferDetailTabButton
import com.evtabex.abenity.utils.recycler.ViewWrapper
import navigation.Router

class OfferOpenView(context: Context) : BaseOfferView<BaseOfferListItem<*>, ItemCouponOfferOpenViewBinding>(context, OfferViewType.OFFER_OPENED, ItemCouponOfferOpenViewBinding::inflateInto) {

    /**
     * Holder of the detail view currently attached to tabContainer, or null when none is attached.
     */
    private var detailWrapper: ViewWrapper<BaseOfferView<BaseOfferListItem<*>, *>>? = null

    private var adapter: RecyclerView.Adapter<*>? = null

    /**
     * Item position in case the view updates.
     */
    private var position: Int = 0

    private var favoriteClickListener: ((OfferModel) -> Unit)? = null

    private fun toggleFavorite() {
        val current = model as CouponOfferItem
        val offerModel = current.model.second
        // Flips the flag on the OfferModel object itself, so anything sharing that model sees the
        // change before the listener is told.
        offerModel.isFavoriteStatus = !offerModel.isFavoriteStatus
        // Update UI immediately
        binding.tabThree.setActive(offerModel.isFavoriteStatus)
        favoriteClickListener?.invoke(offerModel)
        Router.instance.requestReviewIfEligible()
    }

    private fun bindTabContent(model: CouponOfferItem, adapter: OfferListAdapter) {
        detailWrapper?.let { current ->
            if (current.getItemViewType() != model.detailType.ordinal) {
                adapter.putRecycledHolder(removeDetailView())
            }
        }
        if (detailWrapper == null) {
            detailWrapper =
                (adapter.getViewHolderForType(model.detailType) as ViewWrapper<BaseOfferView<BaseOfferListItem<*>, *>>)
            binding.tabContainer.addView(detailWrapper!!.view)
        }
        val detailView = detailWrapper!!.view
        // Support and detail views need extra listeners and texts from the adapter; every other
        // type uses plain bind.
        when (detailView.viewType) {
            OfferViewType.OFFER_SUPPORT -> (detailView as OfferSupportView).bindModel(
                model,
                adapter.getSendMessageListener(),
                adapter.getSupportName(),
                adapter.getSupportEmail()
            )

            OfferViewType.OFFER_DETAIL -> (detailView as OfferDetailView).bindWithOnlineListener(
                model,
                adapter.getOnlineClickListener()
            )

            else -> detailView.bind(model)
        }
    }

    private fun bindTabs(model: CouponOfferItem, offer: OfferModel) {
        binding.tabTwo.setActive(model.detailType == OfferViewType.OFFER_DETAIL)
        // The locations tab is hidden when the offer has no locations, and tabOne is hidden unless
        // the offer is a deal.
        binding.tabFour.visibility =
            if (offer.totalLocations > 0) View.VISIBLE else View.GONE
        binding.tabFour.setActive(model.detailType == OfferViewType.OFFER_LOCATION)
        binding.tabFive.setActive(model.detailType == OfferViewType.OFFER_SHARE)
        binding.tabSix.setActive(model.detailType == OfferViewType.OFFER_SUPPORT)
        binding.tabThree.setActive(offer.isFavoriteStatus)
        binding.tabOne.visibility = if (!offer.deal) View.GONE else View.VISIBLE
    }

    private fun onTabSelected(button: OfferDetailTabButton) {
        // setDetailType reports whether a rebind is needed. When it returns false, the click is
        // passed to this view's own click listener through performClick.
        val refresh = when (button) {
            binding.tabTwo -> (model as CouponOfferItem).setDetailType(OfferViewType.OFFER_DETAIL)
            binding.tabFour -> (model as CouponOfferItem).setDetailType(OfferViewType.OFFER_LOCATION)
            binding.tabFive -> (model as CouponOfferItem).setDetailType(OfferViewType.OFFER_SHARE)
            binding.tabSix -> (model as CouponOfferItem).setDetailType(OfferViewType.OFFER_SUPPORT)
            else -> false
        }
        if (refresh) {
            // Uses the position stored by the last bind.
            adapter!!.notifyItemChanged(position)
        } else {
            this@OfferOpenView.performClick()
        }
    }

    /**
     * Returns the detached holder so the caller can recycle it, or null when nothing was attached.
     */
    fun removeDetailView(): RecyclerView.ViewHolder? {
        val holder = detailWrapper
        if (holder != null) {
            binding.tabContainer.removeView(detailWrapper!!.view)
            detailWrapper = null
            return holder
        }
        return null
    }

    fun bind(
        model: CouponOfferItem, adapter: OfferListAdapter,
        position: Int, favoriteClickListener: (OfferModel) -> Unit
    ) {
        super.bind(model)
        this.adapter = adapter
        this.position = position
        this.favoriteClickListener = favoriteClickListener

        // Bind widget state
        val offer = model.model.second
        binding.titleText.text = offer.offerTitle
        bindTabs(model, offer)
        bindTabContent(model, adapter)

        // Set up favorite button, hidden for data feed providers
        binding.tabThree.visibility = View.VISIBLE
        model.model?.let {
            // Hidden only when the vendor has a provider and that provider's dataFeed flag is
            // true.
            if (it.first != null && it.first!!.vendor.provider != null && it.first!!.vendor.provider!!.dataFeed) {
                binding.tabThree.visibility = View.GONE
            }
        }
        // Set up clicks
        val tabs = arrayOf(binding.tabTwo, binding.tabFour, binding.tabFive, binding.tabSix)
        // Listeners are reassigned on every bind, and each lambda captures its own tab to pass to
        // onTabSelected.
        for (tab in tabs) {
            tab.setOnClickListener {
                onTabSelected(tab)
            }
        }
        binding.tabThree.setOnClickListener {
            toggleFavorite()
        }
    }
}
