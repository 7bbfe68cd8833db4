/*
 * Maps a registration reply onto RegistrationModel: a program domain, optional page and API URLs,
 * and an optional error string.
 */
package com.evtabex.abenity.data.entity.network.auth

import com.evtabex.abenity.domain.model.auth.RegistrationModel
import com.google.gson.annotations.SerializedName

class RegistrationResponse(
    @SerializedName("program_domain")
    val programDomain: String,
    @SerializedName("registration_webpage_url")
    val registrationPageUrl: String?,
    @SerializedName("registration_api_url")
    val registrationApiUrl: String?,
    val error: String?
) {
    /**
     * Fields are passed by position, and nulls pass through unchanged.
     */
    fun toModel(): RegistrationModel=with(this){
        RegistrationModel(programDomain, registrationPageUrl, registrationApiUrl, error)
    }
}
