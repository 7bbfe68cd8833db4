/*
 * Binds one choice item to an image-and-text row. The key becomes the title, and the checked state
 * both selects the row and shows or hides the image. Each click goes straight to the listener with
 * the bound item.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import app.binding.ImageTextBinding
import utils.inflate

class ChoiceViewHolder(
    @LayoutRes layoutRes: Int, parent: ViewGroup, private val listener: (item: ChoiceItem) -> Unit
) : RecyclerView.ViewHolder(parent.inflate(layoutRes)) {
    /**
     * Lazy, so the binding is made on first use, inside the first bind.
     */
    private val binding by lazy { ImageTextBinding.bind(itemView) }

    fun bind(item: ChoiceItem) {
        binding.title.text = item.key
        binding.layout.isSelected = item.isChecked
        binding.image.visibility = if (item.isChecked) View.VISIBLE else View.GONE
        // Set again on every bind, so a recycled row reports the item it now shows.
        binding.layout.setOnClickListener {
            onItemClick(this, item, it)
        }
    }

    private fun onItemClick(viewHolder: ChoiceViewHolder, item: ChoiceItem, view: View) {
        viewHolder.listener(item)
    }
}
