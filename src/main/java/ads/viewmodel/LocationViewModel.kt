package ads.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.LocalStorage
import app.domain.AuthRepository
import app.domain.UserRepository
import androidx.lifecycle.MutableLiveData
import com.evtabex.abenity.domain.model.user.MembershipCardInfoModel
import com.evtabex.abenity.domain.model.user.UserLocationModel
import com.evtabex.abenity.models.ManualLocation
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import result.OffersResult

/**
 * The member's location (current or picked by hand) and member card. Shared by the location
 * screens, the movie screen, the card dialog and the navigation drawer.
 */
class LocationViewModel(
    private val userRepository: UserRepository,
    authRepository: AuthRepository,
    localStorage: LocalStorage
) : ViewModel() {

    /**
     * The stored location; it changes whenever a location is saved.
     */
    val user: LiveData<UserLocationModel?> = userRepository.userLiveData

    private val mutableUpdateResult = MutableLiveData<OffersResult<UserLocationModel>>()
    private val mutableLocationResult = MutableLiveData<OffersResult<UserLocationModel>>()
    private val mutableMembershipCardResult = MutableLiveData<OffersResult<MembershipCardInfoModel>>()

    fun isUsingCurrentLocation(): LiveData<Boolean> = userRepository.locationEnabledLiveData

    fun locationName(): LiveData<String?> = userRepository.locationLiveData

    fun userLocation(): LiveData<UserLocationModel?> = userRepository.userLiveData

    fun updateResult(): LiveData<OffersResult<UserLocationModel>> = mutableUpdateResult

    fun locationResult(): LiveData<OffersResult<UserLocationModel>> = mutableLocationResult

    fun membershipCardResult(): LiveData<OffersResult<MembershipCardInfoModel>> = mutableMembershipCardResult

    fun setUseCurrentLocation(enabled: Boolean) {
        userRepository.setLocationEnabled(enabled)
    }

    /**
     * No location can be had on this device, so the current location is not used.
     */
    fun onLocationUnavailable() {
        userRepository.setLocationEnabled(false)
    }

    /**
     * The system location settings were turned on; the next check may now use the current
     * location.
     */
    fun onLocationSettingsEnabled() {
        userRepository.setLocationEnabled(true)
    }

    /**
     * The pick being sent: a reload waits for it, so no older answer is saved over it.
     */
    private var pendingPick: Job? = null

    /**
     * The device location being sent.
     */
    private var pendingUpdate: Job? = null

    /**
     * Sends the device's current location and stores what the server keeps for the member.
     */
    fun updateLocation(latitude: Float, longitude: Float) {
        // Sending a location stores the tracking flag again, and the location screen answers the
        // flag with a fresh location; one that comes while a pick (so the pick stands) or another
        // location is being sent is dropped.
        if (pendingPick?.isActive == true || pendingUpdate?.isActive == true) return
        pendingUpdate = viewModelScope.launch(errorTo(mutableUpdateResult)) {
            val location = userRepository.updateLocation(latitude, longitude, true)
            userRepository.saveUserLocation(location)
            mutableUpdateResult.value = OffersResult.success(location)
        }
    }

    /**
     * Stores the location the member picked from the list (its name at once, before the screen
     * goes back) and sends it, leaving the current location unused.
     */
    fun selectLocation(location: ManualLocation) {
        userRepository.saveLocationName(location.displayName)
        pendingPick = viewModelScope.launch(errorTo(mutableUpdateResult)) {
            val saved = userRepository.updateLocation(location.latitude, location.longitude, true)
            userRepository.setLocationEnabled(false)
            userRepository.saveUserLocation(saved)
            mutableUpdateResult.value = OffersResult.success(saved)
        }
    }

    /**
     * Reloads the location the server keeps for the member into storage, once a pick being sent
     * has been stored.
     */
    fun loadLocation() {
        viewModelScope.launch(errorTo(mutableUpdateResult)) {
            pendingPick?.join()
            userRepository.saveUserLocation(userRepository.fetchUserLocation())
        }
    }

    fun requestLocation() {
        viewModelScope.launch(errorTo(mutableLocationResult)) {
            mutableLocationResult.value = OffersResult.success(userRepository.fetchUserLocation())
        }
    }

    fun loadMembershipCard() {
        viewModelScope.launch(errorTo(mutableMembershipCardResult)) {
            mutableMembershipCardResult.value = OffersResult.success(userRepository.fetchMembershipCard())
        }
    }

    private fun <T> errorTo(state: MutableLiveData<OffersResult<T>>) =
        CoroutineExceptionHandler { _, throwable -> state.value = OffersResult.error(throwable) }
}
