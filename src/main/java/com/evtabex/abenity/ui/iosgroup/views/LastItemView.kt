/*
 * A LAST_ITEM filter row whose title and check icon come from the nested content binding of the
 * inflated wrapper binding.
 */
package com.evtabex.abenity.ui.iosgroup.views

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.binding.IncludeWrapperBinding as ItemFilterGroupLastItemBinding
import filtergroup.ViewType

class LastItemView(context: Context)
    : AbsFilterItemView(context, ViewType.LAST_ITEM, ItemFilterGroupLastItemBinding::inflate) {

    /**
     * The cast holds because the constructor passes this binding's own inflate function.
     */
    override val checkIcon: ImageView
        get() = (binding as ItemFilterGroupLastItemBinding).contentBinding.icon

    override val itemTitle: TextView
        get() = (binding as ItemFilterGroupLastItemBinding).contentBinding.labelText
}
