package com.evtabex.abenity.data.entity.network.user

import com.evtabex.abenity.data.entity.network.common.AppBoolean
import com.evtabex.abenity.data.entity.network.common.date.DefaultServerDate
import com.evtabex.abenity.domain.model.user.UserModel
import com.google.gson.annotations.SerializedName as c_2

/**
 * username is non-null here, unlike in MembershipCardInfoResponse.
 */
class UserResponse(
    @c_2("firstname")
    val firstName: String?,
    @c_2("lastname")
    val lastName: String?,
    @c_2("registration_date")
    var registrationDate: DefaultServerDate?,
    var username: String,
    var email: String?,
    var city: String?,
    var state: String?,
    @c_2("postal_code")
    var postalCode: Int?,
    @c_2("spotlight_optin")
    var spotlightOptin: AppBoolean?,
    @c_2("exp_date")
    var expDate: DefaultServerDate?,
    @c_2("member_number")
    var memberNumber: String?,
    @c_2("terms_accepted")
    var isTermsAccepted: AppBoolean?,
) {

    /**
     * A missing spotlight_optin or terms_accepted maps to false, so the model never holds null for
     * these flags. Dates stay nullable.
     */
    fun toModel(): UserModel =
        UserModel(
            firstName = firstName,
            lastName = lastName,
            registrationDate = registrationDate?.date,
            username = username,
            email = email,
            city = city,
            state = state,
            postalCode = postalCode,
            spotlightOptin = spotlightOptin?.value ?: false,
            expDate = expDate?.date,
            memberNumber = memberNumber,
            isTermsAccepted = isTermsAccepted?.value ?: false,
        )
}
