/*
 * Shows a field as read-only text, with its label and input each passed through formatText. No
 * watcher is added, so nothing flows back into the field.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.TwoTextRowBinding
import app.utils.formatText
import app.utils.layoutInflater

class TextFieldViewHolder(parent: ViewGroup) : BaseViewHolder(
    TwoTextRowBinding.inflate(
        parent.layoutInflater, parent, false
    )
) {
    fun bind(item: Field) =
        item.field.run {
            (binding as TwoTextRowBinding).run {
                secondText.text = formatText(label)
                // This is a snapshot of the input, so later changes to it show only after a
                // rebind.
                firstText.text = formatText(input)
            }
        }
}
