package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import app.binding.LinearLabelBinding
import utils.displayText
import utils.layoutInflater

class LinkViewHolder(parent: ViewGroup) : FormViewHolder(
    LinearLabelBinding.inflate(
        parent.layoutInflater, parent, false
    )
) {
    /**
     * Set once at creation so that links in the label respond to taps.
     */
    init {
        (binding as LinearLabelBinding).label.movementMethod = LinkMovementMethod.getInstance()
    }

    fun bind(item: Hint) = (binding as LinearLabelBinding).label.setText(item.content.displayText)
}
