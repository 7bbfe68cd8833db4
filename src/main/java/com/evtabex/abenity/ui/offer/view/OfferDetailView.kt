/*
 * Shows a coupon offer's code, description, disclaimer, instructions and attachment buttons, and
 * turns each redemption route the offer supports into a button. bindOfferDetail sets every part
 * from the offer on each bind and hides parts that have no data, while the click handlers read the
 * stored model again when tapped. Single-use offers, those with singleUseCoupons above 0, start
 * with gotCode false, so the online button first asks onlineClickListener for a code. Its callback
 * reaches setCodeData, which opens the copy dialog; copying there redeems the offer and clears
 * gotCode again. Pages, PDFs and dialing all go through Router, with URLs built from the stored
 * domain.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.widget.Button
import android.widget.TextView
import android.widget.Toast
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.evtabex.abenity.R
import com.evtabex.abenity.TheApplication
import app.binding.OfferDetailBinding as ItemCouponOfferDetailViewBinding
import com.evtabex.abenity.domain.model.coupon.Attachment
import com.evtabex.abenity.domain.model.coupon.OfferModel
import dialogs.CopyCodeDialog
import java.util.Locale
import androidx.core.os.bundleOf
import com.evtabex.abenity.ui.fragment.redemption.BaseMobileRedemptionFragment.Companion.BUNDLE_OFFER
import com.evtabex.abenity.ui.fragment.redemption.BaseMobileRedemptionFragment.Companion.BUNDLE_VENDOR
import navigation.AnalyticsScreen
import navigation.OpenType
import navigation.Router
import app.offer.display.CouponOfferItem
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType
import app.utils.LocaleHolder

/**
 * bind and bindWithOnlineListener both end in bindOfferDetail; only the latter sets the listener
 * that fetches codes, and that listener stays set across later binds.
 */
class OfferDetailView(context: Context) : BaseOfferView<app.offer.display.BaseOfferListItem<*>, ItemCouponOfferDetailViewBinding>(
    context, OfferViewType.OFFER_DETAIL, ItemCouponOfferDetailViewBinding::inflateInto) {

    /**
     * Supplies the domain used both to build every offer URL and to tell the offer's own links
     * from outside ones.
     */
    private val repository = TheApplication.instance.localStorage
    private val clipboardManager = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    private var couponCode: String? = null
    private var couponCodeDisplay: String? = null
    private var couponCodeLabel: String? = null
    /**
     * Set only by bindWithOnlineListener; while null, the code request in redeemOnline does
     * nothing.
     */
    private var onlineClickListener: ((String, String, (String) -> Unit) -> Unit)? = null
    private var singleUse = false
    /**
     * True when no code fetch is needed or a code has been fetched; copying in the dialog sets it
     * back to false.
     */
    var gotCode = false

    override fun bind(model: OfferDisplayItem){
        bindOfferDetail(model as CouponOfferItem)
    }

    fun bindWithOnlineListener(model: CouponOfferItem, onlineClickListener: (String, String, (String) -> Unit) -> Unit){
        this.onlineClickListener = onlineClickListener
        bindOfferDetail(model)
    }

    fun bindOfferDetail(model: CouponOfferItem) {
        super.bind(model)
        val offer = model.model.second
        val description = offer.description
        val disclaimer = offer.disclaimer
        val redemptionURL = offer.redemptionURL
        val phoneNumber = offer.phoneNumber
        // The code is kept only under the exact label "Coupon Code"; under "Promo Code" the field
        // stays null even though couponCodeDisplay below still shows the code.
        couponCode = if (offer.couponCodeLabel == "Coupon Code") offer.couponCode else null
        couponCode = if (couponCode != null && !TextUtils.isEmpty(couponCode)) couponCode else null
        // Example: the label "Coupon Code" becomes "Coupon Code:", while a null or empty label
        // becomes "" and hides the details row.
        couponCodeLabel = if (offer.couponCodeLabel.isNullOrEmpty()) "" else offer.couponCodeLabel + ":"
        couponCodeDisplay = if (couponCodeLabel!!.isNotEmpty()) offer.couponCode else null
        val storeInstruction = offer.storeInstruction
        val phoneInstruction = offer.phoneInstruction
        val providerId = offer.providerId
        // Attachment buttons appear in ascending order; sortedBy is stable, so ties keep their
        // incoming order.
        val attachments = offer.attachments.sortedBy { it.order }
        singleUse = offer.singleUseCoupons > 0
        val hasMobile = offer.mobileCoupon
        val hasPrint = offer.printableCoupon

        if (couponCodeDisplay.isNullOrEmpty()) {
            binding.detailsLayout.visibility = GONE
        } else {
            binding.detailsLayout.visibility = VISIBLE
            binding.titleText.text = couponCodeLabel
            binding.subtitleText.text = couponCodeDisplay
        }

        if (TextUtils.isEmpty(description)) {
            binding.priceText.visibility = GONE
        } else {
            binding.priceText.text = description
            binding.priceText.visibility = VISIBLE
        }

        if (TextUtils.isEmpty(disclaimer)) {
            binding.savingsText.visibility = GONE
        } else {
            binding.savingsText.text = disclaimer
            binding.savingsText.visibility = VISIBLE
        }

        // Everything starts hidden so a repeated bind does not keep buttons from an earlier offer;
        // each is then shown only if this offer has the matching data.
        binding.secondaryButton.visibility = GONE
        binding.tertiaryButton.visibility = GONE
        binding.primaryButton.visibility = GONE
        binding.quaternaryButton.visibility = GONE
        binding.quinaryButton.visibility = GONE
        binding.tagsLayout.visibility = GONE

        // Only single use offers have to request a code first
        gotCode = !singleUse

        if (!TextUtils.isEmpty(redemptionURL)) {
            binding.secondaryButton.visibility = VISIBLE
        }
        // The tertiary offer-page button appears only for provider id 50 with a non-blank phone
        // instruction.
        if (providerId == 50L) {
            if (phoneInstruction.trim().isNotEmpty()) {
                binding.tertiaryButton.visibility = VISIBLE
            }
        }

        if (hasMobile) {
            binding.primaryButton.visibility = VISIBLE
        }
        if (!TextUtils.isEmpty(phoneNumber)) {
            binding.quaternaryButton.visibility = VISIBLE
        }
        if (hasPrint) {
            binding.quinaryButton.visibility = VISIBLE
        }

        // Cleared before adding, or each bind would append a second set of attachment buttons.
        binding.tagsLayout.removeAllViews()

        if (attachments.isNotEmpty()) {
            binding.tagsLayout.visibility = VISIBLE
        }

        for (attachment in attachments) {
            val button =
                LayoutInflater.from(binding.tagsLayout.context).inflate(R.layout.btn_attachment, binding.tagsLayout, false) as Button
            // Each lambda captures its own loop attachment, so every button opens its own link.
            button.setOnClickListener { openAttachment(attachment) }
            button.text = attachment.text
            binding.tagsLayout.addView(button)
        }

        setTextOrHide(binding.expiryText, storeInstruction)
        // A phone instruction of "1" is not shown
        if (phoneInstruction.trim() != "1") {
            setTextOrHide(binding.footerText, phoneInstruction)
        } else {
            setTextOrHide(binding.footerText, "")
        }

        // Handlers are set again on each bind; they read model at tap time instead of the values
        // above.
        binding.secondaryButton.setOnClickListener{ redeemOnline() }
        binding.primaryButton.setOnClickListener{ copyAndOpenCoupon() }
        binding.quaternaryButton.setOnClickListener{ dialPhone() }
        binding.quinaryButton.setOnClickListener{ openPrintPage() }
        binding.tertiaryButton.setOnClickListener{ openOfferPage() }
    }

    /**
     * Reached with couponCode already set: from setCodeData with a fetched code, or from
     * redeemOnline only when couponCode is non-empty.
     */
    private fun showCopyCodeDialog() {

        val offer = (model!! as CouponOfferItem).model.second
        CopyCodeDialog(this@OfferDetailView.context)
            .create(model!! as CouponOfferItem, couponCode!!){
                val clipboard = this@OfferDetailView.context
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText("Get Code", couponCode)
                clipboard.setPrimaryClip(clip)
                Toast.makeText(
                    this@OfferDetailView.context,
                    "The following code has been copied to your clipboard: $couponCode",
                    Toast.LENGTH_SHORT
                ).show()
                // Copying redeems right away and clears gotCode, so the next online tap requests a
                // fresh code.
                redeemOffer(offer)
                gotCode = false
            }
            .show()
    }

    /**
     * Routes a link by its content: the offer's own domain or placeholder first, then PDFs, then
     * any other URL.
     */
    private fun openAttachment(attachment: Attachment) {
        var isUrlInAttachmentNull = false
        val urlInAttachment = attachment.link

        try {
            // A PDF link on the offer's domain still takes this branch. The placeholder has no
            // regex metacharacters, so the Regex matches it literally and swaps in the domain.
            if (urlInAttachment.contains("<abty:localhost>") || urlInAttachment.contains(repository.domain)) {
                val finalUrl = urlInAttachment.replace(
                    Regex("<abty:localhost>"),
                    repository.domain
                )
                Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, finalUrl, null, true)

            } else if (urlInAttachment.endsWith(".pdf")) {
                Router.getInstance().openPdf(urlInAttachment, attachment.text)
            } else {
                Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, urlInAttachment, null, false, true)
            }
        } catch (e: NullPointerException) {
            val crashlytics = FirebaseCrashlytics.getInstance()
            isUrlInAttachmentNull = urlInAttachment == null
            crashlytics.setCustomKey("isUrlInAttachmentNull", isUrlInAttachmentNull)
            crashlytics.recordException(e)
        } catch (e: Exception) {
            throw e
        }
    }

    /**
     * Callback target for onlineClickListener.
     */
    private fun setCodeData(value: String?) {
        couponCode = value
        gotCode = true
        showCopyCodeDialog()
    }

    /**
     * The local couponCode below shadows the field, so this copies the offer's raw code whatever
     * its label.
     */
    private fun copyAndOpenCoupon() {
        val offer = (model!! as CouponOfferItem).model.second
        // A mobile coupon with a redemption limit is redeemed in the app, at one of its locations.
        if (!offer.redemptionLimit.isNullOrEmpty()) return Router.getInstance().pushRoute(AnalyticsScreen.MOBILE_REDEMPTION,
            bundleOf(BUNDLE_OFFER to offer, BUNDLE_VENDOR to (model!! as CouponOfferItem).model.first.vendor), true)
        val redemptionURL = offer.redemptionURL
        val couponCode = offer.couponCode
        val offerPage = String.format(
            Locale.US,
            "https://%s/perks/offer/%d:%d?display=mobile",
            repository.domain, offer.providerId, offer.providerOfferId
        )

        // Links on the offer's own domain open the page plainly; any other link opens it with a
        // "Code: …" alert (empty without a code) and copies the code.
        if (redemptionURL.contains("<abty:localhost>") || redemptionURL.contains(repository.domain)) {
            Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, offerPage, null, true)
        } else {
            val alert = if (!TextUtils.isEmpty(couponCode)) {
                String.format(LocaleHolder.getLocale(), "Code: %s", couponCode)
            } else ""
            Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, offerPage, alert, true, true)
            // Copy code to clipboard
            if (!TextUtils.isEmpty(couponCode)) {
                val clip = ClipData.newPlainText("com.example.rewards", couponCode)
                clipboardManager.setPrimaryClip(clip)
                Toast.makeText(
                    context, String.format(
                        LocaleHolder.getLocale(),
                        "Copied %s to clipboard", couponCode
                    ), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * For a non-single-use offer gotCode is already true, so a tap redeems at once; a single-use
     * offer takes the request branch until a code arrives.
     */
    private fun redeemOnline() {
        val offer = (model!! as CouponOfferItem).model.second

        val providerId = offer.providerId

        // Request a code for this offer
        if (!gotCode) {
            // The listener gets both ids as strings, and its callback passes the code to
            // setCodeData.
            onlineClickListener?.invoke(
                providerId.toString(),
                offer.providerOfferId.toString()
            ) { result -> setCodeData(result) }
        } else if (singleUse) {
            // A code fetched by an earlier tap (its copy dialog closed without copying) shows the
            // copy dialog again; without a code the page opens. A new code shows its dialog from
            // setCodeData, even when the listener calls back at once.
            if (!couponCode.isNullOrEmpty()) {
                showCopyCodeDialog()
            } else redeemOffer(offer)

        } else if (!singleUse) {
            // A single-use offer opens the page only after its code is copied.
            redeemOffer(offer)
        }

        // Runs after every tap, whichever branch was taken.
        Router.getInstance().requestReviewIfEligible()
    }

    /**
     * Uses %s with the default locale and no display parameter, unlike the other offer-page URLs.
     */
    private fun openOfferPage() {
        val offer = (model!! as CouponOfferItem).model.second
        val offerPage = String.format(
            "https://%s/perks/offer/%s:%s",
            repository.domain, offer.providerId, offer.providerOfferId
        )
        Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, offerPage, null, true)
    }

    private fun dialPhone() {
        val offer = (model!! as CouponOfferItem).model.second
        // The button is visible only when phoneNumber is non-empty, so a tap always finds a value
        // here.
        Router.getInstance().dialPhone(offer.phoneNumber!!)
    }

    /**
     * The provider id comes from the vendor, not the offer.
     */
    private fun openPrintPage() {
        val offer = (model!! as CouponOfferItem).model.second
        val vendor = (model!! as CouponOfferItem).model.first.vendor

        val offerPage = String.format(
            LocaleHolder.getLocale(),
            "https://%s/perks/offer/%s:%s?display=print", repository.domain,
            vendor.providerId, offer.providerOfferId
        )
        Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, offerPage, null, true)
    }

    /**
     * Same split as copyAndOpenCoupon, but with display=redirect and the fixed alert "Offer".
     */
    private fun redeemOffer(offer: OfferModel) {
        val redemptionURL = offer.redemptionURL
        val couponCode = offer.couponCode

        val offerPage = String.format(
            Locale.US,
            "https://%s/perks/offer/%d:%d?display=redirect",
            repository.domain, offer.providerId, offer.providerOfferId
        )

        if (redemptionURL.contains("<abty:localhost>") || redemptionURL.contains(repository.domain)){
            Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, offerPage, null, true)
        } else {
            Router.getInstance().openUrlDefaults(OpenType.ACTIVITY, offerPage, "Offer", true, true)
            // Copy code to clipboard
            if (!TextUtils.isEmpty(couponCode)) {
                val clip = ClipData.newPlainText("com.example.rewards", couponCode)
                clipboardManager.setPrimaryClip(clip)
                Toast.makeText(
                    context, String.format(
                        LocaleHolder.getLocale(),
                        "Copied %s to clipboard", couponCode
                    ), Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Both null and "" hide the view.
     */
    private fun setTextOrHide(view: TextView, text: String?) {
        if (TextUtils.isEmpty(text)) {
            view.visibility = GONE
        } else {
            view.text = text
            view.visibility = VISIBLE
        }
    }

}
