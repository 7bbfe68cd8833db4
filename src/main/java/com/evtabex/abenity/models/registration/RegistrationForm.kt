package com.evtabex.abenity.models.registration

import com.google.gson.annotations.SerializedName

/**
 * SerializedName maps the snake_case keys client_id and form_json onto these properties.
 */
data class RegistrationForm(
    @SerializedName("client_id") val clientId: Int,
    @SerializedName("form_json") val form: FormContent)
