/*
 * A TITLE header row that exposes the group title text view, with top padding taken from a
 * dimension resource and zero padding on the other sides.
 */
package com.evtabex.abenity.ui.iosgroup.views

import android.content.Context
import android.widget.TextView
import databinding.ItemFilterGroupTitleBinding
import filtergroup.ViewType
import res.DimenRes

class TitleView(context: Context)
    : AbsBindingLayout(context, ViewType.TITLE, ItemFilterGroupTitleBinding::inflate) {

    override fun applyViewType(viewType: ViewType) {
        setPadding(0, context.resources.getDimensionPixelSize(DimenRes.filterGroupTitlePaddingTop),
                0, 0)
    }

    val groupTitle: TextView
        get() = (binding as ItemFilterGroupTitleBinding).tvGroupTitle
}
