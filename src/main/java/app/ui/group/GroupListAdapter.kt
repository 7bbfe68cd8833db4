/*
 * Shows a flat list split into groups, each a title item followed by main items. The last item of
 * each group uses its own view type. addGroup appends a title and its items to a caller's list and
 * sets their view types, and setItems loads that list. Each item's viewType ordinal is the view
 * type that createItemView turns back into a view. Clicks reach onItemSelected only from main and
 * last-item views.
 */
package app.ui.group

import android.view.View
import android.view.ViewGroup
import com.evtabex.abenity.ui.iosgroup.views.AbsBindingLayout
import com.evtabex.abenity.ui.iosgroup.views.AbsFilterItemView
import com.evtabex.abenity.ui.iosgroup.views.TitleView as GroupTitleView
import com.evtabex.abenity.ui.iosgroup.views.LastItemView
import com.evtabex.abenity.ui.iosgroup.views.MainItemView
import items.BaseGroupItem
import items.BaseGroupMainItem
import items.BaseGroupTitleItem
import filtergroup.ViewType
import app.adapter.NavigationAdapterBase
import app.adapter.NavigationAdapter
import app.adapter.NavigationViewHolder
import java.util.ArrayList

/**
 * Adapter that shows items in groups, each group headed by a title item.
 */
abstract class GroupListAdapter : NavigationAdapterBase<BaseGroupItem>(), NavigationAdapter<BaseGroupItem> {

    /**
     * Replaces the whole list and redraws it. Every item needs a viewType set, as addGroup does,
     * because getItemViewType dereferences it with !!.
     */
    override fun setItems(items: ArrayList<BaseGroupItem>) {
        itemList.clear()
        itemList.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * @param position Adapter position
     * @return View type
     */
    override fun getItemViewType(position: Int): Int = (itemList[position] as BaseGroupItem).viewType!!.ordinal

    /**
     * @param parent Parent to housing view
     * @param viewType Type of view that is created
     * @return New item view
     */
    override fun createItemView(parent: ViewGroup, viewType: Int): AbsBindingLayout {
        // viewType is an ordinal from getItemViewType; for example, the ordinal of LAST_ITEM
        // yields a LastItemView.
        val type = ViewType.values()[viewType]
        val context = parent.context

        return when (type) {
            ViewType.TITLE -> GroupTitleView(context)
            ViewType.MAIN_ITEM -> MainItemView(context)
            ViewType.LAST_ITEM -> LastItemView(context)
        }
    }

    /**
     * @param holder Viewholder for a specific position in the recyclerview
     * @param position Adapter position
     */
    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        // Branches on the view's type: a title view expects a BaseGroupTitleItem at that position,
        // and every other view binds a BaseGroupMainItem along with the position.
        when ((holder.view as AbsBindingLayout).viewType) {
            ViewType.TITLE -> (itemList[position] as BaseGroupTitleItem).let {
                it.bindView(holder.view as GroupTitleView)
            }

            else -> (itemList[position] as BaseGroupMainItem).let {
                it.bindView(holder.view as AbsFilterItemView, position)
            }
        }
    }

    public override fun onHolderCreated(
        holder: NavigationViewHolder,
        viewType: Int,
    ) {
        super.onHolderCreated(holder, viewType)

        // Only main and last-item views get a click listener, so titles never react. The listener
        // is set once per holder and reads the position when clicked.
        when (ViewType.values()[viewType]) {
            ViewType.MAIN_ITEM,
            ViewType.LAST_ITEM -> (holder.view as AbsBindingLayout).setOnClickListener {
                onItemClicked(
                    adapter = this,
                    holder = holder,
                    view = it,
                )
            }

            else -> Unit
        }
    }

    open fun onItemSelected(selectedItem: BaseGroupMainItem): Unit = Unit

    private fun onItemClicked(adapter: GroupListAdapter, holder: NavigationViewHolder, view: View?) {
        // Reads the holder's current bindingAdapterPosition, so the item used is the one bound to
        // the holder now.
        val item: BaseGroupItem = adapter.itemList[holder.bindingAdapterPosition] as BaseGroupItem

        if (item.viewType != ViewType.TITLE) {
            adapter.onItemSelected(item as BaseGroupMainItem)
        }
    }

    fun addGroup(
        insertItems: MutableList<BaseGroupItem>,
        groupTitle: String,
        groupItems: List<BaseGroupMainItem>,
    ) {
        return addGroupItems(insertItems, GroupTitleItem(groupTitle), groupItems)
    }

    private fun addGroupItems(
        insertItems: MutableList<BaseGroupItem>,
        groupTitle: BaseGroupTitleItem,
        groupItems: List<BaseGroupMainItem>,
    ) {
        insertItems.add(groupTitle)

        // With three items, indexes 0 and 1 become MAIN_ITEM and index 2 becomes LAST_ITEM. A
        // single item is LAST_ITEM, and an empty list adds only the title.
        groupItems.forEachIndexed { index, item ->
            // The last item of a group gets its own view type
            item.viewType = if (index == groupItems.size - 1) ViewType.LAST_ITEM else ViewType.MAIN_ITEM

            insertItems.add(item)
        }
    }
}
