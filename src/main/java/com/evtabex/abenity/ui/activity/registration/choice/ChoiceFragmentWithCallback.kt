/*
 * A list screen like ChoiceFragment, but it reports the pick to a FlexibleRegistrationFragment
 * tagged "register". It addresses that fragment by a section name and a field name from the
 * arguments instead of a choice type. setupObservers builds one row per key of the option map and
 * marks the row that matches the current selection, ignoring case. The tap handler forwards
 * item.value with both names and then goes back to the previous screen.
 */
package com.evtabex.abenity.ui.activity.registration.choice

import androidx.lifecycle.MutableLiveData
import logging.Logger
import result.OffersResult
import app.ui.group.ItemCallback
import items.BaseGroupMainItem as ListItem
import app.ui.selection.SelectionAdapter
import app.ui.selection.SelectionItem
import com.evtabex.abenity.databinding.FragmentDefaultListViewBinding
import com.evtabex.abenity.ui.fragment.AbsListFragment
import com.evtabex.abenity.ui.fragment.registration.flexibleregistration.FlexibleRegistrationFragment

class ChoiceFragmentWithCallback : AbsListFragment(FragmentDefaultListViewBinding::inflate) {

    private val searchEnabled = false
    private val adapterItems = MutableLiveData<OffersResult<*>>()

    override fun getDataSource() = adapterItems

    override fun setupObservers() {
        arguments?.apply {
            if (containsKey("BUNDLE_SELECTION_ITEMS")) {
                @Suppress("UNCHECKED_CAST")
                val selectionItems = getSerializable("BUNDLE_SELECTION_ITEMS") as LinkedHashMap<String, String>?
                val selectedItem = getString("BUNDLE_SELECTED_ITEM", "")

                if (selectionItems == null) {
                    return
                }
                // prepare data
                val items = mutableListOf<ListItem>()
                // Rows follow the map's insertion order and carry only its keys; each row's value
                // is what the tap handler forwards.
                selectionItems.keys.forEach {
                    SelectionItem(it).apply { isSelected = it.equals(selectedItem, ignoreCase = true) }.run { items.add(this) }
                }

                val adapter = adapter as SelectionAdapter
                adapter.setItems(gridItems = emptyList(), headerTitle = "", items = items)
                // The data source gets an empty result; the rows are already in the adapter.
                adapterItems.value = OffersResult.fromItems(emptyList())
            }
        }
    }

    override fun createAdapter(): SelectionAdapter {
        return SelectionAdapter(object : ItemCallback<SelectionItem> {
            override fun onItemClick(item: SelectionItem) {
                try {
                    // A missing activity, register fragment or arguments returns before
                    // onBackPressed, leaving this list on screen.
                    val activity = absActivity ?: return
                    val fragment = activity.supportFragmentManager.findFragmentByTag("register") as FlexibleRegistrationFragment?
                    if (fragment == null || arguments == null) {
                        return
                    }
                    arguments?.apply {
                        val sectionName = getString("BUNDLE_SECTION_NAME")
                        val tag = getString("BUNDLE_FIELD_NAME")
                        // A missing section or field name throws here; the catch logs it, and the
                        // screen still goes back afterwards.
                        fragment.onOptionSelected(item.value, sectionName!!, tag!!)
                    }
                } catch (e: Exception) {
                    Logger.logException(e, "onGroupItemClick: ")
                }

                absActivity?.onBackPressed()
            }
        })
    }

    companion object {

    }
}
