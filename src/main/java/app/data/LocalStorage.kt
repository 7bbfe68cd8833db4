/*
 * Declares the session and preference contract: the token and domain, settings, categories,
 * permissions, location, notification state, and flags for one-time prompts and alerts. Several
 * kinds of state appear twice: as a LiveData for observers, and as a plain getter or setter for
 * direct use. A screen can therefore either watch a value or read it once. Listeners are
 * registered with addListener and dropped with removeListener. Both take Any?, so the type puts no
 * limit on what is registered.
 */
package app.data

import android.net.Uri
import androidx.lifecycle.LiveData
import com.google.android.gms.maps.model.LatLngBounds
import com.evtabex.abenity.domain.model.auth.TokenModel
import com.evtabex.abenity.domain.model.settings.PermissionsModel
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.domain.model.user.UserLocationModel
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.SortType

/**
 * The app's session and preference store, implemented by app.storage.SessionStore.
 */
interface LocalStorage {
    var domain: String
    val locationListeners: MutableList<Any>
    val categoriesLiveData: LiveData<List<SettingsCategoryModel>>
    val settingsLiveData: LiveData<SettingsModel?>
    val locationLiveData: LiveData<UserLocationModel?>
    val useCurrentLocationLiveData: LiveData<Boolean>
    val selectedCityLiveData: LiveData<String?>
    val notificationsEnabledLiveData: LiveData<Boolean>
    val permissionLiveData: LiveData<PermissionsModel?>
    fun setPermissions(permission: PermissionsModel)
    var pendingUri: Uri?
    var openCount: Int
    fun saveToken(tokenModel: TokenModel)
    val token: TokenModel?
    fun hasToken(): Boolean
    fun clearToken()
    /**
     * These are two nullable views of the domain. requiredDomain below is non-null, so it always
     * yields a String.
     */
    val domainValue: String?
    val domainFromToken: String?
    val requiredDomain: String
    val notificationIds: Set<Int>
    val filter: Filter
    fun addNotificationId(notificationId: Int)
    fun removeNotificationId(notificationId: Int)
    fun setFilter(filter: Filter)
    fun getSortType(): SortType
    fun setSortType(offerSortType: SortType)
    val settings: SettingsModel?
    fun setSettings(settings: SettingsModel)
    fun clearSettings()
    fun isLocationStale(): Boolean
    fun isLocationPermissionShown(): Boolean
    fun setLocationPermissionShown(shown: Boolean)
    fun isUsingCurrentLocation(): Boolean
    val selectedCity: String?
    val userEmail: String?
    fun setUserEmail(email: String)
    val username: String?
    fun setUsername(username: String)
    val latLngBounds: LatLngBounds?
    fun setLatLngBounds(bounds: LatLngBounds?)
    fun isNotificationPermissionShown(): Boolean
    fun setNotificationsEnabled(value: Boolean)
    fun areNotificationsEnabled(): Boolean
    fun isReviewDue(): Boolean
    fun setUseCurrentLocation(value: Boolean)
    fun setSelectedCity(displayName: String)
    val savedLocation: UserLocationModel?
    fun setLocationPrefs(location: UserLocationModel, fromRemote: Boolean)
    val notificationCategoryIds: Set<Long>
    fun saveCategoryIds(ids: Set<Long>)
    fun saveCategories(categories: List<SettingsCategoryModel>?, fromRemote: Boolean)
    fun getCategories(): List<SettingsCategoryModel>
    fun clearAll()
    /**
     * Both calls are keyed by username, so the shown flag is kept separately for each member who
     * signs in.
     */
    fun isShownForUser(username: String): Boolean
    fun markShownForUser(username: String)
    fun markLocationRemoteUpdate()
    fun resetLocationUpdate()
    fun addListener(listener: Any?)
    fun removeListener(listener: Any?)
    /**
     * Alerts are identified by their string, so the same text counts as the same alert across all
     * three calls.
     */
    fun markAlertShown(alert: String)
    fun wasAlertShownRecently(alert: String): Boolean
    fun removeExpiredAlerts()
    fun resetOpenCount()
    fun markReviewed()
    fun getNextDisclosure(): Boolean
    fun setNextDisclosure(show: Boolean)
    /**
     * The return type is a non-null Long, so after clearNextNotificationDate the type alone does
     * not tell a caller whether a date is stored.
     */
    fun getNextNotificationDate(): Long
    fun setNextNotificationDate(millis: Long)
    fun clearNextNotificationDate()
}
