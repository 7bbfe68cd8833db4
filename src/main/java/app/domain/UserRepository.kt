/*
 * Declares the member and card fetches, the location updates sent to the server and the locally
 * saved location. Reads run as suspending calls; observers use the three LiveData fields.
 */
package app.domain

import androidx.lifecycle.LiveData
import com.evtabex.abenity.domain.model.user.MembershipCardInfoModel
import com.evtabex.abenity.domain.model.user.UserLocationModel
import com.evtabex.abenity.domain.model.user.UserModel

/**
 * The member, the card and the member's location (implemented by app.repository2.UserRepositoryImpl).
 */
interface UserRepository {
    suspend fun fetchUser(): UserModel
    val locationLiveData: LiveData<String?>
    val locationEnabledLiveData: LiveData<Boolean>
    val userLiveData: LiveData<UserLocationModel?>
    /**
     * The isTracking flag travels with the coordinates, and the call returns the resulting
     * UserLocationModel.
     */
    suspend fun updateLocation(latitude: Float, longitude: Float, isTracking: Boolean): UserLocationModel
    suspend fun fetchUserLocation(): UserLocationModel
    suspend fun redeemOffer(providerId: Long, providerOfferId: Long, barcode: String?): Any?
    suspend fun fetchMembershipCard(): MembershipCardInfoModel
    /**
     * The position arrives through the callback, not as a return value, and either coordinate may
     * be null.
     */
    fun getCurrentLocation(onLocation: (Double?, Double?) -> Unit)
    fun setLocationEnabled(enabled: Boolean)
    fun saveUserLocation(userLocation: UserLocationModel)
    fun saveLocationName(name: String)
    fun stopLocationUpdates()
}
