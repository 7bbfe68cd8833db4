/*
 * Describes a vendor as parsed by Gson from JSON, with SerializedName mapping keys such as vend_id
 * and v_name to properties. Provider, media and logo nest other model types. requireName picks the
 * name to show.
 */
package com.evtabex.abenity.models

import android.text.TextUtils
import java.util.Date
import com.google.gson.annotations.SerializedName

data class Vendor (
    @SerializedName("vend_id")
    val vendorId: Long,
    @SerializedName("provider_id")
    val providerId: Long,
    @SerializedName("provider_vendor_id")
    val providerVendorId: Long,
    val status: String?,
    @SerializedName("date")
    val date: Date?,
    @SerializedName("v_username")
    val userName: String?,
    @SerializedName("v_name")
    val name: String,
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
    val provider: Provider?,
    val media: ArrayList<Media>,
    val logo: Media?,
    @SerializedName("provided_by_client")
    val providedByClient: Int,
    @SerializedName("alert_status")
    val alertStatus: Int,
    @SerializedName("show_profile")
    val showProfile: Int,
    @SerializedName("show_video")
    val showVideo: Int,
    @SerializedName("alternate_name")
    val alterName: String? = null
) {
    /**
     * Returns alterName when it is neither null nor empty, otherwise name. For example, an
     * alterName of "" falls back to name, but " " is returned as is, because TextUtils.isEmpty
     * checks only length.
     */
    fun requireName(): String {
        // The explicit null check lets Kotlin smart-cast alterName to a non-null String for the
        // return below.
        return if (this.alterName != null && !TextUtils.isEmpty(this.alterName)) {
            this.alterName
        } else {
            this.name
        }
    }
}
