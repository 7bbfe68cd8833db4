/*
 * Shows a settings-category row as a bulleted title. Only entries with a category model get a
 * label. The text is the item's title, or the category model's main category when the entry has no
 * item.
 */
package com.evtabex.abenity.ui.fragment.navigation.views

import android.content.Context
import com.evtabex.abenity.databinding.ItemNavigationAdditionalViewBinding
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import app.navigation.model.NavigationEntry as NavigationItemModel

class SettingsCategoryView(context: Context) : NavigationItemView(
    context, ItemNavigationAdditionalViewBinding::inflate
) {

    override fun bind(model: NavigationItemModel) {
        super.bind(model)

        val item = model.item
        val settingsCategoryModel: SettingsCategoryModel? = model.categoryModel

        if (settingsCategoryModel != null) {
            val textView = (binding as ItemNavigationAdditionalViewBinding).tvTitle

            // For example, no item and a main category of Travel gives "• Travel".
            textView.text = String.format("\u2022 %s", item?.getTitle(context) ?: settingsCategoryModel.mainCategory)
        }
    }
}
