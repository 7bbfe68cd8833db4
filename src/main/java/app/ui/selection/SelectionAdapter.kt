package app.ui.selection

import app.ui.group.GroupListAdapter
import app.ui.group.ItemCallback
import items.BaseGroupItem
import items.BaseGroupMainItem

/**
 * Grouped single-choice list of a picker screen; a tap hands the item to callback.
 */
class SelectionAdapter(private val callback: ItemCallback<SelectionItem>) : GroupListAdapter() {

    /**
     * Shows gridItems first, then items as one group under headerTitle (an empty title is a
     * spacer).
     */
    fun setItems(gridItems: List<BaseGroupMainItem>, headerTitle: String, items: List<BaseGroupMainItem>) {
        val rows = ArrayList<BaseGroupItem>(gridItems)
        addGroup(rows, headerTitle, items)
        setItems(rows)
    }

    /**
     * The choices come only from setItems. The picker screens' data source delivers an empty
     * result just to end loading, so it leaves the choices in place.
     */
    override fun replaceItems(items: ArrayList<BaseGroupItem>) = Unit

    override fun onItemSelected(selectedItem: BaseGroupMainItem) {
        callback.onItemClick(selectedItem as SelectionItem)
    }
}
