package com.evtabex.abenity.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/**
 * One tab of an expanded offer; the active tab shows as selected.
 */
class OfferDetailTabButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageButton(context, attrs) {
    fun setActive(active: Boolean) {
        isSelected = active
    }
}
