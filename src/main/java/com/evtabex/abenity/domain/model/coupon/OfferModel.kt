/*
 * Holds one coupon offer with its vendor ids, dates, coupon codes, locations, tags, redemptions
 * and attachments, and converts it to and from an Android Parcel. writeToParcel and
 * CREATOR.createFromParcel walk the fields in one fixed order, so adding, removing or reordering a
 * field means changing both together. Nullable nested lists, maps and objects are each preceded by
 * an int presence flag. On every construction, including when a parcel is read back, the init
 * block uses LocalStorage from Koin to derive parentCategoryId, so that value is never written to
 * the parcel.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import app.data.LocalStorage

class OfferModel(
    val offerId: Long = 0,
    val providerOfferId: Long = 0,
    val providerId: Long = 0,
    val vendorId: Long = 0,
    val categoryId: Long = 0,
    val valpakCouponId: Long = 0,
    val universal: String?,
    val status: String,
    val deal: Boolean,
    val displayRange: String?,
    val region: String?,
    val date: Date?,
    val lastModified: Date?,
    val startDate: Date?,
    val expDate: Date?,
    val offerAltVendor: String?,
    val offerTitle: String?,
    val description: String?,
    val disclaimer: String?,
    val redemptionLimit: String?,
    val redemptionURL: String,
    val rebateURL: String?,
    val promoURL: String,
    val couponCode: String?,
    val couponCodeLabel: String?,
    val printableCoupon: Boolean,
    val mobileCoupon: Boolean,
    val cardPresentation: String?,
    val phoneInstruction: String,
    val singleUseCoupons: Int,
    val storeInstruction: String?,
    val phoneNumber: String?,
    val locations: List<OfferLocationModel>?,
    val tags: Map<String, String>?,
    val totalLocations: Int = 0,
    val moreLocations: Int = 0,
    var isFavoriteStatus: Boolean = false,
    val redemptions: RedemptionModel?,
    val attachments: List<Attachment>,
    val categoryKey: String? = null

) : Parcelable, KoinComponent {

    /**
     * Resolved lazily through Koin's inject delegate, but initParentId touches it from init, so
     * constructing an OfferModel always needs a Koin context that can supply LocalStorage.
     */
    private val localStorage: LocalStorage by inject()

    /**
     * Not a constructor parameter and not parcelled; init overwrites the 0 default with the parent
     * id found in LocalStorage, or with -1 when none is found.
     */
    var parentCategoryId: Long = 0

    init {
        initParentId()
    }

    // Finds the parent of this offer's category among the stored settings categories, -1 if none matches.
    fun initParentId() {
        // -1 serves as both the not-found result and the outer loop's exit test; e.g. categoryId
        // 42 listed as a child with parentId 7 yields 7, and no listing leaves -1.
        var parentId = -1L
        val settingsList = this.localStorage.getCategories()
        for (parentCat in settingsList) {
            // Categories with no children list and null child entries are skipped rather than
            // treated as errors.
            if (parentCat.childrens != null) {
                for (item in parentCat.childrens!!) {
                    if (item != null && this.categoryId == item.categoryId) {
                        parentId = item.parentId
                        break
                    }
                }
                // Stops the outer scan once a match has set a parent, so the first matching
                // category wins; a match whose parentId is itself -1 looks like no match, and
                // scanning continues.
                if (parentId != -1L) {
                    break
                }
            }
        }
        this.parentCategoryId = parentId
    }

    /**
     * No file descriptors are written, so no special content flags are reported.
     */
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeLong(offerId)
            writeLong(providerOfferId)
            writeLong(providerId)
            writeLong(vendorId)
            writeLong(categoryId)
            writeLong(valpakCouponId)
            writeString(universal)
            writeString(status)
            // Booleans travel as ints, 1 for true and 0 for false; the reader treats any non-zero
            // int as true.
            writeInt(if (deal) 1 else 0)
            writeString(displayRange)
            writeString(region)
            // Dates go through Java serialization, which also carries null, matching the
            // readSerializable casts to Date? on the read side.
            writeSerializable(date)
            writeSerializable(lastModified)
            writeSerializable(startDate)
            writeSerializable(expDate)
            writeString(offerAltVendor)
            writeString(offerTitle)
            writeString(description)
            writeString(disclaimer)
            writeString(redemptionLimit)
            writeString(redemptionURL)
            writeString(rebateURL)
            writeString(promoURL)
            writeString(couponCode)
            writeString(couponCodeLabel)
            writeInt(if (printableCoupon) 1 else 0)
            writeInt(if (mobileCoupon) 1 else 0)
            writeString(cardPresentation)
            writeString(phoneInstruction)
            writeInt(singleUseCoupons)
            writeString(storeInstruction)
            writeString(phoneNumber)
            // A null list writes only a 0 flag; otherwise the code writes 1, the size, then each
            // location. For example, two locations write 1, 2 and then two location records.
            if (locations == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(locations.size)
                for (item in locations) {
                    item.writeToParcel(this, flags)
                }
            }
            // Tags use the same flag scheme, writing each entry as a key string followed by its
            // value string; the map's iteration order sets the order in the parcel.
            if (tags == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(tags.entries.size)
                for (item in tags.entries) {
                    writeString(item.key)
                    writeString(item.value)
                }
            }
            writeInt(totalLocations)
            writeInt(moreLocations)
            writeInt(if (isFavoriteStatus) 1 else 0)
            // Redemptions are a single optional object, so only the presence flag comes before it,
            // with no size.
            if (redemptions == null) {
                writeInt(0)
            } else {
                writeInt(1)
                redemptions.writeToParcel(dest, flags)
            }
            // attachments is non-null, so it gets a bare size with no presence flag; an empty list
            // writes just 0.
            writeInt(attachments.size)
            for (item in attachments) {
                item.writeToParcel(this, flags)
            }
            writeString(categoryKey)
        }
    }

    /**
     * Reads the fields back in exactly the order writeToParcel writes them; any mismatch shifts
     * every later read onto the wrong bytes.
     */
    companion object CREATOR : Parcelable.Creator<OfferModel> {
        override fun createFromParcel(source: Parcel): OfferModel {
            return source.run {
                val offerId = readLong()
                val providerOfferId = readLong()
                val providerId = readLong()
                val vendorId = readLong()
                val categoryId = readLong()
                val valpakCouponId = readLong()
                val universal = readString()
                val status = readString()
                val deal = readInt() != 0
                val displayRange = readString()
                val region = readString()
                val date = readSerializable() as Date?
                val lastModified = readSerializable() as Date?
                val startDate = readSerializable() as Date?
                val expDate = readSerializable() as Date?
                val offerAltVendor = readString()
                val offerTitle = readString()
                val description = readString()
                val disclaimer = readString()
                val redemptionLimit = readString()
                val redemptionURL = readString()
                val rebateURL = readString()
                val promoURL = readString()
                val couponCode = readString()
                val couponCodeLabel = readString()
                val printableCoupon = readInt() != 0
                val mobileCoupon = readInt() != 0
                val cardPresentation = readString()
                val phoneInstruction = readString()
                val singleUseCoupons = readInt()
                val storeInstruction = readString()
                val phoneNumber = readString()
                var locations: MutableList<OfferLocationModel>? = null
                // A 0 flag leaves locations null, so a missing list stays distinct from an empty
                // one after the round trip.
                val locationsIsNullFlag = readInt()
                if (locationsIsNullFlag != 0) {
                    val locationsSize = readInt()
                    locations = mutableListOf()
                    for (i in 0 until locationsSize) {
                        val location = OfferLocationModel.createFromParcel(this)
                        locations.add(location)
                    }
                }
                var tags: MutableMap<String, String>? = null
                val tagsIsNullFlag = readInt()
                if (tagsIsNullFlag != 0) {
                    val tagsSize = readInt()
                    tags = mutableMapOf()
                    for (i in 0 until tagsSize) {
                        val tagKey = readString()
                        val tagValue = readString()
                        // If the same key appears twice in the parcel, the later value replaces
                        // the earlier one.
                        tags[tagKey] = tagValue
                    }
                }
                val totalLocations = readInt()
                val moreLocations = readInt()
                val isFavoriteStatus = readInt() != 0
                val redemptionsIsNullFlag = readInt()
                var redemptions: RedemptionModel? = null
                if (redemptionsIsNullFlag != 0) {
                    redemptions = RedemptionModel.CREATOR.createFromParcel(this)
                }
                // There is no presence flag here, mirroring writeToParcel, so attachments always
                // comes back as a list, possibly empty.
                val attachmentsSize = readInt()
                val attachments = mutableListOf<Attachment>()
                for (i in 0 until attachmentsSize) {
                    val attachment = Attachment.createFromParcel(this)
                    attachments.add(attachment)
                }
                val categoryKey = readString()
                // Calling the constructor runs init, which rebuilds parentCategoryId from the
                // current LocalStorage rather than from the parcel.
                OfferModel(
                    offerId,
                    providerOfferId,
                    providerId,
                    vendorId,
                    categoryId,
                    valpakCouponId,
                    universal,
                    status,
                    deal,
                    displayRange,
                    region,
                    date,
                    lastModified,
                    startDate,
                    expDate,
                    offerAltVendor,
                    offerTitle,
                    description,
                    disclaimer,
                    redemptionLimit,
                    redemptionURL,
                    rebateURL,
                    promoURL,
                    couponCode,
                    couponCodeLabel,
                    printableCoupon,
                    mobileCoupon,
                    cardPresentation,
                    phoneInstruction,
                    singleUseCoupons,
                    storeInstruction,
                    phoneNumber,
                    locations,
                    tags,
                    totalLocations,
                    moreLocations,
                    isFavoriteStatus,
                    redemptions,
                    attachments,
                    categoryKey
                )
            }
        }

        /**
         * Returns a null-filled array of the requested size for the Parcelable array machinery.
         */
        override fun newArray(size: Int): Array<OfferModel?> {
            return arrayOfNulls(size)
        }
    }
}
