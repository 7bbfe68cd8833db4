package app.repository

import api.ApiService

/** Bridges UI to contact-us related endpoints. */
open class ContactRepository(
    private val api: ApiService
) {
    open suspend fun fetchPasswordHint(email: String) =
        api.fetchPasswordHint(email)

    open suspend fun confirmPasswordReset(email: String) {
        api.confirmPasswordReset(email)
    }

    open suspend fun verifyPasswordReset(code: String) =
        api.verifyPasswordReset(code)

    /**
     * emailBased picks the endpoint, and value is sent unchanged to either one.
     */
    open suspend fun requestPasswordReset(emailBased: Boolean, value: String) =
        if (emailBased) api.requestPasswordResetByEmail(value) else api.requestPasswordResetWithoutEmail(value)
}
