package categories

import app.ui.group.TextMainItem
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel

/**
 * A category row of the alert settings, shown by its main category name.
 */
class SettingsCategoryItem(val category: SettingsCategoryModel) : TextMainItem(category.mainCategory)
