package com.evtabex.abenity.domain.model.auth

class RegistrationModel(
    val programDomain: String,
    val registrationPageUrl: String?,
    val registrationApiUrl: String?,
    val error: String?,
) {
    /**
     * Recomputed on every read. A null or blank error counts as success.
     */
    val isSuccess: Boolean
        get() = error == null || error.isBlank()
}
