/*
 * Shows the offer list's filter row, inflated through ItemOfferFilterBinding, and lets callers run
 * code against its binding directly or hide its map view.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.Context
import android.view.View
import app.binding.ItemOfferFilterBinding
import app.offer.display.BaseOfferListItem
import app.offer.display.OfferViewType

class OfferFilterView(context: Context) : BaseOfferView<BaseOfferListItem<*>, ItemOfferFilterBinding>(context, OfferViewType.FILTER, ItemOfferFilterBinding::inflate) {

    inline fun withBinding(action: ItemOfferFilterBinding.() -> Unit) {
        action(binding)
    }

    fun setMapEnabled(enabled: Boolean) {
        // Disabling uses GONE rather than INVISIBLE, so the map view stops taking layout space.
        if (enabled) binding.mapView.visibility = View.VISIBLE else binding.mapView.visibility = View.GONE
    }
}
