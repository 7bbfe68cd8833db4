/*
 * Maps the user profile JSON, read by Gson with SerializedName for snake_case keys, into the
 * domain UserModel via toModel. It reads a single exp_date plus terms_accepted, and username is
 * the only non-nullable property.
 */
package com.evtabex.abenity.data.entity.network.user

import com.evtabex.abenity.data.entity.network.common.AppBoolean
import com.evtabex.abenity.data.entity.network.common.date.DefaultServerDate
import com.evtabex.abenity.domain.model.user.UserModel
import com.google.gson.annotations.SerializedName

class UserResponse(
    @SerializedName("firstname")
    val firstName: String?,
    @SerializedName("lastname")
    val lastName: String?,
    @SerializedName("registration_date")
    var registrationDate: DefaultServerDate?,
    var username: String,
    var email: String?,
    var city: String?,
    var state: String?,
    @SerializedName("postal_code")
    var postalCode: Int?,
    @SerializedName("spotlight_optin")
    var spotlightOptin: AppBoolean?,
    @SerializedName("exp_date")
    var expDate: DefaultServerDate?,
    @SerializedName("member_number")
    var memberNumber: String?,
    @SerializedName("terms_accepted")
    var isTermsAccepted: AppBoolean?,
) {

    /**
     * Unwraps each date to its value or null. The opt-in and terms flags fall back to false when
     * absent, so UserModel never gets null for either of them.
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
