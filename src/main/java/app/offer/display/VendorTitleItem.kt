/*
 * Makes a vendor title row from a coupon, with a count and the offer rows grouped under it. The
 * offer and vendor properties read the first of those rows and give null while the list is empty.
 */
package app.offer.display

import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.domain.model.coupon.VendorModel

class VendorTitleItem(coupon: CouponModel) : BaseOfferListItem<CouponModel>(OfferViewType.TITLE) {
    var count: Int = 0
    var offers: List<CouponOfferItem> = emptyList()

    init {
        model = coupon
    }

    val offer: OfferModel? get() {
        if (offers.isEmpty()) {
            return null
        }
        return offers[0].model.second
    }

    val vendor: VendorModel? get() {
        if (offers.isEmpty()) {
            return null
        }
        return offers[0].model.first.vendor
    }
}
