package listener

import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem

/**
 * Drawer clicks handed to the screen. Each returns whether it was handled; a handled row becomes
 * the selected one.
 */
interface OnCategoryClicked {
    fun onCategoryClicked(category: SettingsCategoryModel): Boolean

    fun handleItemClick(item: NavigationItem, selected: Boolean): Boolean
}
