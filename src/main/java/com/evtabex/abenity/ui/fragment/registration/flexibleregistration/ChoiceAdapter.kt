/*
 * Shows a fixed list of choice items in a RecyclerView. Every holder inflates the same layout and
 * gets the single click listener passed in here.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import resources.LayoutIds

class ChoiceAdapter(
    initialItems: List<ChoiceItem>, private val listener: (item: ChoiceItem) -> Unit
) : RecyclerView.Adapter<ChoiceViewHolder>() {
    /**
     * A copy of the given list, so later changes to the caller's list do not reach the adapter.
     */
    private val items = initialItems.toMutableList()

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): ChoiceViewHolder = ChoiceViewHolder(LayoutIds.imageText, parent, listener)

    override fun onBindViewHolder(holder: ChoiceViewHolder, position: Int) = holder.bind(items[position])

    override fun getItemCount(): Int = items.size
}
