package app.repository

import app.network.api.PerksApiService as ApiService

/** Forwards verification requests so the verification screen doesnt need raw service access. */
open class VerificationRepository(
    private val api: ApiService
) {
    /**
     * This only forwards the domain and attaches no token or user id.
     */
    open suspend fun getUserPermissions(domain: String) =
        api.getUserPermissions(domain)
}
