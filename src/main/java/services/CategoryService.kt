package services

import app.data.LocalStorage
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel

/**
 * Stored settings for the model classes, reached through TheApplication.categoryService.
 */
class CategoryService(private val localStorage: LocalStorage) {
    /**
     * The categories last saved in local storage; empty before any were saved.
     */
    fun getSettingsCategories(): List<SettingsCategoryModel> = localStorage.getCategories()
}
