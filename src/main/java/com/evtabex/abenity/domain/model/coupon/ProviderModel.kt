/*
 * Holds a provider's identifiers, status, naming and logo details, converts them to a Provider,
 * and moves them to and from an Android Parcel. A Parcel carries no field names, so writeToParcel
 * and Creator.createFromParcel must handle the fields in the same order. The nullable clientId
 * travels behind an int presence flag.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable
import com.evtabex.abenity.models.Provider
import java.util.Date

class ProviderModel(
    var providerId: Long = 0,
    var parentProviderId: Long = 0,
    var clientId: Long? = null,
    var dateAdded: Date?,
    var status: String?,
    var name: String?,
    var username: String?,
    var logoUrl: String?,
    var logoWidth: Int = 0,
    var logoHeight: Int = 0,
    var dataFeed: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    fun toProvider(): Provider {
        return Provider(
            providerId, parentProviderId, clientId, dateAdded, status, name, username, logoUrl,
            logoWidth, logoHeight
        )
    }

    /**
     * The write order must match createFromParcel exactly, so a new field needs its write and its
     * read at the same position in both.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(providerId)
        out.writeLong(parentProviderId)
        val clientId = this.clientId
        // Flag 0 means null and nothing follows it, while flag 1 is followed by the long, so
        // clientId 42 writes 1 and then 42.
        if (clientId == null) out.writeInt(0)
        else {
            out.writeInt(1)
            out.writeLong(clientId)
        }
        out.writeSerializable(dateAdded)
        out.writeString(status)
        out.writeString(name)
        out.writeString(username)
        out.writeString(logoUrl)
        out.writeInt(logoWidth)
        out.writeInt(logoHeight)
        out.writeInt(if (dataFeed) 1 else 0)
    }

    class Creator : Parcelable.Creator<ProviderModel> {
        override fun createFromParcel(parcel: Parcel): ProviderModel {
            // Kotlin evaluates these arguments left to right, so the reads consume the parcel in
            // the order writeToParcel wrote it.
            return ProviderModel(
                parcel.readLong(),
                parcel.readLong(),
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readSerializable() as Date?,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt(), parcel.readInt(), parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ProviderModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ProviderModel> = Creator()
    }
}
