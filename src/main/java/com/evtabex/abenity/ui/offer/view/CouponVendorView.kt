/*
 * Renders a vendor title row for coupon offers and sends taps on it to the matching redemption
 * path. bindVendorCoupon fills the shared binding: it sets the vendor name, shows either a dated
 * new-offer header or a distance/web/buy-now action area, adjusts the right container's top
 * margin, and loads the logo sized to fit the configured image box. Per-item click listeners call
 * onOfferClicked, which checks the offer's fields in a fixed priority order and hands off to one
 * open or dial method. Each open method builds a URL on settings.domain and passes it to Router.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import com.evtabex.abenity.TheApplication
import app.binding.ItemCardBinding as ItemCouponVendorViewBinding
import com.evtabex.abenity.domain.model.coupon.CouponModel
import app.offer.display.OfferViewType
import app.offer.display.VendorTitleItem
import images.ImageLoader
import java.text.SimpleDateFormat
import java.util.Locale
import koin.ext.scope
import navigation.OpenType
import navigation.Router
import org.koin.core.component.KoinComponent
import res.DimenRes
import res.DrawableIds
import app.utils.LocaleHolder

class CouponVendorView(context: Context) : BaseOfferView<VendorTitleItem, ItemCouponVendorViewBinding>(
    context,
    OfferViewType.TITLE,
    ItemCouponVendorViewBinding::inflate
), KoinComponent {

    /**
     * Resolves the Koin scope when the view is built but fetches the ImageLoader only when glide
     * is first read, at logo load time.
     */
    private val glideLazy = getKoin().scope().let { scope ->
        lazy { scope.get<ImageLoader>(ImageLoader::class, null, null) }
    }
    private val settings = TheApplication.instance.localStorage
    private val glide: ImageLoader
        get() = glideLazy.value
    /**
     * The logo bounding box in pixels; aspectRatio is its width over height, e.g. 200x100 gives
     * 2.0, and loadVendorLogo uses it to pick which side to fill.
     */
    private var imageWidth = context.resources.getDimensionPixelSize(DimenRes.IMAGE_WIDTH)
    private var imageHeight = context.resources.getDimensionPixelSize(DimenRes.IMAGE_HEIGHT)
    private var topMarginPx = context.resources.getDimensionPixelSize(DimenRes.TOP_MARGIN)
    private var aspectRatio = imageWidth.toDouble() / imageHeight
    /**
     * Formats new-offer start dates in bindVendorCoupon.
     */
    private var dateFormat = SimpleDateFormat("MM/dd/yyyy", LocaleHolder.locale)
    private val clipboard =
        context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * Turns a distance in miles into label text. Null gives an empty string, which
     * bindVendorCoupon treats as no distance. Under 0.1 shows "~1 Mile". Over 1000 drops decimals
     * and groups digits per LocaleHolder.locale, e.g. 2500.0 gives "2,500 Miles". Anything else
     * keeps one decimal, e.g. 3.44 gives "3.4 Miles".
     */
    private fun formatDistance(distance: Float?): String {
        return when {
            distance == null -> ""
            distance < 0.1f -> "~1 Mile"
            distance > 1000 -> String.format(LocaleHolder.locale, "%,.0f Miles", distance)
            else -> String.format(LocaleHolder.locale, "%,.1f Miles", distance)
        }
    }

    /**
     * Each bind makes a new listener, so a tap acts on the item captured when the listener was
     * set.
     */
    private fun createClickListener(item: VendorTitleItem): OnClickListener {
        return OnClickListener { view: View -> onOfferClicked(item, view) }
    }

    /**
     * Picks one action by checking in order: a non-empty redemption URL, a mobile coupon, provider
     * id 50 with a non-blank phone instruction, a phone number, a printable coupon, then a promo
     * URL that differs from the redemption URL ignoring case. The first match wins, so an offer
     * with both a redemption URL and a phone number never dials. With no offer, or no match, the
     * tap does nothing.
     */
    private fun onOfferClicked(item: VendorTitleItem, view: View) {
        val model = item.offer ?: return
        val url = model.redemptionURL
        val phoneNumber = model.phoneNumber
        val promoURL = model.promoURL
        val phoneInstruction = model.phoneInstruction
        val providerId = model.providerId
        val mobileCoupon = model.mobileCoupon
        val printableCoupon = model.printableCoupon

        when {
            !url.isNullOrEmpty() -> {
                openRedirectOffer(item)
            }
            mobileCoupon -> {
                openMobileOffer(item)
            }
            // The trim predicate strips spaces and control characters, so an instruction made only
            // of whitespace does not count.
            providerId == 50L && phoneInstruction.trim { it <= ' ' }.isNotEmpty() -> {
                openOfferLink(item)
            }
            !phoneNumber.isNullOrEmpty() -> {
                dialPhone(item)
            }
            printableCoupon -> {
                openPrintOffer(item)
            }
            !promoURL.isNullOrEmpty() && !promoURL.equals(url, ignoreCase = true) -> {
                openPromoUrl(item)
            }
        }
    }

    private fun openMobileOffer(item: VendorTitleItem) {
        val model = item.offer ?: return
        val redemptionURL = model.redemptionURL
        val couponCode = model.couponCode
        // Locale.US keeps the ids as ASCII digits whatever the user's locale.
        val url = String.format(
            Locale.US,
            "https://%s/perks/offer/%d:%d?display=mobile",
            settings.domain, model.providerId, model.providerOfferId
        )

        if (redemptionURL.contains("<abty:localhost>") || redemptionURL.contains(settings.domain)) {
            Router.instance.openUrl(OpenType.ACTIVITY, url, null, true)
        } else {
            val message: String = if (!TextUtils.isEmpty(couponCode)) {
                String.format(LocaleHolder.locale, "Code: %s", couponCode)
            } else {
                ""
            }
            Router.instance.openUrl(OpenType.ACTIVITY, url, message, true, true)

            if (!TextUtils.isEmpty(couponCode)) {
                val clip = ClipData.newPlainText("com.example.memberOffers", couponCode)
                clipboard.setPrimaryClip(clip)

                val toastMessage = String.format(LocaleHolder.locale, "Copied %s to clipboard", couponCode)
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Same flow as openMobileOffer, but it requests display=redirect.
     */
    private fun openRedirectOffer(item: VendorTitleItem) {
        val model = item.offer ?: return
        val redemptionURL = model.redemptionURL
        val couponCode = model.couponCode

        val url = String.format(
            Locale.US,
            "https://%s/perks/offer/%d:%d?display=redirect",
            settings.domain, model.providerId, model.providerOfferId
        )

        if (redemptionURL.contains("<abty:localhost>") || redemptionURL.contains(settings.domain)) {
            Router.instance.openUrl(OpenType.ACTIVITY, url, null, true)
        } else {
            val message: String = if (!TextUtils.isEmpty(couponCode)) {
                String.format(LocaleHolder.locale, "Code: %s", couponCode)
            } else {
                ""
            }
            Router.instance.openUrl(OpenType.ACTIVITY, url, message, true, true)

            if (!TextUtils.isEmpty(couponCode)) {
                val clip = ClipData.newPlainText("com.example.memberOffers", couponCode)
                clipboard.setPrimaryClip(clip)
                val toastMessage = String.format(LocaleHolder.locale, "Copied %s to clipboard", couponCode)
                Toast.makeText(context, toastMessage, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Opens the offer page with no display parameter; onOfferClicked reaches it only for provider
     * 50 offers that have phone instructions.
     */
    private fun openOfferLink(item: VendorTitleItem) {
        val model = item.offer ?: return
        val promoURL = String.format(
            "https://%s/perks/offer/%s:%s",
            settings.domain, model.providerId, model.providerOfferId
        )
        Router.instance.openUrl(OpenType.ACTIVITY, promoURL, null, true)
    }

    private fun dialPhone(item: VendorTitleItem) {
        val model = item.offer ?: return
        // Returns without dialing when the offer has no phone number.
        val phone = model.phoneNumber ?: return
        Router.instance.dialPhone(phone)
    }

    /**
     * Takes the provider id from the vendor rather than the offer, and does nothing when the item
     * has no vendor.
     */
    private fun openPrintOffer(item: VendorTitleItem) {
        val model = item.offer ?: return
        val vendor = item.vendor ?: return
        val vendorProviderId = vendor.providerId

        val url = String.format(
            LocaleHolder.locale,
            "https://%s/perks/offer/%s:%s?display=print",
            settings.domain, vendorProviderId, model.providerOfferId
        )
        Router.instance.openUrl(OpenType.ACTIVITY, url, null, true)
    }

    /**
     * Changes the layout params and requests layout only when the margin actually changes, so
     * rebinding with the same flag causes no extra layout pass.
     */
    private fun updateTopMargin(withTopMargin: Boolean) {
        val params = binding.rightContainer.layoutParams as LinearLayout.LayoutParams
        when {
            withTopMargin && params.topMargin == 0 -> {
                params.topMargin = topMarginPx
                binding.rightContainer.requestLayout()
            }
            !withTopMargin && params.topMargin != 0 -> {
                params.topMargin = 0
                binding.rightContainer.requestLayout()
            }
        }
    }

    /**
     * Fits the logo into the imageWidth by imageHeight box while keeping its proportions. A logo
     * wider than the box ratio fills the width; otherwise it fills the height. With a 200x100 box,
     * a 400x100 logo gives width 200 and height 50, and a 100x100 logo gives height 100 and width
     * 100. Without logo metadata it uses vendor.logoUri, and height stays -1, which is
     * MATCH_PARENT.
     */
    private fun loadVendorLogo(model: CouponModel) {
        var logoUri = model.vendor.logoUri
        var height = -1
        var width = -1
        model.vendor.logo?.let { logo ->
            logoUri = logo.url
            val ratio = logo.width.toDouble() / logo.height
            if (ratio > aspectRatio) {
                width = imageWidth
                height = (width / ratio).toInt()
            } else {
                height = imageHeight
                width = (height * ratio).toInt()
            }
        }
        
        // Width can also reach 0 through truncation when a logo is very tall, e.g. ratio 0.004
        // times height 100.
        if (width <= 0) {
            // Fall back to the default logo width
            width = context.resources.getDimensionPixelSize(DimenRes.IMAGE_WIDTH)
        }
        
        // Update view sizes directly
        binding.leftIcon.layoutParams.height = height
        binding.leftIcon.layoutParams.width = width

        glide.load(logoUri!!).into(binding.leftIcon)
    }

    private fun openPromoUrl(item: VendorTitleItem) {
        val promoURL = item.offer?.promoURL ?: return

        when {
            promoURL.contains("<abty:localhost>") || promoURL.contains(settings.domain) -> {
                val placeholder = Regex("<abty:localhost>")
                val url = placeholder.replace(promoURL, settings.domain)
                Router.instance.openUrl(OpenType.ACTIVITY, url, null, true)
            }
            promoURL.endsWith(".pdf") -> {
                Router.instance.openUrl(OpenType.ACTIVITY, promoURL, null, false)
            }
            else -> {
                Router.instance.openUrl(OpenType.ACTIVITY, promoURL, null, false, true)
            }
        }
    }

    /**
     * With a distance, the label becomes two lines: the text, then the distance. formatDistance
     * returns an empty string rather than null, so the newline is still added when no distance
     * exists.
     */
    private fun setOfferText(distance: String?, text: String) {
        if (distance != null) {
            binding.subtitleText.text = String.format("%s\n%s", text, distance)
        } else {
            binding.subtitleText.text = text
        }
    }

    /**
     * Binds one row and must run on every rebind. It first hides the title and left container and
     * clears their listeners, then decides what to show. newOffer takes priority over
     * distanceIconAction. With neither set, both areas stay hidden and only the name and logo
     * appear.
     */
    fun bindVendorCoupon(
        item: VendorTitleItem,
        newOffer: Boolean,
        distanceIconAction: Boolean,
        host: String?,
        withTopMargin: Boolean
    ) {
        super.bind(item)
        updateTopMargin(withTopMargin)

        val model = item.model

        binding.valueText.text = model.vendor.name

        binding.titleText.visibility = View.GONE
        binding.titleText.setOnClickListener(null)

        binding.leftContainer.visibility = View.GONE
        binding.leftContainer.setOnClickListener(null)

        val offers = model.offers
        if (newOffer) {
            // Uses only the first offer's start date, formatted MM/dd/yyyy; missing offers or a
            // missing date leave just the bold header.
            val startDate = if (!offers.isNullOrEmpty()) {
                offers.first().startDate?.let { dateFormat.format(it) }
            } else {
                null
            }
            binding.titleText.text = Html.fromHtml(
                String.format("<b>New Offer</b><br/>%s", startDate ?: "")
            )

            binding.titleText.visibility = View.VISIBLE

            // The header becomes tappable only when the item itself carries offers, which is
            // checked separately from model.offers.
            if (item.offers.isNotEmpty()) {
                binding.titleText.setOnClickListener(createClickListener(item))
            }
        }
        else if (distanceIconAction) {
            // The distance icon shows only when there is a distance and the first offer has no
            // redemption URL. A redemption URL shows a web or buy-now label instead, with the
            // distance appended.
            val distance = formatDistance(model.shortestDistance)
            val url = offers!![0].redemptionURL ?: ""

            if (distance.isNotEmpty() && !url.isNotEmpty()) {
                binding.rightIcon.setImageResource(DrawableIds.DISTANCE)
                binding.subtitleText.text = distance
                binding.subtitleText.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                binding.leftContainer.setOnClickListener(createClickListener(item))
            } else if (url.isNotEmpty()) {
                // Because && binds tighter than ||, Web Offer is chosen whenever the URL lacks
                // "/store/", or when it mentions neither host nor the placeholder. Buy Now needs
                // "/store/" plus either the host or the placeholder.
                if (!url.contains(host!!) && !url.contains("<abty:localhost>") || !url.contains("/store/")) {
                    binding.rightIcon.setImageResource(DrawableIds.WEB)
                    setOfferText(distance, "Web Offer")
                    binding.subtitleText.gravity = Gravity.CENTER
                } else {
                    binding.rightIcon.setImageResource(DrawableIds.BUY_NOW)
                    setOfferText(distance, "Buy Now")
                    binding.subtitleText.gravity = Gravity.CENTER
                }

                if (item.offers.isNotEmpty()) {
                    binding.titleText.setOnClickListener(createClickListener(item))
                    binding.leftContainer.setOnClickListener(createClickListener(item))
                }
            }
            // The left container shows in this branch even when neither case above set an icon or
            // a listener.
            binding.leftContainer.visibility = View.VISIBLE
        }

        // The logo loads in every branch, including new-offer rows.
        loadVendorLogo(model)
    }
}
