/*
 * Describes one offer as parsed from server JSON by Gson, with snake_case keys mapped to
 * properties through @SerializedName. Building an instance looks up the parent of the offer's
 * categoryId among the categories kept in LocalStorage and stores it in parentCategoryId. toModel
 * then turns the wrapper types for booleans, trimmed strings and dates into plain values, converts
 * nested responses to their models and builds an OfferModel.
 */
package com.evtabex.abenity.data.entity.network.coupon

import com.google.gson.annotations.SerializedName
import com.evtabex.abenity.data.entity.network.common.AppBoolean
import com.evtabex.abenity.data.entity.network.common.LocationWrapperResponse
import com.evtabex.abenity.data.entity.network.common.StrippingString
import com.evtabex.abenity.data.entity.network.common.date.DefaultServerDate
import com.evtabex.abenity.data.entity.network.common.date.ModifiedDate
import app.data.LocalStorage
import com.evtabex.abenity.domain.model.coupon.OfferLocationModel
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.domain.model.coupon.RedemptionModel
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.util.Date

data class OfferResponse(
    @SerializedName("offer_id")
    val offerId: Long = 0,
    @SerializedName("provider_offer_id")
    val providerOfferId: Long = 0,
    @SerializedName("provider_id")
    val providerId: Long = 0,
    @SerializedName("vend_id")
    val vendorId: Long = 0,
    @SerializedName("category_id")
    val categoryId: Long = 0,
    @SerializedName("valpak_coupon_id")
    val valpakCouponId: Long = 0,
    val category: List<CategoryModel>?,
    val universal: String?,
    val status: String,
    val deal: AppBoolean,
    @SerializedName("display_range")
    val displayRange: String?,
    val region: String?,
    val date: DefaultServerDate?,
    @SerializedName("last_modified")
    val lastModified: ModifiedDate?,
    @SerializedName("start_date")
    val startDate: DefaultServerDate?,
    @SerializedName("exp_date")
    val expDate: DefaultServerDate?,
    @SerializedName("offer_alt_vendor")
    val offerAltVendor: String?,
    @SerializedName("offer_title")
    val offerTitle: StrippingString?,
    val description: StrippingString?,
    val disclaimer: StrippingString?,
    @SerializedName("redemption_limit")
    val redemptionLimit: String?,
    @SerializedName("redemption_URL")
    val redemptionURL: String,
    @SerializedName("rebate_URL")
    val rebateURL: String?,
    @SerializedName("promo_URL")
    val promoURL: String,
    @SerializedName("coupon_code")
    val couponCode: String?,
    @SerializedName("coupon_code_label")
    val couponCodeLabel: String?,
    @SerializedName("printable_coupon")
    val printableCoupon: AppBoolean,
    @SerializedName("mobile_coupon")
    val mobileCoupon: AppBoolean,
    @SerializedName("card_presentation")
    val cardPresentation: String?,
    @SerializedName("phone_instruction")
    val phoneInstruction: String,
    @SerializedName("store_instruction")
    val storeInstruction: String?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("single_use_coupons")
    val singleUseCoupons: Int?,
    @SerializedName("locations")
    val locations: LocationWrapperResponse?,
    @SerializedName("tags")
    val tags: Map<String, String>?,
    @SerializedName("total_locations")
    val totalLocations: Int = 0,
    @SerializedName("more_locations")
    val moreLocations: Int = 0,
    @SerializedName("favorite_status")
    val isFavoriteStatus: Boolean = false,
    @SerializedName("redemptions")
    val redemptions: RedemptionResponse?,
    @SerializedName("attachments")
    val attachments: ArrayList<AttachmentResponseItem>?
) : KoinComponent {

    // Koin supplies this from its global context on first access, which happens inside init, so
    // Koin must be started before any OfferResponse is built.
    private val localStorage:LocalStorage by inject()

    // Stays -1 when no stored child category has this offer's categoryId.
    var parentCategoryId: Long = -1

    init {
        // Find the parent of this offer's category among the stored settings categories
        var loopState = 0
        val listSettingsCategory = localStorage.getCategories()
        for (i in listSettingsCategory.indices) {
            if (loopState == 1) {
                break
            }
            // Parent categories with a null child list are skipped.
            val subListSettingsCategory = listSettingsCategory[i].childrens ?: continue
            for (j in subListSettingsCategory.indices) {
                val child = subListSettingsCategory[j]
                // Null children are skipped, and the first matching child in storage order sets
                // the parent. For example, categoryId 12 under a child whose parentId is 3 sets
                // parentCategoryId to 3.
                if (child != null && categoryId == child.categoryId) {
                    parentCategoryId = child.parentId
                    break
                }
            }
            // The test looks at the result, not at whether a match happened, so a matching child
            // whose parentId is -1 lets the search go on.
            if (parentCategoryId != -1L) {
                loopState = 1
            }
        }
    }

    // Each local value shadows the property of the same name, and each initializer still reads the
    // property. Null wrappers give null here, with two exceptions: a null singleUseCoupons becomes
    // 0 and null attachments become an empty list. Null locations stay null.
    fun toModel(): OfferModel {
        val isDeal: Boolean = deal.value
        val date: Date? =
            date?.date
        val lastModified: Date? =
            lastModified?.date
        val startDate: Date? =
            startDate?.date
        val expDate: Date? =
            expDate?.date
        val offerTitle: String? = offerTitle?.value
        val description: String? = description?.value
        val disclaimer: String? = disclaimer?.value
        val printableCoupon: Boolean = printableCoupon.value
        val mobileCoupon: Boolean = mobileCoupon.value
        // toCollection makes an ArrayList to match the declared type.
        val locations: ArrayList<OfferLocationModel>? =
            locations?.locationOfferList?.map {
                it.toModel()
            }?.toCollection(ArrayList())
        val redemptions: RedemptionModel? =
            redemptions?.toModel()
        val attachments =
            attachments?.map { it.toModel() } ?: emptyList()
        // Only the first category's key is used, so a null or empty category list gives null.
        val categoryKey: String? = category?.firstOrNull()?.categoryKey

        // The arguments are positional and must follow OfferModel's parameter order.
        // storeInstruction comes after singleUseCoupons here, not in field order, and the compiler
        // cannot catch a swap between two String? arguments.
        return OfferModel(
            offerId, providerOfferId, providerId, vendorId, categoryId, valpakCouponId,
            universal, status, isDeal, displayRange, region,
            date, lastModified, startDate, expDate,
            offerAltVendor, offerTitle, description, disclaimer,
            redemptionLimit, redemptionURL, rebateURL, promoURL,
            couponCode, couponCodeLabel, printableCoupon, mobileCoupon,
            cardPresentation, phoneInstruction, singleUseCoupons ?: 0,
            storeInstruction, phoneNumber,
            locations, tags,
            totalLocations, moreLocations, isFavoriteStatus,
            redemptions,
            attachments, categoryKey
        )
    }
}
