/*
 * Shows a group entry in the navigation list as one title line. The base bind sets the view id,
 * and the title is dimmed when the entry's item is not selectable.
 */
package com.evtabex.abenity.ui.fragment.navigation.views

import android.content.Context
import com.evtabex.abenity.databinding.ItemNavigationGroupViewBinding
import app.navigation.model.NavigationEntry as NavigationItemModel

class NavigationGroupView(context: Context) : NavigationItemView(
    context, ItemNavigationGroupViewBinding::inflate
) {

    override fun bind(model: NavigationItemModel) {
        super.bind(model)

        val item = model.item

        if (item != null) {
            val textView = (binding as ItemNavigationGroupViewBinding).tvTitle

            textView.text = item.getTitle(context)
            (binding as ItemNavigationGroupViewBinding).tvTitle.alpha = if (item.isSelectable) 1f else 0.3f
        }
    }
}
