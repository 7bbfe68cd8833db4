package app.offers.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.offer.display.CouponOfferItem

/**
 * Clicks of the offer list: an offer row opened or closed, or a button of the filter row.
 */
interface ItemClickListener {
    fun onOfferClick(model: CouponOfferItem, holder: RecyclerView.ViewHolder)

    fun onFilterButtonClick(view: View, holder: RecyclerView.ViewHolder)
}
