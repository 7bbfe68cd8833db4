package categories

import app.ui.group.GroupListAdapter
import app.ui.group.ItemCallback
import items.BaseGroupItem
import items.BaseGroupMainItem

/**
 * Grouped list of the alert categories; a tap hands the row to the listener.
 */
class SettingsCategoryAdapter : GroupListAdapter() {
    private var listener: ItemCallback<SettingsCategoryItem>? = null

    fun setOnItemClickListener(listener: ItemCallback<SettingsCategoryItem>?) {
        this.listener = listener
    }

    /**
     * Appends items to target as one group under title; target becomes the shown rows, so it
     * takes the title row too.
     */
    fun populate(target: MutableList<BaseGroupMainItem>, title: String, items: List<BaseGroupMainItem>) {
        @Suppress("UNCHECKED_CAST")
        addGroup(target as MutableList<BaseGroupItem>, title, items)
    }

    fun onItemChanged(position: Int) {
        notifyItemChanged(position)
    }

    override fun onItemSelected(selectedItem: BaseGroupMainItem) {
        listener?.onItemClick(selectedItem as SettingsCategoryItem)
    }
}
