/*
 * Holds one offer record whose fields map to JSON keys through the SerializedName annotations,
 * including nested locations and redemptions. When the constructor runs, the object finds the
 * parent category of its own categoryId by scanning the category settings from the application
 * instance. It stores the result in a read-only property. Running the constructor therefore needs
 * TheApplication.instance and its categoryService to be available.
 */
package com.evtabex.abenity.models

import com.evtabex.abenity.TheApplication
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only constructor properties take part in the generated equals, hashCode, toString and copy, so
 * parentCategoryId is ignored by them.
 */
data class Offer(

        @SerializedName("offer_id")
        val offerId: Long,
        @SerializedName("provider_offer_id")
        val providerOfferId: Long,
        @SerializedName("provider_id")
        val providerId: Long,
        @SerializedName("vend_id")
        val vendorId: Long,
        @SerializedName("category_id")
        val categoryId: Long,
        @SerializedName("valpak_coupon_id")
        val valpakCouponId: Long,
        val universal: String,
        val status: String,
        val deal: Boolean,
        @SerializedName("display_range")
        val displayRange: String,
        val region: String,
        val date: Date,
        @SerializedName("last_modified")
        val lastModified: Date,
        @SerializedName("start_date")
        val startDate: Date,
        @SerializedName("exp_date")
        val expDate: Date,
        @SerializedName("offer_alt_vendor")
        val offerAltVendor: String,
        @SerializedName("offer_title")
        val offerTitle: String,
        val description: String,
        val disclaimer: String,
        @SerializedName("redemption_limit")
        val redemptionLimit: String,
        @SerializedName("redemption_URL")
        val redemptionURL: String,
        @SerializedName("rebate_URL")
        val rebateURL: String,
        @SerializedName("promo_URL")
        val promoURL: String,
        @SerializedName("coupon_code")
        val couponCode: String,
        @SerializedName("coupon_code_label")
        val couponCodeLabel: String,
        @SerializedName("printable_coupon")
        val printableCoupon: Boolean,
        @SerializedName("mobile_coupon")
        val mobileCoupon: Boolean,
        @SerializedName("card_presentation")
        val cardPresentation: String,
        @SerializedName("phone_instruction")
        val phoneInstruction: String,
        @SerializedName("store_instruction")
        val storeInstruction: String,
        @SerializedName("phone_number")
        val phoneNumber: String,
        @SerializedName("clients")
        val clients: ArrayList<Any>,
        @SerializedName("gift_ideas")
        val giftIdeas: ArrayList<Any>,
        @SerializedName("holidays")
        val holidays: ArrayList<Any>,
        @SerializedName("locations")
        val locations: ArrayList<OfferLocation>,
        @SerializedName("rating")
        val rating: ArrayList<Any>,
        @SerializedName("store_items")
        val storeItems: ArrayList<Any>,
        @SerializedName("tags")
        val tags: Map<String, String>,
        @SerializedName("total_locations")
        val totalLocations: Int,
        @SerializedName("more_locations")
        val moreLocations: Int,
        @SerializedName("favorite_status")
        val isFavoriteStatus: Boolean,
        @SerializedName("redemptions")
        val redemptions: ArrayList<Redemption>
) {
    // Reads 0 until the init block runs, then holds the matched parent id or -1; only code inside
    // this class can change it.
    var parentCategoryId: Long = 0
        private set

    // Kotlin runs this after the constructor properties are assigned, so categoryId is already set
    // when the lookup reads it.
    init {
        initParentId()
    }

    // Looks up the parent id of the child category matching this offer's category; -1 if none matches.
    fun initParentId(){
        // A null result skips the scan, and parentCategoryId ends as -1.
        val categories: List<SettingsCategoryModel>? = TheApplication.instance.categoryService.getSettingsCategories()
        var parentId = -1L
        if (categories != null) {
            for (model in categories) {
                // Categories without children are skipped, but a null entry inside a children list
                // throws a NullPointerException at child!!.
                if (model.childrens != null) {
                    val childrens = model.childrens!!
                    for (child in childrens) {
                        // The first match in list order wins. For example, if category 7 is a
                        // child under two parents, the parent id from the earlier one is kept.
                        if (categoryId == child!!.categoryId) {
                            parentId = child.parentId
                            break
                        }
                    }
                    // Ends the outer scan after a match. A matched child whose parentId is itself
                    // -1 lets the scan continue, and a later match would overwrite it.
                    if (parentId != -1L) {
                        break
                    }
                }
            }
        }
        // initParentId is public, so calling it again re-reads the settings and can change this
        // value.
        parentCategoryId = parentId
    }
}
