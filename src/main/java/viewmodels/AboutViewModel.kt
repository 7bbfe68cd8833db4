/*
 * Loads the program's settings, reads and sets the alert switch, and requests account deletion
 * through the repository, publishing outcomes through LiveData for the screen to observe.
 * loadSettings and requestDataDeletion run on viewModelScope, so they stop when the view model is
 * cleared. An exception in either is caught by its handler and published as an OffersResult.Error.
 * The settings LiveData comes straight from the repository, while the result LiveData change only
 * when the calls here run.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.LocalStorage
import app.domain.ListRepository
import app.domain.UserRepository
import androidx.lifecycle.MutableLiveData
import com.evtabex.abenity.domain.model.settings.SettingsModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import result.OffersResult

/**
 * The program's settings, the Perks Alert switch and the request to delete the member's data.
 */
class AboutViewModel(
    private val repository: ListRepository,
    userRepository: UserRepository,
    private val localStorage: LocalStorage
) : ViewModel() {

    private val mutableSettingsResult = MutableLiveData<OffersResult<SettingsModel>>()
    private val mutableDeletionResult = MutableLiveData<OffersResult<Unit>>()
    private val mutableAlertEnabled = MutableLiveData<Boolean>()

    /**
     * The stored settings; they change whenever settings are saved.
     */
    val settings: LiveData<SettingsModel?> = repository.getSettingsLiveData()

    val deletionResult: LiveData<OffersResult<Unit>> = mutableDeletionResult

    val isAlertEnabled: LiveData<Boolean> = mutableAlertEnabled

    /**
     * The program's host, for links into the member's web pages.
     */
    val host: String
        get() = localStorage.domain

    fun domain(): String = localStorage.domain

    fun settingsResult(): LiveData<OffersResult<SettingsModel>> = mutableSettingsResult

    /**
     * Fetches the settings and stores them before publishing.
     */
    fun loadSettings() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableSettingsResult.value = OffersResult.error(throwable)
        }) {
            val settings = repository.fetchSettings(null)
            // Saving comes before publishing, so observers of settings see the stored copy change
            // as well. If saving throws, success is never published and the handler reports the
            // error instead.
            repository.saveSettings(settings)
            mutableSettingsResult.value = OffersResult.success(settings)
        }
    }

    fun loadAlertsEnabled() {
        // Reads local storage directly. updateAlertsEnabled does not set this value, so call this
        // again to see a change.
        mutableAlertEnabled.value = localStorage.areNotificationsEnabled()
    }

    fun updateAlertsEnabled(enabled: Boolean) {
        repository.setNotificationsEnabled(enabled)
    }

    fun requestDataDeletion() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            mutableDeletionResult.value = OffersResult.error(throwable)
        }) {
            repository.requestAccountDeletion()
            mutableDeletionResult.value = OffersResult.success(Unit)
        }
    }
}
