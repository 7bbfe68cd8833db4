/*
 * Holds the membership card fields Gson reads from the server, with SerializedName mapping
 * snake_case JSON keys to camelCase properties, and converts them into MembershipCardInfoModel
 * through toModel. Dates and the opt-in flag arrive wrapped in DefaultServerDate and AppBoolean
 * and are unwrapped only during that conversion.
 */
package com.evtabex.abenity.data.entity.network.user

import com.evtabex.abenity.data.entity.network.common.AppBoolean
import com.evtabex.abenity.data.entity.network.common.date.DefaultServerDate
import com.evtabex.abenity.domain.model.user.MembershipCardInfoModel
import com.google.gson.annotations.SerializedName

/**
 * postalCode is the only property that is neither nullable nor without a default; it falls back to
 * 0.
 */
class MembershipCardInfoResponse(
    @SerializedName("firstname")
    var firstName: String?,
    @SerializedName("lastname")
    var lastName: String?,
    @SerializedName("registration_date")
    var registrationDate: DefaultServerDate?,
    var username: String?,
    var email: String?,
    var city: String?,
    var state: String?,
    var employer: String?,
    @SerializedName("postal_code")
    var postalCode: Int = 0,
    @SerializedName("spotlight_optin")
    var isSpotlightOptin: AppBoolean?,
    @SerializedName("abenity_exp_date")
    var abenityExpDate: DefaultServerDate?,
    @SerializedName("client_exp_date")
    var clientExpDate: DefaultServerDate?,
    @SerializedName("member_number")
    var memberNumber: String?
) {

    /**
     * Copies each field across; a missing date or opt-in flag stays null rather than getting a
     * default, unlike UserResponse, which turns missing flags into false.
     */
    fun toModel(): MembershipCardInfoModel =
        MembershipCardInfoModel(
            firstName = firstName,
            lastName = lastName,
            registrationDate = registrationDate?.date,
            username = username,
            email = email,
            city = city,
            state = state,
            employer = employer,
            postalCode = postalCode,
            isSpotlightOptin = isSpotlightOptin?.value,
            abenityExpDate = abenityExpDate?.date,
            clientExpDate = clientExpDate?.date,
            memberNumber = memberNumber,
        )
}
