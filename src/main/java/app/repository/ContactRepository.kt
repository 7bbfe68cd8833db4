package app.repository

import app.network.api.PerksApiService as ApiService

/** Bridges UI to contact-us related endpoints. */
open class ContactRepository(
    private val api: ApiService
) {
    open suspend fun getSettingsCategories(domain: String) =
        api.getSettingsCategories(domain)

    open suspend fun requestAccountDeletion(domain: String?) {
        api.requestAccountDeletion(domain)
    }

    open suspend fun getUserToken(domain: String) =
        api.getUserToken(domain)

    /**
     * signedIn picks the endpoint, and domain is sent unchanged to either one.
     */
    open suspend fun getSettings(signedIn: Boolean, domain: String) =
        if (signedIn) api.fetchSettings(domain) else api.getSettings(domain)
}
