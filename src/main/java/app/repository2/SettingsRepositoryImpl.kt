package app.repository2

import androidx.lifecycle.LiveData
import app.domain.ListRepository
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import app.repository.ContactRepository
import app.repository.SettingsRepository
import com.evtabex.abenity.data.entity.network.settings.SettingsCategoryResponse
import com.evtabex.abenity.data.entity.network.settings.SettingsResponse
import com.evtabex.abenity.domain.model.settings.SettingsModel

class SettingsRepositoryImpl(
    private val remoteDataSource: ContactRepository,
    private val localDataSource: SettingsRepository
) : ListRepository {

    /**
     * signedIn is true whenever a token is already stored, even when a domain argument is
     * given.
     */
    override suspend fun fetchSettings(domain: String?): SettingsModel {
        val storedToken = localDataSource.getStoredToken()
        val signedIn = storedToken != null
        // An explicit domain wins; otherwise the locally stored domain is used.
        val settingsDomain = domain ?: localDataSource.getDomain()
        val response: SettingsResponse = remoteDataSource.getSettings(signedIn, settingsDomain)
        return response.toModel()
    }

    override fun saveSettings(settings: SettingsModel) {
        localDataSource.saveSettings(settings)
    }

    override fun getSettingsLiveData(): LiveData<SettingsModel?> {
        return localDataSource.observeSettings()
    }

    // Passes the remote result through unchanged
    override suspend fun fetchUserToken() =
        remoteDataSource.getUserToken(localDataSource.getDomain())

    override fun getCategoriesLiveData(): LiveData<List<SettingsCategoryModel>> {
        return localDataSource.observeCategories()
    }

    /**
     * getDomain reads the same local domain as the other calls, so this request uses that domain
     * too.
     */
    override suspend fun requestAccountDeletion() {
        val domain = getDomain()
        remoteDataSource.requestAccountDeletion(domain)
    }

    override fun getNotificationsEnabledLiveData(): LiveData<Boolean> {
        return localDataSource.observeNotifications()
    }

    override fun getDomain(): String? {
        return localDataSource.getDomain()
    }

    /**
     * The remote response is turned into a list through the response type's companion helper, not
     * a per-item map.
     */
    override suspend fun fetchCategories(): List<SettingsCategoryModel> {
        val domain = localDataSource.getDomain()
        val response = remoteDataSource.getSettingsCategories(domain)
        return SettingsCategoryResponse.toModelList(response).orEmpty()
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        localDataSource.setNotificationsEnabled(enabled)
    }

    override fun saveCategories(categories: List<SettingsCategoryModel>) {
        localDataSource.saveCategories(categories)
    }

}
