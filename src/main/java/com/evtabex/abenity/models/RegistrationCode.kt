/*
 * Holds a required program domain, optional registration web page and API URLs, and an optional
 * error string, with JSON keys mapped by Gson.
 */
package com.evtabex.abenity.models

import com.google.gson.annotations.SerializedName

data class RegistrationCode(
    @SerializedName("program_domain")
    val programDomain: String,

    @SerializedName("registration_webpage_url")
    val registrationWebPageUrl: String? = null,

    @SerializedName("registration_api_url")
    val registrationApiUrl: String? = null,

    val error: String? = null
)
