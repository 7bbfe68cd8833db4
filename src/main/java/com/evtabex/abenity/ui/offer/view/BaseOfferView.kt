package com.evtabex.abenity.ui.offer.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import app.offer.display.BaseOfferListItem
import app.offer.display.OfferViewType

/**
 * An offer row whose binding has a known type B, so subclasses read their views without a cast.
 * T is the kind of item the row is bound with.
 */
abstract class BaseOfferView<T : BaseOfferListItem<*>, B : ViewBinding>(context: Context, viewType: OfferViewType, inflate: (LayoutInflater, ViewGroup) -> B) : OfferItemView(context, viewType, inflate) {

    @Suppress("UNCHECKED_CAST")
    public override val binding: B
        get() = super.binding as B
}
