package app.settings

import androidx.lifecycle.ViewModel
import app.data.LocalStorage
import app.listeners.SettingsListener
import com.evtabex.abenity.domain.model.settings.SettingsModel

/**
 * The stored program settings and domain for screens that read them, and the listeners told when
 * the settings change.
 */
class SettingsViewModel(private val localStorage: LocalStorage) : ViewModel() {

    val settings: SettingsModel?
        get() = localStorage.settings

    fun getDomain(): String = localStorage.domain

    fun addListener(listener: SettingsListener) = localStorage.addListener(listener)

    fun removeListener(listener: SettingsListener) = localStorage.removeListener(listener)
}
