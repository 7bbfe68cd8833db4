/*
 * Shows a support form whose name and email are prefilled from the stored user settings, and sends
 * the name, email and message through CouponViewModel.sendSupportMessage, with null as the fourth
 * argument. onViewCreated fills the fields before it attaches the click listeners. While a send is
 * pending, the send button stays disabled. On success a toast appears, the current route is
 * replaced with the home screen, and the search drawer opens when the host is MainActivity.
 */
package com.evtabex.abenity.ui.fragment.support

import android.os.Bundle
import android.view.View
import android.widget.Toast
import com.evtabex.abenity.R
import app.binding.FragmentSupportBinding
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.AbsFragment
import navigation.AnalyticsScreen
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.viewModel
import extensions.disable
import extensions.enable
import app.coupon.viewmodel.CouponViewModel

public class SupportFragment : AbsFragment<FragmentSupportBinding>(FragmentSupportBinding::inflate) {
    private val viewModel: CouponViewModel by viewModel()

    private fun bindUserInfo() {
        // A missing stored name or email leaves the field empty instead of failing.
        requireBinding().etName.setText(getSettingsManager().username ?: "")
        requireBinding().etEmail.setText(getSettingsManager().userEmail ?: "")
    }

    private fun bindClickListeners() {
        val binding = requireBinding()
        binding.btnBack.setOnClickListener { this.navigateBack(it) }
        binding.btnSendMessage.setOnClickListener { this.sendSupportMessage(binding, it) }
    }

    private fun navigateBack(view: View?) {
        activity?.onBackPressed()
    }

    private fun sendSupportMessage(binding: FragmentSupportBinding, view: View?) {
        // The button is re-enabled only inside the callback, so a second tap cannot send a
        // duplicate message while a request is pending.
        binding.btnSendMessage.disable()

        // The callback re-enables the button on both success and failure, but only success shows
        // the toast and leaves the screen.
        val callback = { success: Boolean ->
            binding.btnSendMessage.enable()
            if (success) {
                this.showSentToast()

                // Navigate back to home screen
                Router.instance.replaceRouteWithoutBundle(AnalyticsScreen.HOME, false, false)
                (requireActivity() as? MainActivity)?.openSearchDrawer()
            }
        }

        // The field texts are read when the button is tapped, so the user's edits to the prefilled
        // values are what get sent.
        this.viewModel.sendSupportMessage(binding.etName.text.toString(), binding.etEmail.text.toString(), binding.etMessage.text.toString(), null, callback)
    }

    private fun showSentToast() {
        Toast.makeText(requireActivity(), getString(R.string.support_message_sent), Toast.LENGTH_LONG).show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindUserInfo()
        bindClickListeners()
    }
}
