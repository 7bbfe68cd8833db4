package com.evtabex.abenity.models.registration

import com.google.gson.annotations.SerializedName as JsonKey

/**
 * JsonKey maps the snake_case keys client_id and form_json onto these properties.
 */
data class RegistrationForm(
    @JsonKey("client_id") val clientId: Int,
    @JsonKey("form_json") val form: FormContent)
