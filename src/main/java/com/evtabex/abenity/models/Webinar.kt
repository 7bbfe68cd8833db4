/*
 * Holds one webinar's details as read by Gson, whose SerializedName annotations map snake_case
 * JSON keys to these camelCase properties.
 */
package com.evtabex.abenity.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * registrationUrl is the only parameter without a default, so every construction in Kotlin must
 * supply it. The presenter image and dial-in properties are var, so they can be reassigned after
 * creation.
 */
data class Webinar(
        val id: Long = 0,
        @SerializedName("gotomeeting_id")
        val gotomeetingId: String? = null,
        val type: String? = null,
        @SerializedName("start_time")
        val startTime: Date? = null,
        @SerializedName("end_time")
        val endTime: Date? = null,
        val title: String? = null,
        val description: String? = null,
        @SerializedName("registration_url")
        val registrationUrl: String,
        val presenter: String? = null,
        @SerializedName("presenter_image_url")
        var presenterImageUrl: String? = null,
        @SerializedName("presenter_image_width")
        var presenterImageWidth: Int = 0,
        @SerializedName("presenter_image_height")
        var presenterImageHeight: Int = 0,
        @SerializedName("dial_in_number")
        var dialInNumber: String? = null,
        @SerializedName("bridge_code")
        var bridgeCode: String? = null
)
