/*
 * Runs the renew form: on submit it checks that the last name is present, shows a progress dialog
 * and passes first name, last name and member id to the view model's linkAccount. The observer
 * registered in onViewCreated receives each result from accountResult and dismisses that progress
 * dialog first. A success shows a dialog whose Ok button finishes the host activity. A
 * RenewException that carries a model shows an error dialog that keeps the activity open, and
 * every other failure is turned into a dialog by handleRenewError according to its type and status
 * code.
 */
package com.evtabex.abenity.ui.fragment.renew

import android.app.ProgressDialog
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import app.auth.AuthViewModel
import databinding.FragmentRenewBinding
import dialog.DialogHelper
import di.ViewModelLazyFactory
import result.OffersResult
import res.StringRes
import com.evtabex.abenity.data.exception.network.ApiRequestException
import com.evtabex.abenity.data.exception.network.RenewException
import com.evtabex.abenity.domain.model.auth.RenewModel
import com.evtabex.abenity.ui.activity.registration.RegistrationActivity
import com.evtabex.abenity.ui.fragment.AbsFragment
import navigation.Router

class RenewFragment : AbsFragment<FragmentRenewBinding>(FragmentRenewBinding::inflate) {

    /**
     * Built on first access through the factory, scoped to this fragment, with both extra
     * arguments null.
     */
    private val viewModel: AuthViewModel by lazy {
        ViewModelLazyFactory.getViewModel(this, AuthViewModel::class, null, null)
    }
    /**
     * Set in submitRenew from the host activity and dismissed by the result observer, so it stays
     * null until the first submission.
     */
    var progressDialog: ProgressDialog? = null
        private set
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // registered again on the next onViewCreated.
        this.observeRenewState()
        binding.submitButton.setOnClickListener { this.validateAndSubmit() }
    }

    private fun observeRenewState() {
        this.viewModel.accountResult.observe(this.viewLifecycleOwner) { result: OffersResult<RenewModel> ->
            this.progressDialog?.dismiss()

            if (result is OffersResult.Success) {
                // When the fragment has no absActivity, no dialog is shown.
                absActivity?.run { showResultDialog(result.data, "Success", true) }
            } else {
                val throwable = result.failure().throwable()
                when (throwable) {
                    is RenewException -> {
                        // Only a RenewException that carries a renewModel gets the model dialog;
                        // without one it falls through to the same generic handling as other
                        // errors.
                        throwable.renewModel?.let {
                            showResultDialog(
                                it,
                                "Error",
                                false
                            )
                        } ?: run { handleRenewError(throwable) }
                    }

                    else -> handleRenewError(throwable)
                }

            }
        }
    }

    /**
     * Example: an ApiRequestException with status 400 and message "Expired" shows a titled dialog
     * reading "Expired"; status 503 goes to showError instead; a missing status or empty message
     * shows "Unexpected error"; a null or any non-API throwable shows a simple dialog.
     */
    private fun handleRenewError(e: Throwable?) {
        if (e is ApiRequestException) {
            if (e.hasStatusCode() && !e.errorMessage.isNullOrEmpty()) {
                if (e.statusCode == 503) {
                    showError(e)
                } else {
                    Router.instance.showTitledDialog(
                        "Renew Error",
                        e.errorMessage,
                        "Dismiss"
                    )
                }
            } else {
                Router.instance.showTitledDialog(
                    "Renew Error",
                    "Unexpected error",
                    "Dismiss"
                )
            }
        } else {
            Router.instance.showSimpleDialog("Renew Error", "Unexpected error", "Dismiss")
        }
    }

    private fun showResultDialog(
        model: RenewModel?,
        title: String,
        shouldCloseActivity: Boolean
    ) {
        requireActivity().run {
            val builder = DialogHelper.DialogBuilder(this)
            // The dialog cannot be cancelled, so Ok is the only way to close it; it finishes the
            // host activity only for a success and only while that activity is not already
            // finishing.
            builder.title(title)
                .cancelable(false)
                .positiveButton("Ok") { _, _ ->
                    if (shouldCloseActivity && (absActivity as RegistrationActivity?)?.isFinishing == false) {
                        (absActivity as RegistrationActivity?)?.finish()
                    }
                }
            // The model's memberId becomes the message for both the success and the error dialogs.
            if (model != null) {
                builder.message(model.memberId)
            } else {
                builder.message("Member profile successfully renewed")
            }
            Router.instance.showDialog(builder.create())
        }
    }

    private fun submitRenew() {
        hideKeyboard()

        // Stored so the observer can dismiss it when any result arrives.
        this.progressDialog = (this.absActivity as RegistrationActivity?)!!.showProgressDialog()

        this.viewModel.linkAccount(
            this.readText(this.binding.firstNameInput),
            this.readText(this.binding.lastNameInput),
            this.readText(this.binding.memberIdInput)
        )
    }

    protected fun validateAndSubmit() {
        // Only the last name is required; an empty first name or member id is still submitted.
        if (TextUtils.isEmpty(binding.lastNameInput.text)) {
            Router.instance.showErrorMessage(resources.getString(StringRes.lastNameRequired), null)
        } else {
            this.submitRenew()
        }
    }

    protected fun readText(input: EditText?): String {
        return input?.text.toString()
    }

    fun hideKeyboard() {
        (requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).apply {
            // Uses the window token of each of the three inputs so the keyboard is hidden
            // whichever field has focus.
            hideSoftInputFromWindow(binding.memberIdInput.windowToken, 0)
            hideSoftInputFromWindow(binding.lastNameInput.windowToken, 0)
            hideSoftInputFromWindow(binding.firstNameInput.windowToken, 0)
        }
    }
}
