package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.TwoTextRowBinding
import utils.displayText
import utils.layoutInflater

class TextFieldViewHolder(parent: ViewGroup) : FormViewHolder(
    TwoTextRowBinding.inflate(
        parent.layoutInflater, parent, false
    )
) {
    /**
     * Read-only row: the label goes into secondText and the current input into firstText.
     */
    fun bind(item: FieldItem) =
        item.field.run {
            (binding as TwoTextRowBinding).run {
                secondText.text = label.displayText
                firstText.text = input.displayText
            }
        }
}
