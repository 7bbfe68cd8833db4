/*
 * Asks the user to confirm, then requests deletion of their data through the view model and reacts
 * to the deletion result. The button only opens the confirmation dialog, and only "Yes" calls
 * requestDataDeletion. The deletionResult observer, registered in onViewCreated, passes an error
 * to showError. A success shows a notice whose OK button leaves the screen.
 */
package com.evtabex.abenity.ui.fragment.settings.about.delete

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.utils.observe
import app.binding.SlideButtonBinding as FragmentDeleteMyInformationBinding
import com.evtabex.abenity.ui.fragment.AbsFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.OffersResult
import viewmodels.AboutViewModel

class DeleteMyInformationFragment : AbsFragment<FragmentDeleteMyInformationBinding>(FragmentDeleteMyInformationBinding::inflate) {

    private val viewModel: AboutViewModel by viewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.actionButton.setOnClickListener {
            // show the confirmation dialog
            AlertDialog.Builder(it.context)
                    .setCancelable(true)
                    .setMessage("Deleting your member profile with Acme Perks can\u2019t be undone. " +
                            "Are you sure you want to delete your user account?")
                    .setPositiveButton("Yes") { dialog, _ ->
                        // request data deletion
                        viewModel.requestDataDeletion()
                        // The dialog closes right after the request is made. The outcome arrives
                        // later through deletionResult, not here.
                        dialog.dismiss()
                    }
                    .setNegativeButton("No") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .show()
        }
        // Any Error goes to showError; only a success shows the submitted dialog.
        observe(viewModel.deletionResult) { result ->
            val error = (result as? OffersResult.Error)?.error
            // A result that is neither an Error nor a success is ignored.
            if (error != null) {
                showError(error)
            } else if (result.isSuccess()) {
                AlertDialog.Builder(requireContext())
                        .setCancelable(true)
                        .setMessage("Data deletion request was successfully submitted. The request will be fulfilled in 7 days.")
                        .setPositiveButton("OK") { dialog, _ ->
                            dialog.dismiss()
                            // Leaves this screen through the host activity's back handling. If the
                            // fragment is no longer attached, nothing happens.
                            activity?.onBackPressed()
                        }
                        .show()
            }
        }
    }
}
