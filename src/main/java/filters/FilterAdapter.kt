package filters

import app.ui.group.GroupListAdapter
import items.BaseGroupItem
import items.BaseGroupMainItem

/**
 * Grouped list of the filter screen: sections of filter and sort rows.
 */
class FilterAdapter : GroupListAdapter() {
    private var listener: FilterClickListener? = null

    fun setListener(listener: FilterClickListener?) {
        this.listener = listener
    }

    /**
     * Appends a section (title row, then the items) to list, the rows the screen shows later. Each
     * item's position is set to its row, so a selection can be redrawn before it was ever bound.
     */
    fun submitSections(list: MutableList<Any>, title: String, items: MutableList<FilterItem>) {
        // The first item comes right after the section's title row.
        val first = list.size + 1
        @Suppress("UNCHECKED_CAST")
        addGroup(list as MutableList<BaseGroupItem>, title, items)
        items.forEachIndexed { index, item -> item.position = first + index }
    }

    override fun onItemSelected(selectedItem: BaseGroupMainItem) {
        val item = selectedItem as FilterItem
        val filter = item.filter
        if (filter != null) {
            listener?.onFilterSelected(item, filter)
        } else {
            listener?.onSortSelected(item, item.sortType!!)
        }
    }
}
