package app.repository

import androidx.lifecycle.LiveData
import app.data.LocalStorage
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.evtabex.abenity.domain.model.settings.SettingsModel

/**
 * SettingsRepository gives a small layer over storage for the settings screen.
 * We expose category groups, notification toggles, and the current account info from here.
 */
open class SettingsRepository(
    private val localStorage: LocalStorage
) {

    /**
     * This never returns null and falls back to the default domain, unlike getStoredToken below.
     */
    open fun getDomain(): String {
        return localStorage.domain
    }

    /**
     * Returns null when no token is stored, so callers can tell a signed-out user apart.
     */
    open fun getStoredToken(): String? {
        return localStorage.token?.token
    }

    open fun setNotificationsEnabled(enabled: Boolean) {
        localStorage.setNotificationsEnabled(enabled)
    }

    /**
     * The list is untyped here and goes to storage as given.
     */
    open fun saveCategories(categories: List<SettingsCategoryModel>) {
        localStorage.saveCategories(categories, true)
    }

    open fun saveSettings(settings: SettingsModel) {
        localStorage.setSettings(settings)
    }

    open fun observeCategories(): LiveData<List<SettingsCategoryModel>> {
        return localStorage.categoriesLiveData
    }

    open fun observeSettings(): LiveData<SettingsModel?> {
        return localStorage.settingsLiveData
    }

    open fun observeNotifications(): LiveData<Boolean> {
        return localStorage.notificationsEnabledLiveData
    }

}
