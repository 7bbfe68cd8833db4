/*
 * Shows a single-choice list for the registration form and sends the pick back. setupObservers
 * reads the option map from the arguments, marks the entry that matches the current selection and
 * hands the rows straight to the SelectionAdapter. The LiveData data source only gets an empty
 * result. A tap finds the fragment tagged "register" as a RegistrationFragment, passes it the
 * choice type from the arguments with the tapped value, and then goes back.
 */
package com.evtabex.abenity.ui.activity.registration.choice

import androidx.lifecycle.MutableLiveData
import logging.Logger
import result.OffersResult
import app.ui.group.ItemCallback
import items.BaseGroupMainItem as ListItem
import choice.PickerType as ChoiceType
import app.ui.selection.SelectionAdapter
import app.ui.selection.SelectionItem
import com.evtabex.abenity.databinding.FragmentDefaultListViewBinding
import com.evtabex.abenity.ui.fragment.AbsListFragment
import com.evtabex.abenity.ui.fragment.registration.RegistrationFragment

class ChoiceFragment : AbsListFragment(FragmentDefaultListViewBinding::inflate) {

    private val searchEnabled = false
    /**
     * Only ever set to an empty result; the visible rows go in through adapter.setItems.
     */
    private val adapterItems = MutableLiveData<OffersResult<*>>()

    override fun getDataSource() = adapterItems

    override fun setupObservers() {
        arguments?.apply {
            if (containsKey("BUNDLE_SELECTION_ITEMS")) {
                @Suppress("UNCHECKED_CAST")
                val selectionItems = getSerializable("BUNDLE_SELECTION_ITEMS") as LinkedHashMap<String, String>
                val selectedItem = getString("BUNDLE_SELECTED_ITEM", "")

                if (selectionItems == null) {
                    return
                }
                // prepare data
                val items = mutableListOf<ListItem>()
                // Only the map's keys become rows, and the values are unused. LinkedHashMap keeps
                // insertion order, so rows appear in the order the caller filled the map. Matching
                // ignores case, so a selection of "usa" marks the key "USA".
                selectionItems.keys.forEach {
                    SelectionItem(it).apply { isSelected = it.equals(selectedItem, ignoreCase = true) }.run { items.add(this) }
                }

                val adapter = adapter as SelectionAdapter
                adapter.setItems(gridItems = emptyList(), headerTitle = "", items = items)
                // Set after the adapter is filled; this empty result only feeds the data source
                // and carries no rows.
                adapterItems.value = OffersResult.fromItems(emptyList())
            }
        }
    }

    override fun createAdapter(): SelectionAdapter {
        return SelectionAdapter(object : ItemCallback<SelectionItem> {
            override fun onItemClick(item: SelectionItem) {
                // If the activity or the register fragment is gone, the method returns before
                // going back, so the list stays open.
                val fragmentActivity = absActivity ?: return
                val fragment = fragmentActivity.supportFragmentManager.findFragmentByTag("register") as RegistrationFragment?
                if (fragment == null) return

                arguments?.apply {
                    if (containsKey("BUNDLE_CHOICE_TYPE")) {
                        // A missing or unknown choice type throws here; the exception is logged
                        // and skipped, and the screen still closes below.
                        try {
                            val choiceType = ChoiceType.valueOf(getString("BUNDLE_CHOICE_TYPE")!!)
                            fragment.setSelectedItem(choiceType, item.value)
                        } catch (e: Exception) {
                            Logger.tag(ChoiceFragment::class.java.simpleName).error(e)
                        }
                    }
                }

                absActivity?.onBackPressed()
            }
        })
    }

    companion object {

    }
}
