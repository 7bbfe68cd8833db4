package app.repository

import app.network.api.PerksApiService
import app.storage.LocalStorage
import com.evtabex.abenity.data.entity.network.user.MembershipCardInfoResponse
import com.evtabex.abenity.data.entity.network.user.UserResponse

/**
 * Membership / profile / misc user endpoints.
 */
open class UserProfileSync(
    private val api: PerksApiService,
    private val localStorage: LocalStorage
) {

    /**
     * The user id is used when stored, otherwise the device id, so this call never waits for
     * sign-in.
     */
    open suspend fun syncMembership(): MembershipCardInfoResponse {
        val userId = localStorage.userId ?: localStorage.deviceId
        return api.getMembershipCardInfo(userId).also { response ->
            response.username?.let { localStorage.username = it }
            response.email?.let { localStorage.email = it }
        }
    }

    open suspend fun syncUserProfile(): UserResponse {
        val id = localStorage.userId ?: localStorage.deviceId
        return api.getUser(id).also { response ->
            localStorage.username = response.username
            response.email?.let { localStorage.email = it }
        }
    }

    open suspend fun fetchProfile() =
        api.getProfile(localStorage.accessToken)

    open suspend fun submitFeedback(offerId: Long, vendorId: Long, message: String) =
        api.postFeedback(localStorage.userId ?: localStorage.deviceId, offerId, vendorId, message)

    open suspend fun reportLocation(latitude: String, longitude: String) {
        // Falls back to an empty country when no location or country is stored.
        val country = localStorage.userLocation?.country ?: ""
        api.postLocationReport(
            localStorage.accessToken,
            latitude,
            longitude,
            country,
            "40",
            "1"
        )
    }
}
