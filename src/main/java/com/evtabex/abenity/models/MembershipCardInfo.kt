/*
 * Carries a member's card details decoded from JSON by Gson, with snake_case keys mapped onto
 * camelCase properties, and expDate merges the two optional expiry dates into one.
 */
package com.evtabex.abenity.models

import java.util.Date
import com.google.gson.annotations.SerializedName

data class MembershipCardInfo(
    @SerializedName("firstname") val firstName: String,
    @SerializedName("lastname") val lastName: String,
    @SerializedName("registration_date") val registrationDate: Date,
    val username: String,
    val email: String,
    val city: String,
    val state: String,
    @SerializedName("postal_code") val postalCode: Long,
    @SerializedName("spotlight_optin") val isSpotlightOptin: Boolean,
    @SerializedName("abenity_exp_date") val abenityExpDate: Date?,
    @SerializedName("client_exp_date") val clientExpDate: Date?,
    @SerializedName("member_number") val memberNumber: String
) {
    /**
     * Prefers clientExpDate over abenityExpDate; the result is null only when both dates are null.
     */
    val expDate: Date?
        get() = clientExpDate ?: abenityExpDate
}
