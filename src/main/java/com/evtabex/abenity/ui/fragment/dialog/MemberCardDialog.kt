/*
 * Fills the member card layout from the loaded card and settings and wires its taps. initViews
 * reads the spotlight flag from resources and sets the click handlers, and bindCardInfo writes the
 * member fields. bindSettings runs after the card is bound, toggles the pharmacy banner and fills
 * in the header logo and company text. Tapping the pharmacy card button opens the settings route
 * with the recorded rotation and closes the dialog.
 */
package com.evtabex.abenity.ui.fragment.dialog

import android.os.Bundle
import android.view.View
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.domain.model.user.MembershipCardInfoModel
import com.evtabex.abenity.ui.activity.main.MainActivity
import extensions.setVisible
import java.util.Locale
import navigation.AnalyticsScreen
import navigation.Router
import res.R

open class MemberCardDialog : SettingsMemberCardDialog() {
    override fun initViews() {
        super.initViews()
        // The resource flag decides whether the footer is visible.
        isSpotlightEnabled = resources.getBoolean(R.bool.enableSpotlight)
        with(binding) {
            footerContainer.setVisible(isSpotlightEnabled, false)
            // Tapping the info area closes the dialog.
            infoContainer.setOnClickListener { dismiss() }
            logoImage.setOnClickListener { Router.getInstance().dialPhone("800-555-0100") }
            // Routed to onClick below, which first lets the base class check for the back button.
            footnoteText?.setOnClickListener(this@MemberCardDialog)
        }
    }

    override fun bindCardInfo(cardInfo: MembershipCardInfoModel) {
        with(binding) {
            descriptionText.text = cardInfo.memberNumber
            priceText.text = String.format(Locale.US, "%s %s", cardInfo.firstName, cardInfo.lastName)
            titleText.text = cardInfo.email
            // %d requires postalCode to be an integral number; the text reads as city, then state,
            // then code.
            subtitleText.text = String.format(Locale.US, "%s, %s %d", cardInfo.city, cardInfo.state, cardInfo.postalCode)
            // registrationDate must be non-null here, or the !! throws.
            brandText.text = String.format(Locale.US, getString(R.string.registered_since), formatDate(cardInfo.registrationDate!!))
            noteText.text = if (cardInfo.isSpotlightOptin == true) "Enrolled" else "Not Enrolled"
            val expiryDate = cardInfo.getExpDate()
            // A null expiry hides dateText and leaves its text as it was.
            dateText.setVisible(expiryDate != null)
            if (expiryDate != null) {
                dateText.text = String.format(Locale.US, getString(R.string.expiry_date), formatDate(expiryDate))
            }
        }
    }

    override fun bindSettings(settings: SettingsModel?) {
        with(binding) {
            bannerLayout.setVisible(shouldShowPharmacyCard(settings))
            bindHeader(settings)
        }
    }

    /**
     * A null settings object and a null flag both count as not shown.
     */
    private fun shouldShowPharmacyCard(settings: SettingsModel?) = settings?.showPharmacyCard == true

    override fun onClick(view: View) {
        super.onClick(view)
        when (view.id) {
            R.id.pharmacy_card_button -> {
                navigateToSettings(activity as MainActivity?)
                dismiss()
            }
        }
    }

    private fun navigateToSettings(activity: MainActivity?) {
        activity?.let {
            val bundle = Bundle().apply {
                // rotation is the value sampled in the parent's most recent onResume.
                putInt("FROM_MEMBER_CARD_ROTATION_KEY", rotation)
            }
            Router.getInstance().replaceRoute(AnalyticsScreen.SETTINGS, bundle, false, false)
        }
    }

    private fun bindHeader(settings: SettingsModel?) {
        // When isUsingDefaultLogo is false and settings has no uiLogo, coverImage is left
        // unchanged.
        if (!isUsingDefaultLogo) {
            settings?.uiLogo?.let { logo ->
                imageLoader.requestManager().load(resolveLogoUrl(logo)).into(binding.coverImage)
            }
        } else {
            binding.coverImage.setImageResource(R.drawable.logo_image)
        }
        binding.categoryText.text = String.format(Locale.US,
                getString(R.string.member_card_company_info),
                settings?.clientName,
                settings?.usersTitle)
    }
}
