/*
 * Carries a coupon provider as parsed from JSON, with snake_case keys mapped onto properties, and
 * flattens it into the domain model.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.data.entity.network.common.date.DefaultServerDate
import com.evtabex.abenity.domain.model.coupon.ProviderModel
import com.google.gson.annotations.SerializedName

/**
 * Properties are mutable vars, so parsed values can still be changed before conversion.
 */
class ProviderResponse(

    @SerializedName("provider_id")
    var providerId: Long = 0,
    @SerializedName("parent_provider_id")
    var parentProviderId: Long = 0,
    @SerializedName("client_id")
    var clientId: Long? = null,
    @SerializedName("date_added")
    var dateAdded: DefaultServerDate?,
    var status: String?,
    var name: String?,
    var username: String?,
    @SerializedName("logo_url")
    var logoUrl: String?,
    @SerializedName("logo_width")
    var logoWidth: Int = 0,
    @SerializedName("logo_height")
    var logoHeight: Int = 0,
    @SerializedName("data_feed") var dataFeed:String? = null
) {

    fun toModel(): ProviderModel {
        // The date is unwrapped to its inner value, and a missing date becomes null. dataFeed
        // becomes true only when it equals the string "1"; "0", any other text or null gives
        // false.
        return ProviderModel(
            providerId,
            parentProviderId,
            clientId,
            dateAdded?.date,
            status,
            name,
            username,
            logoUrl,
            logoWidth,
            logoHeight,
            dataFeed == "1"
        )
    }

}
