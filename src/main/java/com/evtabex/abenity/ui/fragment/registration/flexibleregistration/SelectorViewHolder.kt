/*
 * Shows a selectable field as a card, with the label as subtitle and the shortened selected option
 * as title; tapping the image hands the field to a listener.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import app.binding.CardBinding
import app.utils.formatText
import app.utils.layoutInflater
import com.evtabex.abenity.models.SectionField

class SelectorViewHolder(parent: ViewGroup): BaseViewHolder(CardBinding.inflate(parent.layoutInflater, parent, false)){
    fun bind(item: Field) {
        (binding as CardBinding).apply {

            subtitleText.text = formatText(item.field.label)
            // shorten the selected value to its first word (up to 6 chars) or to 6 chars
            titleText.text = with(item.field.options?.firstOrNull{ it.isSelected }?.value?.let { formatText(it) }?:"") {
                // For "Blue Cross" the space at index 4 gives "Blue..."; with no space or one past
                // index 6, "Platinum" becomes "Platin..." while the 7-character "Premium" stays
                // whole; no selection gives an empty title.
                val i = indexOf(' ')
                if (i == -1 || i>6) {
                     if(length>7) subSequence(0, 6).toString() + "..."
                    else this
                } else subSequence(0, i).toString() + "..."
            }

            // Binding also copies the selected option's formatted value into the field's input;
            // with nothing selected the input keeps its value.
            item.field.options?.firstOrNull{ it.isSelected }?.value?.let { formatText(it) }?.toString()?.let {
                item.field.input = it
            }
        }
    }

    fun bindWithListener(item: Field, selectItemListener: (sectionName: String, field: SectionField)->Unit) {
        bind(item)
        (binding as CardBinding).imageView.setOnClickListener {
            selectItemListener(item.sectionName, item.field)
        }

    }
}
