package app.repository

import app.network.api.PerksApiService as ApiService
import app.data.LocalStorage

/**
 * Holds refs to API and storage so we can fetch session and account info with the stored token.
 */
open class SessionRepository(
    private val api: ApiService,
    private val localStorage: LocalStorage
) {
    /**
     * The token is read from storage on each call rather than held in this class.
     */
    open suspend fun getAdvertisements() = api.getAdvertisements(localStorage.domain, 76, 48)

    open suspend fun getLinkCards() = api.getLinkCards(localStorage.domain)
}
