/*
 * Offer row of the FAVORITES type that shows a fixed favorites message from string resources, with
 * LinkMovementMethod so link spans in the text handle taps.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.Context
import android.text.method.LinkMovementMethod
import com.evtabex.abenity.R
import com.evtabex.abenity.databinding.ItemOfferFavoritesBinding
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType

class FavoritesView(context: Context) : OfferItemView(
    context, OfferViewType.FAVORITES, ItemOfferFavoritesBinding::inflate){

    /**
     * The base bind stores the model; the message is set again on each bind even though it does
     * not depend on the model.
     */
    override fun bind(model: OfferDisplayItem) {
        super.bind(model)
        val message = resources.getString(R.string.favorites_main_message)
        (binding as ItemOfferFavoritesBinding).linkText.text = message
        (binding as ItemOfferFavoritesBinding).linkText.movementMethod = LinkMovementMethod.getInstance()
    }
}
