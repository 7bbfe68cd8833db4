/*
 * Shows a section's content text, run through formatText, in a single-text row; bind casts the
 * base binding back to the type it was inflated with.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.SingleTextBinding2
import app.utils.formatText
import app.utils.layoutInflater

class SectionContentViewHolder(parent: ViewGroup): BaseViewHolder(SingleTextBinding2.inflate(parent.layoutInflater, parent, false)){
    fun bind(item: SectionContentItem) {
        (binding as SingleTextBinding2).apply {

            text.text = formatText(item.content)
        }
    }
}
