/*
 * Holds a provider record that Gson fills from JSON, with SerializedName mapping the snake_case
 * keys onto the renamed fields.
 */
package com.evtabex.abenity.models

import java.util.Date
import com.google.gson.annotations.SerializedName

/**
 * The two provider ids and the nullable clientId have no defaults; logo sizes default to zero and
 * the other fields to null.
 */
data class Provider(

    @SerializedName("provider_id")
    val providerId: Long,

    @SerializedName("parent_provider_id")
    val parentProviderId: Long,

    @SerializedName("client_id")
    val clientId: Long?,

    @SerializedName("date_added")
    val dateAdded: Date? = null,

    val status: String? = null,
    val name: String? = null,
    val username: String? = null,

    @SerializedName("logo_url")
    val logoUrl: String? = null,

    @SerializedName("logo_width")
    val logoWidth: Int = 0,

    @SerializedName("logo_height")
    val logoHeight: Int = 0
)
