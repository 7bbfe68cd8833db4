package com.evtabex.abenity.models

import java.util.Date
import com.google.gson.annotations.SerializedName as c_2

data class MembershipCardInfo(
    @c_2("firstname") val firstName: String,
    @c_2("lastname") val lastName: String,
    @c_2("registration_date") val registrationDate: Date,
    val username: String,
    val email: String,
    val city: String,
    val state: String,
    @c_2("postal_code") val postalCode: Long,
    @c_2("spotlight_optin") val isSpotlightOptin: Boolean,
    @c_2("abenity_exp_date") val abenityExpDate: Date?,
    @c_2("client_exp_date") val clientExpDate: Date?,
    @c_2("member_number") val memberNumber: String
) {
    /**
     * The client expiry date takes priority, with abenityExpDate as the fallback; the result is
     * null only when both dates are null.
     */
    val expDate: Date?
        get() = clientExpDate ?: abenityExpDate
}
