/*
 * A MAIN_ITEM filter row that inflates its binding through inflateInto and reads the title and
 * check icon from that binding's content.
 */
package com.evtabex.abenity.ui.iosgroup.views

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.binding.ContainerBinding as ItemFilterGroupMainItemBinding
import filtergroup.ViewType

class MainItemView(context: Context)
    : AbsFilterItemView(context, ViewType.MAIN_ITEM, ItemFilterGroupMainItemBinding::inflateInto) {

    override val checkIcon: ImageView
        get() = (binding as ItemFilterGroupMainItemBinding).content.icon

    override val itemTitle: TextView
        get() = (binding as ItemFilterGroupMainItemBinding).content.labelText
}
