/*
 * Shows a Field's label as formatted text in a FooterBinding row, which is inflated against the
 * parent but not attached to it.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.FooterBinding
import app.utils.formatText
import app.utils.layoutInflater

class CheckBoxTitleViewHolder(parent: ViewGroup): BaseViewHolder(FooterBinding.inflate(parent.layoutInflater, parent, false)){
    fun bind(item: Field) {
        (binding as FooterBinding).apply {

            messageText.text = formatText(item.field.label)
        }
    }
}
