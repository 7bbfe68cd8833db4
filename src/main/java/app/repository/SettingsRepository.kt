package app.repository

import androidx.lifecycle.a0_2
import storage.LocalStorage
import com.evtabex.abenity.domain.model.settings.SettingsModel

/**
 * SettingsRepository gives a small layer over storage for the settings screen.
 * We expose category groups, notification toggles, and the current account info from here.
 */
open class SettingsRepository(
    private val localStorage: LocalStorage
) {

    /**
     * This never returns null and falls back to the default id, unlike getStoredUserId below.
     */
    open fun getUserId(): String {
        return localStorage.getStoredUserId() ?: localStorage.getDefaultUserId()
    }

    /**
     * Returns null when no id is stored, so callers can tell that case apart from the default id.
     */
    open fun getStoredUserId(): String? {
        return localStorage.getStoredUserId()
    }

    open fun setNotificationsEnabled(enabled: Boolean) {
        localStorage.setNotificationsEnabled(enabled)
    }

    /**
     * The list is untyped here and goes to storage as given.
     */
    open fun saveCategories(categories: List<*>) {
        localStorage.saveCategories(categories)
    }

    open fun saveSettings(settings: SettingsModel) {
        localStorage.saveSettings(settings)
    }

    open fun observeCategories(): a0_2<*> {
        return localStorage.observeCategories()
    }

    open fun observeSettings(): a0_2<*> {
        return localStorage.observeSettings()
    }

    open fun observeNotifications(): a0_2<*> {
        return localStorage.observeNotifications()
    }

}
