package com.evtabex.abenity.ui.fragment.registration

import android.os.Bundle
import android.view.View
import app.auth.AuthViewModel
import com.evtabex.abenity.databinding.FragmentRegistrationCodeBinding
import com.evtabex.abenity.ui.fragment.AbsFragment
import navigation.AnalyticsScreen
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.OffersResult

/**
 * First registration screen when registration codes are on: the member types the code, the
 * program it belongs to is looked up, and the registration form opens with the code filled in.
 * A wrong code shows the server's error and stays here.
 */
class RegistrationCodeFragment :
    AbsFragment<FragmentRegistrationCodeBinding>(FragmentRegistrationCodeBinding::inflate) {

    private val vm: AuthViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.registrationCodeButton.setOnClickListener {
            // Disabled until the lookup answers, so a second tap cannot open the form twice.
            it.isEnabled = false
            vm.checkRegistrationCode(binding.registrationCodeInput.text.toString().trim())
        }

        vm.codeResult.observe(viewLifecycleOwner) { result ->
            binding.registrationCodeButton.isEnabled = true
            if (result is OffersResult.Success) {
                val registration = result.data
                if (registration.isSuccess) {
                    val args = Bundle().apply {
                        putString("BUNDLE_REGISTER_CODE_KEY", binding.registrationCodeInput.text.toString().trim())
                        // The program is now known, so the form shows the fields of its domain.
                        putBoolean("BUNDLE_NEED_DYNAMIC_FIELDS_KEY", true)
                    }
                    Router.instance.pushRoute(AnalyticsScreen.REGISTRATION, args, true)
                } else {
                    showError(registration.error)
                }
            } else {
                showError(result.failure().throwable())
            }
        }
    }
}
