package dialogs

import android.app.AlertDialog
import android.content.Context
import android.util.Pair
import app.offer.display.CouponOfferItem
import com.evtabex.abenity.R
import com.evtabex.abenity.domain.model.coupon.OfferModel
import dialog.DialogHelper

/**
 * Shows an offer's coupon code under the offer's title; Copy Code runs the given action, Cancel
 * only closes the dialog.
 */
class CopyCodeDialog(private val context: Context) {
    fun create(item: CouponOfferItem, code: String, onCopy: () -> Unit): AlertDialog {
        val offer = (item.model as Pair<*, *>).second as OfferModel
        return DialogHelper.DialogBuilder(context)
            .title(offer.offerTitle)
            .message(context.getString(R.string.ui_core_copy_code_message, code))
            .positiveButton(context.getString(R.string.ui_core_copy_code_button)) { _, _ -> onCopy() }
            .setNegativeButton(R.string.cancel, null)
            .create()
    }
}
