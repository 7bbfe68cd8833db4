package app.repository

import app.network.api.PerksApiService as ApiService

/** Bridges UI to contact-us related endpoints. */
open class ContactRepository(
    private val api: ApiService
) {
    open suspend fun fetchPasswordHint(email: String) =
        api.getSettingsCategories(email)

    open suspend fun confirmPasswordReset(email: String?) {
        api.requestAccountDeletion(email)
    }

    open suspend fun verifyPasswordReset(code: String) =
        api.getUserToken(code)

    /**
     * emailBased picks the endpoint, and value is sent unchanged to either one.
     */
    open suspend fun requestPasswordReset(emailBased: Boolean, value: String) =
        if (emailBased) api.fetchSettings(value) else api.getSettings(value)
}
