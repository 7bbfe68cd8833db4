/*
 * Holds a coupon vendor as parsed from JSON, including its nested provider, media list and logo,
 * and converts the whole tree into a domain model. Each nested response is converted by its own
 * toModel, so nested parts that are null stay null in the model.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.evtabex.abenity.data.entity.network.common.date.DefaultServerDate
import com.evtabex.abenity.domain.model.coupon.VendorModel
import com.google.gson.annotations.SerializedName

/**
 * Only name is non-nullable. Flag-like fields such as showProfile and showVideo are plain Ints and
 * pass through unchanged rather than becoming booleans.
 */
class VendorResponse(

    @SerializedName("vend_id")
    val vendorId: Long = 0,
    @SerializedName("provider_id")
    val providerId: Long = 0,
    @SerializedName("provider_vendor_id")
    val providerVendorId: Long = 0,
    val status: String?,
    val date: DefaultServerDate?,
    @SerializedName("v_username")
    val userName: String?,
    @SerializedName("v_name")
    val name: String,
    val provider: ProviderResponse?,
    @SerializedName("v_cont_name")
    val contactName: String?,
    @SerializedName("v_description")
    val description: String?,
    @SerializedName("URL")
    val url: String?,
    val facebook: String?,
    val twitter: String?,
    @SerializedName("v_logo_URI")
    val logoUri: String?,
    val popularity: String?,
    val media: ArrayList<MediaResponse>?,
    val logo: MediaResponse?,
    @SerializedName("provided_by_client")
    val providedByClient: Int = 0,
    @SerializedName("alert_status")
    val alertStatus: Int = 0,
    @SerializedName("show_profile")
    val showProfile: Int = 0,
    @SerializedName("show_video")
    val showVideo: Int = 0,
    @SerializedName("alternate_name")
    val alterName: String?


) {

    fun toModel(): VendorModel {
        // Arguments are positional, so their order follows the VendorModel constructor, not the
        // order of this class; for example, provider comes after popularity here. Media is mapped
        // item by item and wrapped in a new ArrayList, and a null list stays null.
        return VendorModel(
            vendorId,
            providerId,
            providerVendorId,
            status,
            date?.date,
            userName,
            name,
            contactName,
            description,
            url,
            facebook,
            twitter,
            logoUri,
            popularity,
            provider?.toModel(),
            media?.map { it.toModel() }?.let { ArrayList(it) },
            logo?.toModel(),
            providedByClient,
            alertStatus,
            showProfile,
            showVideo,
            alterName
        )
    }

}
