package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.CheckItemBinding
import app.utils.formatText
import app.utils.layoutInflater

class CheckBoxItemViewHolder(parent: ViewGroup): BaseViewHolder(CheckItemBinding.inflate(parent.layoutInflater, parent, false)){
    fun bind(item: CheckboxItem) {
        (binding as CheckItemBinding).apply {

            labelText.text = formatText(item.content.label)
            // The value is stored as 1 when checked and 0 otherwise; any other number shows as
            // unchecked. The previous item's listener goes first, so this check reaches no other
            // item.
            checkBox.setOnCheckedChangeListener(null)
            checkBox.isChecked = item.content.value == 1

            checkBox.setOnCheckedChangeListener{_, isChecked ->
                item.content.value = if(isChecked) 1 else 0
            }
        }
    }
}
