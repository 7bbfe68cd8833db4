/*
 * Keeps the app's session and preference state in two encrypted preference files, one for general
 * values and one for alert timestamps. On construction it moves any entries left in the older
 * plain files into them. Most values are stored as primitives or as Gson JSON strings, and reads
 * fall back to a default when a value is missing or cannot be parsed. Setters for settings,
 * location, city, notifications and categories also post the new value to a matching LiveData, and
 * some call registered listeners. The second init block seeds the LiveData fields from storage, so
 * it must stay below all of them.
 */
package app.storage

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import androidx.core.content.edit
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.data.LocalStorage
import app.extensions.getLongOrNull
import app.listeners.CategoryListener
import app.listeners.NotificationListener
import app.listeners.SettingsListener
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evtabex.abenity.domain.model.auth.TokenModel
import com.evtabex.abenity.domain.model.settings.PermissionsModel
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.domain.model.user.UserLocationModel
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.FilterType
import com.evtabex.abenity.models.SortType
import java.util.Date

class SessionStore(context: Context, private val gson: Gson) : LocalStorage {
    /**
     * One master key serves both encrypted files. It is built before them because property
     * initializers run in declaration order.
     */
    private val masterKey: MasterKey = MasterKey.Builder(context)
        .setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
        .build()

    /**
     * Holds every value of this class except alert timestamps, with both keys and values
     * encrypted.
     */
    private val securePrefs = EncryptedSharedPreferences.create(
        context,
        "local_storage_enc",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * Holds only alert keys mapped to the time in milliseconds they were last shown. clearAlerts
     * and removeExpiredAlerts can wipe or scan it without touching session data.
     */
    private val perkAlertsSecurePrefs = EncryptedSharedPreferences.create(
        context,
        "recently_perk_alerts_storage_enc",
        masterKey,
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * Older unencrypted files, read only by the migration in the first init block.
     */
    private val legacyPrefs: SharedPreferences =
        context.getSharedPreferences("local_storage", Context.MODE_PRIVATE)
    private val legacyPerkAlertsPrefs: SharedPreferences =
        context.getSharedPreferences("recently_perk_alerts_storage", Context.MODE_PRIVATE)

    init {
        // Copies and then clears, so the migration runs once: on later launches the legacy file is
        // empty and the block is skipped. Copied keys overwrite same-named keys already in the
        // encrypted file.
        if (legacyPrefs.all.isNotEmpty()) {
            legacyPrefs.copyPreferences(securePrefs)
            legacyPrefs.clearPreferences()
        }

        if (legacyPerkAlertsPrefs.all.isNotEmpty()) {
            legacyPerkAlertsPrefs.copyPreferences(perkAlertsSecurePrefs)
            legacyPerkAlertsPrefs.clearPreferences()
        }
    }


    /**
     * Subclass that carries the generic list element type for Gson in getCategories.
     */
    private class CategoryListType : TypeToken<List<SettingsCategoryModel?>?>()

    override var domain: String = "portal.example"

    override val locationListeners: MutableList<Any> = ArrayList()
    private val categoryListeners: MutableList<CategoryListener> = ArrayList()
    private val settingsListeners: MutableList<SettingsListener> = ArrayList()
    private val notificationListeners: MutableList<NotificationListener> = ArrayList()
    private val pendingItems: MutableList<Any> = mutableListOf()
    private val pendingEntries: MutableList<Any> = mutableListOf()
    private val categoriesMutableLiveData = MutableLiveData<List<SettingsCategoryModel>>()
    override val categoriesLiveData: LiveData<List<SettingsCategoryModel>> =
        this.categoriesMutableLiveData
    private val settingsMutableLiveData = MutableLiveData<SettingsModel?>()
    override val settingsLiveData: LiveData<SettingsModel?> = settingsMutableLiveData
    private val locationMutableLiveData = MutableLiveData<UserLocationModel?>()
    override val locationLiveData: LiveData<UserLocationModel?> = this.locationMutableLiveData
    private val useLocationMutableLiveData = MutableLiveData<Boolean>()
    override val useCurrentLocationLiveData: LiveData<Boolean> = useLocationMutableLiveData
    private val selectedCityMutableLiveData = MutableLiveData<String?>()
    override val selectedCityLiveData: LiveData<String?> = selectedCityMutableLiveData
    private val notificationsEnabledMutableLiveData = MutableLiveData<Boolean>()
    override val notificationsEnabledLiveData: LiveData<Boolean> =
        notificationsEnabledMutableLiveData

    private val permissionMutableLiveData = MutableLiveData<PermissionsModel?>()
    override val permissionLiveData: LiveData<PermissionsModel?> = permissionMutableLiveData

    /**
     * Runs only after every LiveData field above has been initialized; moved earlier, it would
     * post into fields that are still null. postValue delivers on the main thread later, so
     * observers do not see these values synchronously.
     */
    init {
        useLocationMutableLiveData.postValue(this.isUsingCurrentLocation())
        selectedCityMutableLiveData.postValue(this.selectedCity)
        locationMutableLiveData.postValue(this.savedLocation)
        settingsMutableLiveData.postValue(this.settings)
        notificationsEnabledMutableLiveData.postValue(this.areNotificationsEnabled())
        categoriesMutableLiveData.postValue(this.getCategories())
    }

    // 30 days in milliseconds
    private val Long.isWithinThirtyDays: Boolean
        get() = System.currentTimeMillis() - this < 2_592_000_000L

    /**
     * Returns default instead of throwing when value is null or serialization fails, so callers
     * store null rather than crash.
     */
    private fun Gson.toJsonOrDefault(value: Any?, default: String? = null): String? {
        if (value == null) return default
        return try {
            toJson(value)
        } catch (e: Throwable) {
            default
        }
    }

    /**
     * Any parse error yields default. With a null json string Gson returns null, so a missing key
     * also gives null here.
     */
    private fun <T> Gson.fromJsonOrDefault(json: String?, type: Class<T>, default: T? = null): T? =
        try {
            fromJson(json, type)
        } catch (e: Throwable) {
            default
        }

    /**
     * Kept only in memory through the LiveData. Permissions are not written to preferences.
     */
    override fun setPermissions(permission: PermissionsModel) = permissionMutableLiveData.postValue(permission)

    override var pendingUri: Uri? = null

    /**
     * Counter persisted under its own key. It reads 0 when unset, and clearAll and resetOpenCount
     * reset it to 0.
     */
    override var openCount: Int
        get() = securePrefs.getInt(PREFS_OPEN_COUNT, 0)
        set(value) = securePrefs.edit { putInt(PREFS_OPEN_COUNT, value) }

    override fun saveToken(tokenModel: TokenModel) {
        val tokenString = gson.toJsonOrDefault(tokenModel)
        securePrefs.edit { putString(PREFS_KEY_TOKEN, tokenString) }
    }

    /**
     * Parsed anew on each read. It is null when nothing is stored or the JSON cannot be parsed
     * into TokenModel.
     */
    override val token: TokenModel?
        get() {
            val tokenString = securePrefs.getString(PREFS_KEY_TOKEN, null)
            return gson.fromJsonOrDefault(tokenString, TokenModel::class.java)
        }

    /**
     * True only when a stored token parses, so an unreadable entry counts as no token.
     */
    override fun hasToken(): Boolean = token != null

    override fun clearToken() {
        securePrefs.edit { remove(PREFS_KEY_TOKEN) }
    }

    override val domainValue: String?
        get() {
            return domain
        }

    override val domainFromToken: String?
        get() = token?.domain

    /**
     * Throws NullPointerException when there is no parsable token or its domain is null, so
     * callers need a token with a domain first.
     */
    override val requiredDomain: String
        get() {
            return (this.domainFromToken)!!
        }

    /**
     * Ids are stored as decimal strings because preferences hold only string sets. A non-numeric
     * entry would make toInt throw.
     */
    override val notificationIds: Set<Int>
        get() = securePrefs.getStringSet(PREFS_KEY_NOTIFICATION_IDS, setOf())
            ?.map { it.toInt() }
            ?.toSet()
            .orEmpty()

    override val filter: Filter
        get() {
            val filterString = securePrefs.getString(PREFS_FILTER, null)
            // Missing or unparsable data falls back to a filter of type SHOW_ALL.
            return gson.fromJsonOrDefault(filterString, Filter::class.java) ?: Filter(FilterType.SHOW_ALL)
        }

    /**
     * Builds a new set with plus rather than adding to the returned one. Adding an id that is
     * already present leaves the contents unchanged.
     */
    override fun addNotificationId(notificationId: Int) {
        val newNotificationIds = securePrefs.getStringSet(PREFS_KEY_NOTIFICATION_IDS, setOf())?.plus(notificationId.toString())
        securePrefs.edit {
            putStringSet(PREFS_KEY_NOTIFICATION_IDS, newNotificationIds)
        }
    }

    /**
     * Removing an id that is not present rewrites the same contents.
     */
    override fun removeNotificationId(notificationId: Int) {
        val newNotificationIds = securePrefs.getStringSet(PREFS_KEY_NOTIFICATION_IDS, setOf())?.minus(notificationId.toString())
        securePrefs.edit {
            putStringSet(PREFS_KEY_NOTIFICATION_IDS, newNotificationIds)
        }
    }

    override fun setFilter(filter: Filter) {
        val filterString = gson.toJsonOrDefault(filter)
        securePrefs.edit { putString(PREFS_FILTER, filterString) }
    }

    override fun getSortType(): SortType {
        val sortTypeString = securePrefs.getString(PREFS_SORT_TYPE, null)
        // The enum is stored as a JSON string. When it is missing or unparsable, the sort defaults
        // to DISTANCE.
        return gson.fromJsonOrDefault(sortTypeString, SortType::class.java) ?: SortType.DISTANCE
    }

    override fun setSortType(offerSortType: SortType) =
        securePrefs.edit { putString(PREFS_SORT_TYPE, gson.toJsonOrDefault(offerSortType)) }

    override val settings: SettingsModel?
        get() {
            val settingsString = securePrefs.getString(PREFS_SETTINGS, null)
            return gson.fromJsonOrDefault(settingsString, SettingsModel::class.java)
        }

    /**
     * Persists first, then posts to the LiveData, then notifies listeners, so a listener that
     * reads settings sees the new value.
     */
    override fun setSettings(settings: SettingsModel) {
        val settingsString = gson.toJsonOrDefault(settings)
        securePrefs.edit { putString(PREFS_SETTINGS, settingsString) }
        settingsMutableLiveData.postValue(settings)
        this.settingsListeners.forEach {
            it.onSettingsChanged()
        }
    }

    override fun clearSettings() {
        // Removes only the stored copy; settingsLiveData keeps its last posted value.
        securePrefs.edit { remove(PREFS_SETTINGS) }
    }

    override fun isLocationStale(): Boolean {
        val lastReceived = securePrefs.getLong(LOCATION_LATEST_REMOTE_UPDATE, -1)
        // Stale when never marked or reset to -1, or once the five-minute period has passed. For
        // example, marked at 1_000_000 ms, it turns stale once the current time exceeds 1_300_000.
        return lastReceived < 0 || (System.currentTimeMillis() > (lastReceived + LOCATION_REMOTE_STALE_PERIOD))
    }

    override fun isLocationPermissionShown(): Boolean = securePrefs.getBoolean(
        LOCATION_PERMISSION_SHOWN, false
    )

    override fun setLocationPermissionShown(shown: Boolean) = securePrefs.edit {
        putBoolean(
            LOCATION_PERMISSION_SHOWN, shown
        )
    }

    /**
     * Defaults to true, so the current location is used until this is set to false.
     */
    override fun isUsingCurrentLocation(): Boolean =
        securePrefs.getBoolean(PREFS_USE_CURRENT_LOCATION, true)

    override val selectedCity: String?
        get() = securePrefs.getString(PREFS_SELECTED_CITY, null)

    override val userEmail: String?
        get() = securePrefs.getString(PREFS_KEY_USER_EMAIL, null)

    override fun setUserEmail(email: String) = securePrefs.edit { putString(PREFS_KEY_USER_EMAIL, email) }

    override val username: String?
        get() = securePrefs.getString(PREFS_KEY_USERNAME, null)

    override fun setUsername(username: String) = securePrefs.edit { putString(PREFS_KEY_USERNAME, username) }

    override val latLngBounds: LatLngBounds?
        get() = gson.fromJsonOrDefault(
            securePrefs.getString(PREFS_LAT_LNG_BOUNDS, null),
            LatLngBounds::class.java
        )

    /**
     * Null removes the key, so latLngBounds then reads null.
     */
    override fun setLatLngBounds(bounds: LatLngBounds?) = securePrefs.edit {
        if (bounds == null) {
            remove(PREFS_LAT_LNG_BOUNDS)
        } else {
            putString(PREFS_LAT_LNG_BOUNDS, gson.toJsonOrDefault(bounds))
        }
    }

    override fun isNotificationPermissionShown(): Boolean = securePrefs.getBoolean(
        NOTIFICATION_PERMISSION_SHOWN, false
    )

    override fun setNotificationsEnabled(value: Boolean) {
        securePrefs.edit { putBoolean(PREFS_IS_NOTIFICATIONS_ENABLED, value) }
        notificationsEnabledMutableLiveData.postValue(value)
        notificationListeners.forEach { it.onNotificationsChanged() }
    }

    /**
     * Defaults to true when never set.
     */
    override fun areNotificationsEnabled(): Boolean =
        securePrefs.getBoolean(PREFS_IS_NOTIFICATIONS_ENABLED, true)

    /**
     * With no review stored the base is 0, so the due time lies far in the past and a review is
     * due at once. After markReviewed at time t, a review is due once the current time passes t +
     * 10_518_984_000.
     */
    override fun isReviewDue(): Boolean {
        // Roughly four months after the latest review
        val latestReviewTime = securePrefs.getLong(PREFS_KEY_LATEST_REVIEW, 0) + 10_518_984_000L
        return Date(latestReviewTime)
            .before(Date(System.currentTimeMillis()))
    }

    override fun setUseCurrentLocation(value: Boolean) {
        securePrefs.edit { putBoolean(PREFS_USE_CURRENT_LOCATION, value) }
        useLocationMutableLiveData.postValue(value)
    }

    /**
     * Posts the value read back from preferences rather than the argument. edit applies to the
     * in-memory copy at once, so the read sees displayName.
     */
    override fun setSelectedCity(displayName: String) {
        securePrefs.edit { putString(PREFS_SELECTED_CITY, displayName) }
        selectedCityMutableLiveData.postValue(selectedCity)
    }

    override val savedLocation: UserLocationModel?
        get() = gson.fromJsonOrDefault(
            securePrefs.getString(PREFS_LOCATION, null),
            UserLocationModel::class.java
        )

    override fun setLocationPrefs(location: UserLocationModel, fromRemote: Boolean) {
        securePrefs.edit { putString(PREFS_LOCATION, gson.toJsonOrDefault(location)) }
        // Posts what reads back from storage, not the argument. fromRemote does not affect what is
        // stored or posted.
        locationMutableLiveData.postValue(this.savedLocation)
    }

    override val notificationCategoryIds: Set<Long>
        get() {
            // A null or empty stored set falls back to the ids of all stored categories and saves
            // them. An empty selection is therefore replaced with every id on the next read; for
            // example, categories 3 and 7 give {3, 7}.
            val set = securePrefs.getStringSet(PREFS_NOTIFICATION_CATEGORY_IDS, null)
            return if (set.isNullOrEmpty()) {
                getCategories().map { it.categoryId }.toSet()
                    .also { saveCategoryIds(it) }
            } else {
                set.map { it.toLong() }.toSet()
            }
        }

    override fun saveCategoryIds(ids: Set<Long>) = securePrefs.edit {
        putStringSet(PREFS_NOTIFICATION_CATEGORY_IDS, ids.map {
            it.toString()
        }.toSet())
    }

    override fun saveCategories(categories: List<SettingsCategoryModel>?, fromRemote: Boolean) {
        // Null categories are passed to putString as null, while observers receive an empty list.
        // Listeners are called only when fromRemote is true.
        securePrefs.edit { putString(PREFS_CATEGORIES, gson.toJsonOrDefault(categories)) }
        categoriesMutableLiveData.postValue(categories.orEmpty())
        if (fromRemote) {
            categoryListeners.forEach { it.onCategoriesChanged() }
        }
    }

    /**
     * The TypeToken subclass carries the generic element type, which a plain Class cannot.
     * Missing, empty or unparsable data gives an empty list.
     */
    override fun getCategories(): List<SettingsCategoryModel> {
        val categoriesString = securePrefs.getString(PREFS_CATEGORIES, null)
        return if (categoriesString.isNullOrEmpty()) emptyList() else try {
            gson.fromJson<List<SettingsCategoryModel>>(
                categoriesString,
                CategoryListType().type
            ) ?: emptyList()
        } catch (e: Throwable) {
            emptyList()
        }
    }

    /**
     * Clears everything first, then writes disclosure false and open count 0 back, so those two
     * keys exist after the call. Alert timestamps are wiped too.
     */
    override fun clearAll() {
        securePrefs.edit { clear() }
        clearAlerts()
        this.setNextDisclosure(false)
        this.openCount = 0
    }

    /**
     * A null set from preferences counts as empty, so an unknown user gives false.
     */
    override fun isShownForUser(username: String): Boolean {
        val shownFor = securePrefs.getStringSet(PREFS_KEY_SHOWN_FOR, emptySet())
        return shownFor.orEmpty().contains(username)
    }

    /**
     * plus builds a new set, so marking the same user twice stores the name once.
     */
    override fun markShownForUser(username: String) {
        val shownFor =
            securePrefs.getStringSet(PREFS_KEY_SHOWN_FOR, emptySet()).orEmpty() + username
        securePrefs.edit { putStringSet(PREFS_KEY_SHOWN_FOR, shownFor) }
    }

    override fun markLocationRemoteUpdate() = securePrefs.edit {
        putLong(
            LOCATION_LATEST_REMOTE_UPDATE,
            System.currentTimeMillis()
        )
    }

    /**
     * -1 makes isLocationStale report stale until the next markLocationRemoteUpdate.
     */
    override fun resetLocationUpdate() = securePrefs.edit { putLong(LOCATION_LATEST_REMOTE_UPDATE, -1) }

    /**
     * A listener joins the list of each interface it implements. The lists allow duplicates, so
     * registering twice means it is notified twice.
     */
    override fun addListener(listener: Any?) {
        if (listener is SettingsListener) {
            settingsListeners.add(listener)
        }
        if (listener is CategoryListener) {
            categoryListeners.add(listener)
        }
        if (listener is NotificationListener) {
            notificationListeners.add(listener)
        }
    }

    /**
     * remove drops one occurrence per list, so a listener added twice needs two calls to stop all
     * notifications.
     */
    override fun removeListener(listener: Any?) {
        if (listener is SettingsListener) {
            settingsListeners.remove(listener)
        }
        if (listener is CategoryListener) {
            categoryListeners.remove(listener)
        }
        if (listener is NotificationListener) {
            notificationListeners.remove(listener)
        }
    }

    /**
     * The alert string itself is the key. Each call overwrites its timestamp with the current
     * time.
     */
    override fun markAlertShown(alert: String) {
        perkAlertsSecurePrefs.edit { putLong(alert, System.currentTimeMillis()) }
    }

    override fun wasAlertShownRecently(alert: String): Boolean {
        // False when no timestamp comes back for the alert.
        return perkAlertsSecurePrefs.getLongOrNull(alert)?.isWithinThirtyDays == true
    }

    fun clearAlerts() {
        perkAlertsSecurePrefs.edit { clear() }
    }

    override fun removeExpiredAlerts() {
        // Entries that are not Long are skipped. Each expired key is removed with its own edit.
        for (entry in perkAlertsSecurePrefs.all.entries) {
            val lastShown = entry.value as? Long ?: continue
            if (!lastShown.isWithinThirtyDays) perkAlertsSecurePrefs.edit { remove(entry.key) }
        }
    }

    override fun resetOpenCount() {
        openCount = 0
    }

    /**
     * Date(...).time is the same millisecond value as currentTimeMillis.
     */
    override fun markReviewed() = securePrefs.edit {
        putLong(
            PREFS_KEY_LATEST_REVIEW,
            Date(System.currentTimeMillis()).time
        )
    }

    override fun getNextDisclosure(): Boolean = securePrefs.getBoolean(PREFS_NEXT_DISCLOSURE, false)

    override fun setNextDisclosure(show: Boolean) = securePrefs.edit { putBoolean(PREFS_NEXT_DISCLOSURE, show) }

    /**
     * 0 when no date is stored.
     */
    override fun getNextNotificationDate(): Long = securePrefs.getLong("next_notification_date", 0)

    override fun setNextNotificationDate(millis: Long) = securePrefs.edit { putLong("next_notification_date", millis) }

    override fun clearNextNotificationDate() = securePrefs.edit { remove("next_notification_date") }

    companion object {
        const val PREFS_NOTIFICATION_CATEGORY_IDS = "notification_category_ids"
        const val PREFS_CATEGORIES = "categories"
        const val PREFS_SETTINGS = "settings"
        const val PREFS_LAT_LNG_BOUNDS = "lat_lng_bounds"
        const val PREFS_KEY_SHOWN_FOR = "shown_for"
        const val PREFS_KEY_USERNAME = "KEY_USERNAME"
        const val PREFS_KEY_USER_EMAIL = "KEY_USER_EMAIL"
        const val PREFS_USE_CURRENT_LOCATION = "use_cur_location"
        const val PREFS_LOCATION = "saved_location"
        const val PREFS_SELECTED_CITY = "selected_city"
        const val PREFS_IS_NOTIFICATIONS_ENABLED = "is_notifications_enabled"
        const val PREFS_OPEN_COUNT = "c_open_c"
        const val PREFS_KEY_LATEST_REVIEW = "KEY_LATEST_REVIEW"
        const val PREFS_KEY_TOKEN = "token"
        const val PREFS_KEY_NOTIFICATION_IDS = "notification_ids"
        const val PREFS_FILTER = "filter"
        const val PREFS_SORT_TYPE = "sort_type"
        const val PREFS_NEXT_DISCLOSURE = "next_disclosure"
        const val LOCATION_LATEST_REMOTE_UPDATE = "LOCATION_LATEST_REMOTE_UPDATE"
        const val LOCATION_PERMISSION_SHOWN = "location_permission_shown"
        const val NOTIFICATION_PERMISSION_SHOWN = "notification_permission_shown"

        // Five minutes in milliseconds
        const val LOCATION_REMOTE_STALE_PERIOD = 300_000
    }
}
