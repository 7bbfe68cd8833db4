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
    // The watcher of the field bound last; a rebind takes it off before the new one goes on.
    private var watcher: FieldTextWatcher? = null

    fun bind(item: Field) =
        item.field.run {
            (binding as EditTextRowBinding).run {
                editText.hint = formatText(label)
                // The stored input is set between the watchers, so neither sees this setText.
                editText.removeTextChangedListener(watcher)
                editText.setText(input)
                watcher = FieldTextWatcher(item)
                editText.addTextChangedListener(watcher)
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
