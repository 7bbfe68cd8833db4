package app.repository

import androidx.lifecycle.a0_2
import storage.LocalStorage
import com.evtabex.abenity.domain.model.user.UserLocationModel

/** Tiny wrapper around location prefs so smth isnt reading storage directly. */
open class UserLocationRepository(
    private val localStorage: LocalStorage
) {
    open fun saveUserLocation(userLocationModel: UserLocationModel) {
        localStorage.saveUserLocation(userLocationModel)
    }

    /**
     * This and setLocationTracking are not open, so subclasses cannot override them.
     */
    fun isLocationEnabled(): Boolean {
        return localStorage.isLocationEnabled()
    }

    open fun setLocationEnabled(enabled: Boolean) {
        localStorage.setLocationEnabled(enabled)
    }

    open fun saveLocationName(name: String) {
        localStorage.saveLocationName(name)
    }

    /**
     * The one flag is turned into two separate storage calls, one to enable tracking and one to
     * disable it.
     */
    fun setLocationTracking(enabled: Boolean) {
        if (enabled) {
            localStorage.enableLocationTracking()
        } else {
            localStorage.disableLocationTracking()
        }
    }

    open fun observeUserLocation(): a0_2<*> {
        return localStorage.observeUserLocation()
    }

    open fun observeLocationSetting(): a0_2<*> {
        return localStorage.observeLocationSetting()
    }

    open fun observeLocationHistory(): a0_2<*> {
        return localStorage.observeLocationHistory()
    }
}
