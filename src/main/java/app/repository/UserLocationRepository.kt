/*
 * Passes location preferences to LocalStorage and hands back its LiveData streams, so each
 * setter's write can reach observers of the matching stream.
 */
package app.repository

import androidx.lifecycle.LiveData
import app.data.LocalStorage
import com.evtabex.abenity.domain.model.user.UserLocationModel

/** Tiny wrapper around location prefs so smth isnt reading storage directly. */
open class UserLocationRepository(
    private val localStorage: LocalStorage
) {
    open fun saveUserLocation(userLocationModel: UserLocationModel) {
        localStorage.setLocationPrefs(userLocationModel, true)
    }

    /**
     * Unlike most members here this is not open, so subclasses cannot override it.
     */
    fun isLocationEnabled(): Boolean {
        return localStorage.isUsingCurrentLocation()
    }

    open fun setLocationEnabled(enabled: Boolean) {
        localStorage.setUseCurrentLocation(enabled)
    }

    open fun saveLocationName(name: String) {
        localStorage.setSelectedCity(name)
    }

    /**
     * Both branches set the same flag that setLocationEnabled sets, so this has the same effect as
     * setLocationEnabled(enabled).
     */
    fun setLocationTracking(enabled: Boolean) {
        if (enabled) {
            localStorage.setUseCurrentLocation(true)
        } else {
            localStorage.setUseCurrentLocation(false)
        }
    }

    open fun observeUserLocation(): LiveData<UserLocationModel?> {
        return localStorage.locationLiveData
    }

    open fun observeLocationSetting(): LiveData<Boolean> {
        return localStorage.useCurrentLocationLiveData
    }

    open fun observeSelectedCity(): LiveData<String?> {
        return localStorage.selectedCityLiveData
    }
}
