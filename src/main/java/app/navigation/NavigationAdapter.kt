/*
 * Builds and drives a navigation drawer list. setItems turns NavigationItem definitions into a
 * flat list of NavigationEntry rows, and a group's children sit right after its header only while
 * the group is expanded. A click either toggles a group or goes to the filter listener, and a
 * click that is accepted becomes the selection, which onBindViewHolder shows as a background.
 * Settings, categories and the send-invite flag can change later; each change edits the group's
 * children list and, for an expanded group, the flat list, so the two stay aligned. A touch on any
 * row first hides the keyboard if the search field has focus.
 */
package app.navigation

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import app.adapter.NavigationAdapterBase
import app.adapter.NavigationViewHolder
import listener.OnCategoryClicked
import app.navigation.model.NavigationEntry
import app.navigation.model.NavigationItemType
import app.ui.DrawableIds
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import com.evtabex.abenity.ui.fragment.navigation.views.NavigationGroupView
import com.evtabex.abenity.ui.fragment.navigation.views.NavigationItemView
import com.evtabex.abenity.ui.fragment.navigation.views.NavigationMainView
import com.evtabex.abenity.ui.fragment.navigation.views.NavigationSearchView
import com.evtabex.abenity.ui.fragment.navigation.views.SettingsCategoryView
import java.util.Arrays

/**
 * settings and categories are kept so that setItems can apply them again; sendInviteEnabled
 * decides whether the send-invite entry is built at all.
 */
class NavigationAdapter(
    private var settings: SettingsModel?,
    private var categories: List<SettingsCategoryModel>,
    private var sendInviteEnabled: Boolean
) : NavigationAdapterBase<NavigationEntry>(), View.OnTouchListener {
    /**
     * onBindViewHolder compares this by identity, so an entry must be reused, not recreated, to
     * stay highlighted.
     */
    private var selectedItem: NavigationEntry? = null
    /**
     * This is the CATEGORIES entry from the last setItems call; until it is set, setCategories
     * only stores the list.
     */
    private var categoriesItem: NavigationEntry? = null
    var filter: OnCategoryClicked? = null
    /**
     * Set each time a SEARCH row view is created; onTouch uses it to hide the keyboard.
     */
    var searchView: NavigationSearchView? = null
        private set
    /**
     * The animate flag from the latest selectItem call, passed to the filter with each later item
     * click.
     */
    private var animated = false

    fun getAllItems(): List<NavigationEntry> {
        return items
    }

    fun getItem(position: Int): NavigationEntry {
        return items[position]
    }

    /**
     * Rebuilds the list from scratch; declared children are stored on their group entry and are
     * not added to items here.
     */
    fun setItems(newItems: Array<NavigationItem>) {
        this.items.clear()
        for (i in newItems) {

            if (i == NavigationItem.SEARCH) {
                this.items.add(NavigationEntry(NavigationItemType.SEARCH))
            } else {
                val item = NavigationEntry(
                    if (i.group) NavigationItemType.GROUP_HEADER else NavigationItemType.MAIN_ITEM,
                    i
                )

                // Categories are attached as soon as the CATEGORIES entry exists, and
                // setCategories reaches it through categoriesItem.
                if (i == NavigationItem.CATEGORIES) {
                    categoriesItem = item
                    setCategories(categories)
                }

                // When disabled, the invite entry is skipped both as a top-level item and as a
                // child below; setSendInviteEnabled can add it later.
                if (i === NavigationItem.MY_ACCOUNT_SEND_INVITE && !sendInviteEnabled) {
                    continue
                }

                // Declared children become ADDITIONAL_ITEM entries held on the group, and
                // expandGroup inserts them into items.
                val item_children = i.children
                if (item_children != null) {
                    val childEntries = mutableListOf<NavigationEntry>()
                    for (child in item_children) {

                        if (child === NavigationItem.MY_ACCOUNT_SEND_INVITE && !sendInviteEnabled) {
                            continue
                        }

                        childEntries.add(NavigationEntry(NavigationItemType.ADDITIONAL_ITEM, child))
                    }
                    item.setChildren(childEntries)
                }
                this.items.add(item)
            }
        }
        // Settings are applied last so that hidden entries are removed from the finished list.
        if (settings != null) {
            applySettings(settings)
        }
    }

    /**
     * The enum ordinal is the view type; createItemView turns it back with values()[viewType], so
     * both depend on the same enum order.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return item.type.ordinal
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): NavigationItemView {
        val itemType = NavigationItemType.values()[viewType]
        val context = parent.context
        return when (itemType) {
            // Keeps only the newest search view; a rebuilt search row replaces the earlier
            // reference.
            NavigationItemType.SEARCH -> {
                searchView = NavigationSearchView(context)
                searchView!!
            }
            NavigationItemType.MAIN_ITEM -> NavigationMainView(context)
            NavigationItemType.ADDITIONAL_ITEM -> SettingsCategoryView(context)
            NavigationItemType.GROUP_HEADER -> NavigationGroupView(context)
        }
    }

    /**
     * Search rows and group headers get no click or touch listener.
     */
    override fun onHolderCreated(holder: NavigationViewHolder, viewType: Int) {
        super.onHolderCreated(holder, viewType)
        val itemType = NavigationItemType.values()[viewType]

        if (itemType == NavigationItemType.SEARCH) {
            return
        }
        if (itemType == NavigationItemType.GROUP_HEADER) {
            return
        }
        (holder.view as NavigationItemView).setOnClickListener {
            // The position is read at click time because rows shift when groups expand or
            // collapse; a negative value means the holder is no longer bound.
            val position = holder.bindingAdapterPosition
            if (position >= 0 && position < items.size) {
                val item = items[position]
                // A row with a NavigationItem goes through handleItemClick, and for a category row
                // the result of onCategoryClicked replaces it. Only a handled click becomes the
                // selection.
                var handled = if (item.item != null) handleItemClick(item) else false
                if (item.categoryModel != null) {
                    handled = onCategoryClicked(item.categoryModel!!)
                }
                if (handled) {
                    selectItem(item, animated)
                }
            }
        }
        (holder.view as NavigationItemView).setOnTouchListener(this)
    }

    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        val item = getItem(position)
        (holder.view as NavigationItemView).setBackgroundResource(if (item === selectedItem) DrawableIds.selectedItemBackground else DrawableIds.itemBackground)
        (holder.view as NavigationItemView).bind(item)
    }

    /**
     * A group with children toggles and returns false, so it is never selected. A leaf is passed
     * to the filter, or counts as handled when no filter is set.
     */
    private fun handleItemClick(item: NavigationEntry): Boolean {
        if (item.children.isNotEmpty()) {
            if (item.isExpanded()) {
                collapseGroup(item)
            } else {
                expandGroup(item)
            }
            return false
        }
        return if (filter != null) filter!!.handleItemClick(
            item.item!!,
            animated
        ) else true
    }

    /**
     * With no filter, a category click is not handled and the row is not selected.
     */
    private fun onCategoryClicked(category: SettingsCategoryModel): Boolean {
        if (filter != null) {
            return filter!!.onCategoryClicked(category)
        }
        return false
    }

    /**
     * Assumes the group's children fill the size positions right after it. Example: a header at 3
     * with 2 children removes index 5 and then 4, working from the end so the lower index stays
     * valid, then notifies the range (4, 2).
     */
    private fun collapseGroup(group: NavigationEntry) {
        var pos = items.indexOf(group)
        val size = group.children.size
        for (i in pos + size downTo pos + 1) {
            items.removeAt(i)
        }
        notifyItemRangeRemoved(pos + 1, size)
        group.setExpanded(false)
        notifyItemChanged(pos)
    }

    /**
     * Does nothing if the group is already expanded. Example: a header at 3 with children [a, b]
     * puts a at 4 and b at 5 and reports insertPos - pos - 1 = 2 rows starting at 4. The header is
     * then rebound with its new state.
     */
    fun expandGroup(group: NavigationEntry) {
        if (!group.isExpanded()) {
            val pos = items.indexOf(group)
            var insertPos = pos + 1
            for (item in group.children) {
                items.add(insertPos, item)
                insertPos++
            }
            notifyItemRangeInserted(pos + 1, insertPos - pos - 1)
            group.setExpanded(true)
            notifyItemChanged(pos)
        }
    }

    /**
     * The index comes from a binary search for the invite in MY_ACCOUNT's declared children, which
     * relies on that array being in ascending enum order. That index is used directly as the
     * position in parentGroup.children.
     */
    private fun addSendInvite(parentGroup: NavigationEntry, animate: Boolean) {
        val send_invite = NavigationItem.MY_ACCOUNT_SEND_INVITE
        val send_invite_item = createAdditionalItem(send_invite)
        val invite_array: Array<NavigationItem> = NavigationItem.MY_ACCOUNT.children!!
        val invite_index = Arrays.binarySearch(invite_array, send_invite)
        parentGroup.children.add(invite_index, send_invite_item)
        // When the group is collapsed, only its children list changes, and the row appears on the
        // next expandGroup.
        if (animate) {
            // children are listed right after their group header
            val invite_pos = items.indexOf(parentGroup) + 1 + invite_index
            items.add(invite_pos, send_invite_item)
            notifyItemInserted(items.indexOf(send_invite_item))
        }
    }

    /**
     * The flat list changes only when animate is set; the index is read before removal so that the
     * notification names the old row.
     */
    private fun removeChildItem(parent: NavigationEntry, item: NavigationEntry, animate: Boolean) {
        parent.children.remove(item)
        if (animate) {
            val index = items.indexOf(item)
            items.remove(item)
            notifyItemRemoved(index)
        }
    }

    /**
     * Rebinds every row so that the old and new selection backgrounds both refresh.
     */
    fun selectItem(item: NavigationEntry?, animate: Boolean) {
        selectedItem = item
        animated = animate
        notifyDataSetChanged()
    }

    /**
     * Entries whose categoryModel equals a new category are reused, which keeps selectedItem
     * identity. Example: expanded children [A, B] and a new list [B, C] remove A and B from items,
     * build [B (same entry), C (new)], and insert them after the header.
     */
    fun setCategories(newCategories: List<SettingsCategoryModel>) {
        this.categories = newCategories
        val group = categoriesItem
        var existedChildren: List<NavigationEntry> = ArrayList()
        if (group != null && group.isExpanded()) {
            existedChildren = group.children
            items.removeAll(existedChildren)
        }
        val categories_items: MutableList<NavigationEntry> = ArrayList(this.categories.size)
        for (i in this.categories.indices) {
            val category = this.categories[i]
            var found = false
            for (item in existedChildren) {
                if (item.categoryModel == category) {
                    // Here i equals the list's current size, so this call appends.
                    categories_items.add(i, item)
                    found = true
                    break
                }
            }
            if (!found) {
                categories_items.add(
                    i,
                    NavigationEntry(NavigationItemType.ADDITIONAL_ITEM, category)
                )
            }
        }
        if (categoriesItem != null) {
            categoriesItem!!.setChildren(categories_items)
        }
        if (categoriesItem != null && categoriesItem!!.isExpanded()) {
            val insertIndex = items.indexOf(categoriesItem)
            items.addAll(insertIndex + 1, categoriesItem!!.children)
        }
    }

    private fun createAdditionalItem(item: NavigationItem): NavigationEntry {
        return NavigationEntry(NavigationItemType.ADDITIONAL_ITEM, item)
    }

    /**
     * A null argument leaves the stored settings unchanged.
     */
    fun applySettings(settings: SettingsModel?) {

        if (settings == null) {
            return
        }
        this.settings = settings

        // True only when all four optional programs are off; in that case the MORE_PERKS_GROUP
        // entry itself is dropped.
        val noFoundMirrorPrograms = (!settings.showMovies &&
            !settings.vacationsProgram &&
            !settings.giveawaysProgram &&
            !settings.showHolidays)

        // hide items based on settings
        var i = items.size - 1
        // Walks from the end so that a removal never shifts an index still to be visited. Only
        // entries now in items are checked; a group's children list is left as it is.
        while (i >= 0) {
            val item = items[i]

            if ((item.item === NavigationItem.MORE_PERKS_GROUP) && noFoundMirrorPrograms) {
                items.removeAt(i)
            }
            if ((item.item === NavigationItem.MOVIE_SHOWTIME) && !settings.showMovies) {
                items.removeAt(i)
            }
            if ((item.item === NavigationItem.VACATION_PLANER) && !settings.vacationsProgram) {
                items.removeAt(i)
            }
            if ((item.item === NavigationItem.MONTHLY_GIVEAWAYS) && !settings.giveawaysProgram) {
                items.removeAt(i)
            }
            if ((item.item === NavigationItem.HOLIDAYS_DEALS) && !settings.showHolidays) {
                items.removeAt(i)
            }
            if (item.item === NavigationItem.WELLNESS_PROGRAM && !settings.wellnessProgram) {
                items.removeAt(i)
            }
            i--
        }
        // The whole list is rebound because the removals are not reported one by one.
        notifyDataSetChanged()
    }

    /**
     * Finds MY_ACCOUNT among the rows in items and adds or removes its invite child only when the
     * state changes. The row is animated only when the group is expanded, because only then are
     * its children in items.
     */
    fun setSendInviteEnabled(enabled: Boolean) {
        sendInviteEnabled = enabled
        var accountGroup: NavigationEntry? = null
        for (item in items) {
            if (item.item === NavigationItem.MY_ACCOUNT) {
                accountGroup = item
                break
            }
        }
        if (accountGroup != null) {
            var inviteItem: NavigationEntry? = null
            for (item in accountGroup.children) {
                if (item.item === NavigationItem.MY_ACCOUNT_SEND_INVITE) {
                    inviteItem = item
                    break
                }
            }
            if (enabled && inviteItem == null) {
                addSendInvite(accountGroup, accountGroup.isExpanded())
            } else if (!enabled && inviteItem != null) {
                removeChildItem(accountGroup, inviteItem, accountGroup.isExpanded())
            }
        }
    }

    /**
     * Returns false so the touch is not consumed and the row's click listener still runs.
     */
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        try {
            if (searchView != null && motionEvent.action == MotionEvent.ACTION_DOWN) {
                if (searchView!!.isSearchFocused()) {
                    searchView!!.hideKeyboard()
                }
            }
        } catch (e: NullPointerException) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            crashlytics.setCustomKey("isMotionEventNull", false)
            crashlytics.recordException(e)
        }
        return false
    }
}
