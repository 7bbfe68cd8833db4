/*
 * Wraps one coupon and its offer as a list row that moves between closed and opened types, while
 * detailType picks which detail view the opened row shows.
 */
package app.offer.display

import android.util.Pair
import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.domain.model.coupon.OfferModel

class CouponOfferItem(
    coupon: CouponModel,
    offer: OfferModel
) : BaseOfferListItem<Pair<CouponModel, OfferModel>>(OfferViewType.OFFER_CLOSED) {

    init {
        model = Pair(coupon, offer)
    }

    var detailType = OfferViewType.OFFER_DETAIL
        private set

    /**
     * Returns true only when the row changed; closing also resets detailType to OFFER_DETAIL, so
     * the next expand starts from the default detail view.
     */
    fun collapse(): Boolean {
        if (type == OfferViewType.OFFER_OPENED) {
            type = OfferViewType.OFFER_CLOSED
            detailType = OfferViewType.OFFER_DETAIL
            return true
        }
        return false
    }

    fun expand(): Boolean {
        if (type == OfferViewType.OFFER_CLOSED) {
            type = OfferViewType.OFFER_OPENED
            return true
        }
        return false
    }

    fun setDetailType(newType: OfferViewType): Boolean {
        if (detailType != newType) {
            detailType = newType
            return true
        }
        return false
    }
}
