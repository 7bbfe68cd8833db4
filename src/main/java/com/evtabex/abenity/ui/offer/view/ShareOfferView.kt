/*
 * Gives an opened offer two image buttons: one copies the offer's link to the clipboard, the other
 * opens the system share chooser with a title line and the link. Both read the bound
 * CouponOfferItem when tapped, so bind must have run first. The link combines the saved domain,
 * the vendor's providerId and the offer's providerOfferId. The title uses the users title from
 * saved settings and the vendor name.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.utils.LocaleHolder
import com.evtabex.abenity.TheApplication
import app.binding.TwoImageBinding as ItemCouponOfferShareViewBinding
import app.offer.display.BaseOfferListItem
import app.offer.display.CouponOfferItem
import app.offer.display.OfferViewType
import app.data.LocalStorage

class ShareOfferView(context: Context) : BaseOfferView<BaseOfferListItem<*>, ItemCouponOfferShareViewBinding>(context, OfferViewType.OFFER_SHARE, ItemCouponOfferShareViewBinding::inflateInto) {

    private val session: LocalStorage = TheApplication.instance.localStorage

    private fun copyLink(){
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // "Link" is only the clip's label; the copied text is the link itself.
        val clip = ClipData.newPlainText("Link", getMainLink())
        clipboard.setPrimaryClip(clip)
        Toast.makeText(context, "Copied", Toast.LENGTH_SHORT).show()
    }

    private fun getMainLink():String{
        val item = model as CouponOfferItem
        val vendor = item.model.first.vendor
        val offer = item.model.second
        return String.format(
            LocaleHolder.current(),
            "https://%s/discounts/offer/%s:%s",
            session.domain,
            vendor.providerId,
            offer.providerOfferId,
        )
    }

    private fun getMainTitle():String{
        val item = model as CouponOfferItem
        val vendor = item.model.first.vendor
        return String.format(
            LocaleHolder.current(),
            "Check out this %s perk from @examplecompany & %s #LifeHasPerks",
            session.settings!!.usersTitle, vendor.name,
        )
    }

    private fun shareOffer(){
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.setType("text/plain")

        val link = getMainLink()
        val title = getMainTitle()
        // The shared text is the title, then a newline, then the link.
        val shareText = String.format(LocaleHolder.current(),"%s\n%s", title, link)
        shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
        // The chooser asks the user to pick a target app each time instead of using a default
        // handler.
        val intent = Intent.createChooser(shareIntent, "Share")
        context.startActivity(intent)
    }

    override fun bind(model: BaseOfferListItem<*>) {
        // The cast throws ClassCastException for any item that is not a CouponOfferItem.
        bindOffer(model as CouponOfferItem)
    }

    fun bindOffer(model: CouponOfferItem) {
        super.bind(model)
        binding.secondImage.setOnClickListener { shareOffer() }
        binding.firstImage.setOnClickListener { copyLink() }
    }
}
