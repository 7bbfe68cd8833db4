package com.evtabex.abenity.data.entity.network.user

import com.evtabex.abenity.data.entity.network.common.AppBoolean
import com.evtabex.abenity.data.entity.network.common.date.DefaultServerDate
import com.evtabex.abenity.domain.model.user.MembershipCardInfoModel
import com.google.gson.annotations.SerializedName as c_2

/**
 * postalCode is the only non-null field here, with 0 as default. Every other field, including the
 * wrapped dates and opt-in, may be null.
 */
class MembershipCardInfoResponse(
    @c_2("firstname")
    var firstName: String?,
    @c_2("lastname")
    var lastName: String?,
    @c_2("registration_date")
    var registrationDate: DefaultServerDate?,
    var username: String?,
    var email: String?,
    var city: String?,
    var state: String?,
    var employer: String?,
    @c_2("postal_code")
    var postalCode: Int = 0,
    @c_2("spotlight_optin")
    var isSpotlightOptin: AppBoolean?,
    @c_2("abenity_exp_date")
    var abenityExpDate: DefaultServerDate?,
    @c_2("client_exp_date")
    var clientExpDate: DefaultServerDate?,
    @c_2("member_number")
    var memberNumber: String?
) {

    /**
     * Wrapped values are unwrapped with ?. so an absent date or opt-in stays null in the model.
     * Unlike UserResponse, no false default is applied here.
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
