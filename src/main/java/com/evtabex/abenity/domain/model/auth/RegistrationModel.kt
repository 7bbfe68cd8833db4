package com.evtabex.abenity.domain.model.auth

import t9.g_2

class RegistrationModel(
    val programDomain: String,
    val registrationPageUrl: String?,
    val registrationApiUrl: String?,
    val error: String?,
) {
    /**
     * Recomputed on every read. A null error counts as success without calling g_2.t.
     */
    val isSuccess: Boolean
        get() = error == null || g_2.t(error)
}
