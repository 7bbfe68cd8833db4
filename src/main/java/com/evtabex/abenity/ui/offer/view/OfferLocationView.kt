/*
 * Renders an offer's locations as one block of text in a single label, with tappable phone and map
 * links. bind casts the item to CouponOfferItem and hands it to bindLocations, which formats each
 * location with formatLocation and joins the results. formatLocation builds the text and calls
 * addClickableSpan to mark the phone number and the word "Map". Taps go to Router to dial or open
 * the map, and the LinkMovementMethod set on the label is what lets those spans receive clicks.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.Context
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import app.utils.LocaleHolder
import app.binding.SingleLabelBinding as ItemCouponOfferLocationViewBinding
import com.evtabex.abenity.domain.model.coupon.OfferLocationModel
import app.offer.display.BaseOfferListItem
import app.offer.display.CouponOfferItem
import app.offer.display.OfferViewType
import navigation.Router
import resources.ColorRes

open class OfferLocationView(context: Context) : BaseOfferView<BaseOfferListItem<*>, ItemCouponOfferLocationViewBinding>(context, OfferViewType.OFFER_LOCATION, ItemCouponOfferLocationViewBinding::inflateInto) {

    override fun bind(model: BaseOfferListItem<*>) {
        // The cast throws ClassCastException for any item that is not a CouponOfferItem.
        bindLocations(model as CouponOfferItem)
    }

    fun addClickableSpan(
        spannableString: SpannableString,
        mainText: String,
        additionalText: String,
        url: String,
        isMap: Boolean,
    ) {
        // The span covers the last occurrence of additionalText in mainText: the phone and map
        // lines come after the address, which may hold the same text.
        val start = mainText.lastIndexOf(additionalText)
        // additionalText must occur in mainText; otherwise start is -1 and setSpan rejects the
        // range.
        spannableString.setSpan(
            object : ClickableSpan() {
                override fun onClick(view: View) {
                    // isMap decides how url is used: it is passed to openMap, or else it is
                    // treated as a phone number and dialed.
                    if (isMap){
                        Router.instance.openMap(url)
                    }
                    else{
                        Router.instance.dialPhone(url)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the link's color but removes the underline that ClickableSpan draws by
                    // default.
                    ds.isUnderlineText = false
                }
            },
            start, start + additionalText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The link color comes from a separate ForegroundColorSpan over the same range.
        spannableString.setSpan(
            ForegroundColorSpan(ContextCompat.getColor(context, ColorRes.link)),
            start, start + additionalText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    fun formatLocation(location: OfferLocationModel): SpannableString {
        // TextUtils.isEmpty treats null and "" alike, and either one drops the Phone line from the
        // text.
        val canCall = !TextUtils.isEmpty(location.phone)
        // Newlines in the address become spaces so the address stays on the location's first line.
        val addr = location.address.replace("\n", " ")
        val phone = location.phone
        val text =
            if (canCall) String.format(
                LocaleHolder.current(), "%s %s %s, %s %s\nPhone: %s\nMap (%s away)",
                location.name,
                addr,
                location.city,
                location.state,
                location.zip,
                phone,
                location.originalDistance,
            )
            else String.format(
                LocaleHolder.current(), "%s %s %s, %s %s\nMap (%s away)",
                location.name,
                addr,
                location.city,
                location.state,
                location.zip,
                location.originalDistance,
            )

        val ss = SpannableString(text)
        if (canCall) addClickableSpan(ss, text, phone, phone, false)
        val map = location.map
        // The Map line is always in the text, but it becomes a link only when map is non-null and
        // non-empty.
        if (!map.isNullOrEmpty())
            addClickableSpan(ss, text, "Map", map, true)

        return ss
    }

    open fun bindLocations(model: CouponOfferItem) {
        super.bind(model)
        // Gather Addresses
        val builder = SpannableStringBuilder()
        val locationModels = model.model.second.locations
        if (locationModels != null) {
            // Index after which no further locations are appended
            val newListSize = if (locationModels.size > 9) 9 else locationModels.size - 1
            for (idx in 0 until locationModels.size) {
                builder.append(formatLocation(locationModels[idx]))
                if (idx == newListSize) break
                builder.append("\n\n")
            }
            // When locations is null the label keeps whatever text it had, but the movement method
            // is still set.
            binding.label.text = builder
        }
        binding.label.movementMethod = LinkMovementMethod.getInstance()
    }
}
