/*
 * Base row view for offers: it inflates its layout into itself at construction, fills the width
 * with wrap-content height in a vertical stack, and keeps the last bound model; subclasses call
 * bind first, then cast binding to their own type.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.viewbinding.ViewBinding
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType

abstract class OfferItemView(context: Context, viewType: OfferViewType, inflate: (LayoutInflater, ViewGroup)->ViewBinding) : LinearLayout(context) {

    protected var model: OfferDisplayItem? = null
    var viewType: OfferViewType = viewType
    private var _binding: ViewBinding? = null
    /**
     * _binding is set in init, so the !! holds after construction.
     */
    protected open val binding: ViewBinding
        get() = _binding!!

    init {
        _binding = inflate(LayoutInflater.from(context), this)
        layoutParams = LinearLayoutCompat.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )
        orientation = VERTICAL
    }

    open fun bind(model: OfferDisplayItem) {
        this.model = model
    }
}
