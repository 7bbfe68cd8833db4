/*
 * Declares settings and category calls in two forms: suspending fetches from the server, and plain
 * save methods with LiveData getters for the stored copies.
 */
package app.domain

import androidx.lifecycle.LiveData
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.models.Token

/**
 * The program's settings and categories, remote and stored (implemented by app.repository2.SettingsRepositoryImpl).
 */
interface ListRepository {
    /**
     * The domain may be null here.
     */
    suspend fun fetchSettings(domain: String?): SettingsModel
    fun saveSettings(settings: SettingsModel)
    fun getSettingsLiveData(): LiveData<SettingsModel?>
    suspend fun fetchUserToken(): Token
    fun getCategoriesLiveData(): LiveData<List<SettingsCategoryModel>>
    suspend fun requestAccountDeletion()
    fun getNotificationsEnabledLiveData(): LiveData<Boolean>
    /**
     * This can return null, unlike LocalStorage.requiredDomain.
     */
    fun getDomain(): String?
    suspend fun fetchCategories(): List<SettingsCategoryModel>
    fun setNotificationsEnabled(enabled: Boolean)
    fun saveCategories(categories: List<SettingsCategoryModel>)
}
