/*
 * Shows a support form for an offer and forwards what the user types to a listener supplied by the
 * caller. bindModel stores the listener and the name and email to prefill, then binds. The submit
 * button passes name, email, message and the offer id to that listener together with a result
 * callback. On success the callback shows a confirmation alert and hides the keyboard, and
 * confirming the alert clears the message field.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import app.binding.EditTextFormBinding as ItemCouponOfferSupportViewBinding
import app.offer.display.CouponOfferItem
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType
import navigation.Router
import res.StringRes

internal class OfferSupportView(context: Context) :
    BaseOfferView<OfferDisplayItem, ItemCouponOfferSupportViewBinding>(
        context,
        OfferViewType.OFFER_SUPPORT,
        ItemCouponOfferSupportViewBinding::inflate
    ) {

    /**
     * Takes name, email, message and offer id, then a result callback. It stays null until
     * bindModel runs, so a submit before that does nothing.
     */
    private var messageListener: ((String, String, String, String?, (Boolean) -> Unit) -> Unit)? = null
    private var prefillName: String? = null
    private var prefillEmail: String? = null

    /**
     * The cast means binding any item other than a CouponOfferItem throws ClassCastException.
     */
    override fun bind(item: OfferDisplayItem) {
        bindOfferModel((item as CouponOfferItem))
    }

    /**
     * Prefills from whatever bindModel last stored and leaves the message field as it is.
     */
    fun bindOfferModel(model: CouponOfferItem) {
        super.bind(model)

        binding.run {
            firstInput.setText(prefillEmail ?: "")
            thirdInput.setText(prefillName ?: "")
            submitButton.setOnClickListener { sendMessage(model, it) }
        }

    }

    fun bindModel(
        model: CouponOfferItem, sendMessageListener: (String, String, String, String?, (Boolean) -> Unit) -> Unit,
        name: String?, email: String?
    ) {
        messageListener = sendMessageListener
        prefillName = name
        prefillEmail = email
        bindOfferModel(model)
    }

    /**
     * Reads the inputs at tap time: thirdInput is the name, firstInput the email and secondInput
     * the message, matching the prefill in bindOfferModel.
     */
    private fun sendMessage(model: CouponOfferItem, view: View) {
        messageListener?.invoke(
            binding.thirdInput.text.toString(), binding.firstInput.text.toString(),
            binding.secondInput.text.toString(),
            model.model.second.offerId.toString()
        ) { success ->
            if (success) {
                showConfirmationDialog()
                hideKeyboard()
            }
        }
    }

    private fun clearMessageField() {
        binding.secondInput.setText("")
    }

    /**
     * Hides the keyboard once for each field's window token, so it closes whichever field had
     * focus.
     */
    private fun hideKeyboard() {
        val inputMethodManager =
            binding.thirdInput.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(
            binding.thirdInput.windowToken,
            0
        )
        inputMethodManager.hideSoftInputFromWindow(
            binding.firstInput.windowToken,
            0
        )
        inputMethodManager.hideSoftInputFromWindow(
            binding.secondInput.windowToken,
            0
        )
    }

    private fun showConfirmationDialog() {
        Router.instance.showAlertWithMessage(
            StringRes.TITLE, StringRes.MESSAGE,
            StringRes.BUTTON,
            { di, _ -> onConfirmClicked(di) },
            null
        )
    }

    /**
     * Clears only the message, keeping name and email for another send.
     */
    private fun onConfirmClicked(dialogInterface: DialogInterface?) {
        clearMessageField()
        dialogInterface?.dismiss()
    }
}
