/*
 * Holds vendor details with a nested ProviderModel, a media list and a logo, picks display values
 * from alternate fields, converts to a Vendor, and moves through an Android Parcel. writeToParcel
 * writes the scalar fields first, then writes each nullable nested object behind an int presence
 * flag. Creator.createFromParcel must read everything back in that exact order and hands nested
 * data to the ProviderModel and MediaModel creators.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import com.evtabex.abenity.models.Vendor
import java.util.Date

class VendorModel(
    val vendorId: Long = 0,
    val providerId: Long = 0,
    val providerVendorId: Long = 0,
    val status: String?,
    val date: Date?,
    val userName: String?,
    val vName: String,
    val contactName: String?,
    val description: String?,
    val url: String?,
    val facebook: String?,
    val twitter: String?,
    val logoUri: String?,
    val popularity: String?,
    val provider: ProviderModel?,
    val media: ArrayList<MediaModel>?,
    val logo: MediaModel?,
    val providedByClient: Int = 0,
    val alertStatus: Int = 0,
    val showProfile: Int = 0,
    val showVideo: Int = 0,
    val alterName: String?
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Uses alterName when it is non-null and non-empty; otherwise it falls back to vName.
     */
    val name: String
        get() {
            return if (alterName?.length != 0 && alterName != null) alterName else vName
        }

    /**
     * Uses the logo media's url when a logo exists and its url is non-empty; otherwise it returns
     * the raw logoUri, which may itself be null.
     */
    val vendorLogo: String?
        get() {
            return if (null != logo && !TextUtils.isEmpty(logo.url)) {
                logo.url
            } else {
                logoUri
            }
        }

    /**
     * Returns contactName when it is non-null and non-empty, otherwise vName.
     */
    val vendorName: String
        get() = if (null != contactName?.length && contactName.length != 0) {
            contactName
        } else vName

    /**
     * Passes the resolved name rather than vName, converts the nested provider, media and logo,
     * and turns a null media list into an empty one.
     */
    fun toVendor(): Vendor {
        return Vendor(
            vendorId, providerId, providerVendorId,
            status, date, userName, name, contactName, description, url,
            facebook, twitter, logoUri, popularity,
            provider?.toProvider(),
            if (null == media) ArrayList() else ArrayList(
                media.map { it.toMedia() }),
            logo?.toMedia(), providedByClient,
            alertStatus, showProfile, showVideo, alterName
        )
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(vendorId)
        out.writeLong(providerId)
        out.writeLong(providerVendorId)
        out.writeString(status)
        out.writeSerializable(date)
        out.writeString(userName)
        out.writeString(vName)
        out.writeString(contactName)
        out.writeString(description)
        out.writeString(url)
        out.writeString(facebook)
        out.writeString(twitter)
        out.writeString(logoUri)
        out.writeString(popularity)

        // A null provider writes only 0; otherwise it writes 1 followed by the provider's own
        // fields, which ProviderModel.CREATOR reads back.
        if (provider == null) out.writeInt(0)
        else {
            out.writeInt(1)
            provider.writeToParcel(out, flags)
        }

        // Media is written as a presence flag, then a count, then each item, so a list of two
        // items gives 1, 2, item, item.
        if (media == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeInt(media.size)
            for (mediaModel in media) {
                mediaModel.writeToParcel(out, flags)
            }
        }

        if (logo == null) out.writeInt(0)
        else {
            out.writeInt(1)
            logo.writeToParcel(out, flags)
        }
        out.writeInt(providedByClient)
        out.writeInt(alertStatus)
        out.writeInt(showProfile)
        out.writeInt(showVideo)
        out.writeString(alterName)
    }

    class Creator : Parcelable.Creator<VendorModel> {
        override fun createFromParcel(parcel: Parcel): VendorModel {
            // Arguments evaluate left to right, so each read consumes the parcel in write order,
            // and any change in writeToParcel needs the same change here.
            return VendorModel(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readString(), parcel.readSerializable() as Date?,
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                parcel.readString(), parcel.readString(), parcel.readString(),
                if (parcel.readInt() == 0) null else ProviderModel.CREATOR.createFromParcel(parcel),
                if (parcel.readInt() == 0) null else run {
                    // The count is read only after the presence flag was 1, and it presizes the
                    // list to that many items.
                    val length = parcel.readInt()
                    val arrayList = ArrayList<MediaModel>(length)
                    for (i in 0 until length) {
                        arrayList.add(MediaModel.CREATOR.createFromParcel(parcel))
                    }
                    arrayList
                },
                if (parcel.readInt() == 0) null else MediaModel.CREATOR.createFromParcel(
                    parcel
                ),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<VendorModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VendorModel> = Creator()
    }
}
