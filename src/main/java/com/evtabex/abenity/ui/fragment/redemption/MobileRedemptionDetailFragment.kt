/*
 * Shows one offer at one chosen location for a cashier and lets the user redeem it there. The
 * offer, vendor and location come from arguments through readArguments. loadArguments then fills
 * the labels and images, wires the button and starts observing the view model. A button tap sends
 * the provider, offer and location ids to the view model, whose qrBitmap results become a success
 * dialog or an error message.
 */
package com.evtabex.abenity.ui.fragment.redemption

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.text.TextUtils
import android.util.Log
import android.view.View
import androidx.core.util.Pair
import app.binding.SlideOfferBinding as FragmentMobileRedemptionDetailBinding
import com.evtabex.abenity.TheApplication
import com.evtabex.abenity.domain.model.coupon.OfferLocationModel
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.PluralRes
import res.StringRes
import result.OffersResult
import talmelio.QrCodeViewModel
import java.util.Locale

class MobileRedemptionDetailFragment : BaseMobileRedemptionFragment<FragmentMobileRedemptionDetailBinding>(FragmentMobileRedemptionDetailBinding::inflate) {
  private val viewModel by viewModel<QrCodeViewModel>()
  /**
   * Set from BUNDLE_LOCATION in readArguments; bindDetails and redeemOffer both dereference it.
   */
  private var location: OfferLocationModel? = null

  // Expects "<count>/<text>"; only trailing empty parts are dropped
  private fun parseRedemptionLimit(redemptionLimitText: String?): Pair<Int, String>? {
    var pair: Pair<Int, String>? = null

    try {
      // For "3/month/" the split gives [3, month, empty], the trailing empty part is dropped and
      // the pair is (3, month); "3" alone gives one part and a null result.
      val splitted = redemptionLimitText?.split("/".toRegex())?.dropLastWhile { it.isEmpty() }
      splitted?.let {
        if (it.size == 2) {
          pair = Pair(it[0].toInt(), it[1])
        }
      }
    } catch (ex: Exception) {
      // A non-numeric count such as "x/month" makes toInt throw; the exception is only logged, and
      // null is returned.
      Log.e(TAG, "getRedemptionLimitPair: ", ex)
    }

    return pair

  }

  private fun bindDetails() {
    TheApplication.instance.imageLoader.requestManager().load(vendor!!.vendorLogo).into(binding.image1)
    TheApplication.instance.imageLoader.requestManager().load(vendor!!.provider!!.logoUrl).into(binding.image2)

    binding.label1.text = String.format("%s, %s, %s, %s, %s",
      location!!.name, location!!.address, location!!.city, location!!.state, location!!.zip)

    val limit = parseRedemptionLimit(offer!!.redemptionLimit)
    // Label 5 is filled only when the limit parses; the count both picks the plural form and is
    // passed as the first format argument.
    limit?.let { txtPair ->
      resources?.let { res ->
        val limitText = res.getQuantityString(PluralRes.redemptionLimit, txtPair.first)
        binding.label5.text = String.format("$limitText %s", txtPair.first, txtPair.second)
      }
    }

    binding.label4.text = offer!!.offerTitle
    binding.label6.text = vendor!!.name

    // isEmpty is true for a null code as well as an empty one, so both hide the coupon label.
    if (TextUtils.isEmpty(offer!!.couponCode)) {
      binding.label3.visibility = View.GONE
    } else {
      binding.label3.visibility = View.VISIBLE
      // fromHtml renders any markup carried by the formatted coupon string.
      binding.label3.text = Html.fromHtml(resources.getString(StringRes.couponCode, offer!!.couponCode))
    }
  }

  private fun observeRedeemResult() {
    viewModel.qrBitmap.observe(viewLifecycleOwner) {
      // Result types other than Redeemed and Error are ignored here.
      when(it) {
        is OffersResult.Redeemed -> {
          val builder = AlertDialog.Builder(requireActivity())
          builder.setTitle("Redeemed!")
            .setMessage("You may now close this window")
            .setPositiveButton("Ok", null)

          Router.instance.showDialog(builder.create())
        }
        is OffersResult.Error -> Router.instance.showErrorMessage(it.error.message, null)
      }
    }
  }

  private fun redeemOffer() {
    // For example, location id 42 gives "location_id=42".
    val locationId = String.format(Locale.US, "location_id=%s", location!!.locationId)
    viewModel.redeemOffer(vendor!!.providerId, offer!!.providerOfferId, locationId)
  }

  override fun loadArguments() {
    // super must run first, because it triggers readArguments, which fills offer, vendor and
    // location before they are dereferenced below.
    super.loadArguments()
    binding.label2.text = resources.getString(StringRes.redemptionVendorProvider, vendor!!.vendorName, vendor!!.provider!!.name)
    binding.button.setOnClickListener { redeemOffer() }

    bindDetails()
    observeRedeemResult()
  }

  override fun readArguments(args: Bundle) {
    super.readArguments(args)
    location = args.getParcelable(BUNDLE_LOCATION)
  }

  override fun onResume() {
    super.onResume()
    trackScreen("Mobile Redemption Cashier View")
  }

  companion object {
    private val TAG = MobileRedemptionDetailFragment::class.java.simpleName
  }
}
