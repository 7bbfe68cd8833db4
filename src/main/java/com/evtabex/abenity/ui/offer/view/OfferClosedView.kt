/*
 * Offer row of the OFFER_CLOSED type that shows only the offer's title in a single label.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.Context
import app.binding.SingleTextBinding as ItemCouponOfferClosedViewBinding
import app.offer.display.CouponOfferItem
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType

class OfferClosedView(context: Context) : OfferItemView(
    context, OfferViewType.OFFER_CLOSED, ItemCouponOfferClosedViewBinding::inflateInto) {

    /**
     * Casts to CouponOfferItem, so any other OfferDisplayItem throws ClassCastException; the offer
     * is the second part of the item's model.
     */
    override fun bind(model: OfferDisplayItem){
        bindOfferClosed(model as CouponOfferItem)
    }

    fun bindOfferClosed(model: CouponOfferItem) {
        super.bind(model)
        val binding = binding as ItemCouponOfferClosedViewBinding
        val offer = model.model.second
        binding.label.text = offer.offerTitle
    }
}
