/*
 * Shows a Hint's content in a label whose links can be tapped. The text passes through formatText
 * before it is set.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.text.method.LinkMovementMethod
import android.view.ViewGroup
import app.binding.LinearLabelBinding
import app.utils.formatText
import app.utils.layoutInflater

class LinkViewHolder(parent: ViewGroup) : BaseViewHolder(
    LinearLabelBinding.inflate(
        parent.layoutInflater, parent, false
    )
) {
    /**
     * Set once here, because the same label view is kept across every rebind.
     */
    init {
        (binding as LinearLabelBinding).label.movementMethod = LinkMovementMethod.getInstance()
    }

    fun bind(item: Hint) = (binding as LinearLabelBinding).label.setText(formatText(item.content))
}
