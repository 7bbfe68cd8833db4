package app.repository2

import androidx.lifecycle.LiveData
import app.domain.ListRepository
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel as SettingsCategoryInnerModel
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
     * forceRefresh is true whenever a user id is already stored, even when a userId argument is
     * given.
     */
    override suspend fun fetchSettings(userId: String?): SettingsModel {
        val cachedUserId = localDataSource.getStoredUserId()
        val forceRefresh = cachedUserId != null
        // An explicit userId wins; otherwise the locally stored id is used, which may be null.
        val id = userId ?: localDataSource.getUserId()
        val response: SettingsResponse = remoteDataSource.requestPasswordReset(forceRefresh, id)
        return response.toModel()
    }

    override fun saveSettings(settings: SettingsModel) {
        localDataSource.saveSettings(settings)
    }

    override fun getSettingsLiveData(): LiveData<SettingsModel?> {
        return localDataSource.observeSettings()
    }

    // Passes the remote result through unchanged
    override suspend fun fetchSettingsCategories() =
        remoteDataSource.verifyPasswordReset(localDataSource.getUserId())

    override fun getCategoriesLiveData(): LiveData<List<SettingsCategoryInnerModel>> {
        return localDataSource.observeCategories()
    }

    /**
     * getStoredToken reads the same local user id as the other calls, so this request uses that id
     * too.
     */
    override suspend fun refreshSettings() {
        val userId = getStoredToken()
        remoteDataSource.confirmPasswordReset(userId)
    }

    override fun getSettingsUpdatesLiveData(): LiveData<Boolean> {
        return localDataSource.observeNotifications()
    }

    override fun getStoredToken(): String? {
        return localDataSource.getUserId()
    }

    /**
     * The remote response is turned into a list through the response type's companion helper, not
     * a per-item map.
     */
    override suspend fun fetchCategories(): List<SettingsCategoryInnerModel> {
        val userId = localDataSource.getUserId()
        val response = remoteDataSource.fetchPasswordHint(userId)
        return SettingsCategoryResponse.toModelList(response).orEmpty()
    }

    override fun setNotificationsEnabled(enabled: Boolean) {
        localDataSource.setNotificationsEnabled(enabled)
    }

    override fun saveCategories(categories: List<SettingsCategoryInnerModel>) {
        localDataSource.saveCategories(categories)
    }

}
