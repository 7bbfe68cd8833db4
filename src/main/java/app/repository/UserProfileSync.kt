/*
 * Calls PerksApiService's user endpoints for the user keyed by localStorage.domain, read afresh on
 * every call. The two sync methods then copy username and email from the response into local
 * storage. Errors from the API calls reach the caller unchanged, and in that case nothing is
 * written to storage.
 */
package app.repository

import app.network.api.PerksApiService
import app.data.LocalStorage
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
     * Writes username and email only when the response has them, so a missing field leaves that
     * stored value untouched.
     */
    open suspend fun syncMembership(): MembershipCardInfoResponse {
        val userId = localStorage.domain
        return api.getMembershipCardInfo(userId).also { response ->
            response.username?.let { localStorage.setUsername(it) }
            response.email?.let { localStorage.setUserEmail(it) }
        }
    }

    /**
     * Unlike syncMembership, the username is always written here, and the email only when it is
     * non-null.
     */
    open suspend fun syncUserProfile(): UserResponse {
        val id = localStorage.domain
        return api.getUser(id).also { response ->
            localStorage.setUsername(response.username)
            response.email?.let { localStorage.setUserEmail(it) }
        }
    }

    open suspend fun getUserLocation() =
        api.getUserLocation(localStorage.domain)

    open suspend fun redeemOffer(providerId: Long, providerOfferId: Long, barcode: String?) =
        api.redeemOffer(localStorage.domain, providerId, providerOfferId, barcode)

    /**
     * With no saved location, the country is sent as an empty string; the last two arguments are
     * fixed strings.
     */
    open suspend fun reportLocation(latitude: String, longitude: String) {
        val country = localStorage.savedLocation?.country ?: ""
        api.updateUserLocation(
            localStorage.domain,
            latitude,
            longitude,
            country,
            "40",
            "1"
        )
    }
}
