package app.navigation.model

import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem

/**
 * One drawer row: a menu item, a settings category (a child of CATEGORIES) or the search row.
 * A group keeps its children here; they are shown as rows right after it while it is expanded.
 */
class NavigationEntry(val type: NavigationItemType, val item: NavigationItem? = null) {
    var categoryModel: SettingsCategoryModel? = null
        private set

    val children: MutableList<NavigationEntry> = ArrayList()

    private var expanded = false

    constructor(type: NavigationItemType, categoryModel: SettingsCategoryModel) : this(type) {
        this.categoryModel = categoryModel
    }

    fun setChildren(newChildren: List<NavigationEntry>) {
        children.clear()
        children.addAll(newChildren)
    }

    fun isExpanded(): Boolean = expanded

    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }
}
