/*
 * Base for filter group rows that expose a title and a check icon from their binding. Every such
 * row gets the same item background, whatever its view type.
 */
package com.evtabex.abenity.ui.iosgroup.views

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import filtergroup.ViewType
import res.DrawableIds

abstract class AbsFilterItemView(
    context: Context,
    viewType: ViewType,
    inflate: (LayoutInflater, ViewGroup) -> ViewBinding
) : AbsBindingLayout(context, viewType, inflate) {

    abstract val itemTitle: TextView
    abstract val checkIcon: ImageView

    override fun applyViewType(viewType: ViewType) {
        setBackgroundResource(DrawableIds.bgFilterGroupItem)
    }
}
