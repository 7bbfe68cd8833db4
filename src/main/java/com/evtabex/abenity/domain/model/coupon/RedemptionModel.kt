/*
 * Carries a single remaining flag through an Android Parcel, stored as an int where 1 means true.
 */
package com.evtabex.abenity.domain.model.coupon

import android.os.Parcel
import android.os.Parcelable

class RedemptionModel(val isRemaining: Boolean) : Parcelable {
    override fun describeContents(): Int  = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(if (isRemaining) 1 else 0)
    }

    class Creator : Parcelable.Creator<RedemptionModel> {
        override fun createFromParcel(parcel: Parcel): RedemptionModel {
            // Any non-zero int reads back as true, which matches the 1 written for a remaining
            // redemption.
            return RedemptionModel(parcel.readInt() != 0)
        }

        override fun newArray(size: Int): Array<RedemptionModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RedemptionModel> = Creator()
    }
}
