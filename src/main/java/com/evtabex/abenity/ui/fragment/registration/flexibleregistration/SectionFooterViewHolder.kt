/*
 * Shows a SectionFooterItem's content as formatted text in a LinearTextOnlyBinding row, inflated
 * against the parent without being attached.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.LinearTextOnlyBinding
import app.utils.formatText
import app.utils.layoutInflater

class SectionFooterViewHolder(parent: ViewGroup): BaseViewHolder(LinearTextOnlyBinding.inflate(parent.layoutInflater, parent, false)){
    fun bind(item: SectionFooterItem) {
        (binding as LinearTextOnlyBinding).apply {

            label.text = formatText(item.content)
        }
    }
}
