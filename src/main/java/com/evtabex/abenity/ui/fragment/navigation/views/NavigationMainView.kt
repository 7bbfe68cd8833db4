/*
 * Shows a top-level navigation row with an icon, a title and an expand arrow. bind needs an entry
 * that has an item. The arrow appears only when the entry has children. Unselectable items are
 * drawn italic, faded to 0.3 alpha and disabled.
 */
package com.evtabex.abenity.ui.fragment.navigation.views

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.evtabex.abenity.databinding.ItemNavigationMainViewBinding
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import app.navigation.model.NavigationEntry as NavigationItemModel

class NavigationMainView(context: Context) : NavigationItemView(
    context, ItemNavigationMainViewBinding::inflate
) {
    override fun bind(model: NavigationItemModel) {
        super.bind(model)

        // The !! throws when the entry has no item, so only entries with items can be bound to
        // this view.
        val item = model.item!!
        val binding = binding as ItemNavigationMainViewBinding

        binding.ivArrow.setVisibility(if (model.children.isEmpty()) View.GONE else View.VISIBLE)
        // A rotation of 0 marks an expanded entry and 90 marks a collapsed one.
        binding.ivArrow.setRotation(if (model.isExpanded()) 0f else 90f)
        binding.tvTitle.setText(item.getTitle(context))
        binding.tvTitle.setTypeface(null, if (item.isSelectable) Typeface.NORMAL else Typeface.ITALIC)
        binding.ivIcon.setImageResource(item.iconRes)
        binding.tvTitle.alpha =
            if (item.isSelectable) 1f else 0.3f
        binding.ivIcon.alpha =
            if (item.isSelectable) 1f else 0.3f

        this.setEnabled(item.isSelectable);
        // These three items hide the divider with INVISIBLE, not GONE, so the row keeps the same
        // height as the others.
        if (item == NavigationItem.FAVORITES || item == NavigationItem.LOGOUT
            || item == NavigationItem.WELLNESS_PROGRAM
        ) {
            binding.divider.setVisibility(View.INVISIBLE)
        } else {
            binding.divider.setVisibility(View.VISIBLE)
        }
    }


}
