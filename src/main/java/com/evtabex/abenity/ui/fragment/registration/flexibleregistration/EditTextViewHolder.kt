package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.text.Editable
import android.text.TextWatcher
import android.view.ViewGroup
import app.binding.EditTextRowBinding
import app.utils.formatText
import app.utils.layoutInflater

class EditTextViewHolder(parent: ViewGroup) : BaseViewHolder(
    EditTextRowBinding.inflate(
        parent.layoutInflater, parent, false
    )
) {
    fun bind(item: Field) =
        item.field.run {
            (binding as EditTextRowBinding).run {
                editText.hint = formatText(label)
                // The stored input is set before the watcher below is attached, so that watcher
                // does not see this setText.
                editText.setText(input)
                editText.addTextChangedListener(FieldTextWatcher(item))
            }
        }

    // Writes the typed text back into the item's field.
    class FieldTextWatcher(private val item: Field) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // A null sequence is stored as an empty string, so input never becomes null here.
            item.field.input = s?.toString() ?: ""
        }

        override fun afterTextChanged(s: Editable?) {}
    }
}
