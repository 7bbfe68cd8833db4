/*
 * Drives a registration screen whose form is built from page data that the view model loads and
 * that RegistrationFormAdapter renders in a recycler view. onCreate hands argument overrides to
 * the view model, seeds the adapter's domain and registration code, and subscribes to the form and
 * settings live data. onViewCreated wires up the views and starts both loads. Choice fields open a
 * selection route through Router, and the picked name comes back through onOptionSelected.
 * Submitting sends the adapter's form data to the view model; success opens LoginActivity with the
 * credentials, and failure shows a dialog that offers a password reset or a membership renewal.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.app.AlertDialog
import android.graphics.Paint
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.evtabex.abenity.R
import com.evtabex.abenity.data.exception.network.ApiRequestException
import com.evtabex.abenity.databinding.FragmentFlexibleRegistrationBinding
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.models.RegisterResult
import com.evtabex.abenity.models.RegistrationPageInfo
import com.evtabex.abenity.models.SectionField
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.fragment.AbsFragment
import dialogs.AppDialog
import errors.handleError
import navigation.AnalyticsScreen
import navigation.OpenType
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.viewModel
import result.OffersResult
import app.utils.PasswordValidator
import app.utils.capitalize
import app.utils.stripTags
import app.utils.htmlToText
import app.utils.observe
import java.util.LinkedHashMap

class FlexibleRegistrationFragment :
    AbsFragment<FragmentFlexibleRegistrationBinding>(FragmentFlexibleRegistrationBinding::inflate) {
    private val viewModel: FlexibleRegistrationViewModel by viewModel()
    /**
     * The adapter is created with the fragment, so onCreate can set its domain and code before any
     * view exists; its callbacks send option taps to chooseItem and validation changes to
     * validationUpdated.
     */
    private var adapter: RegistrationFormAdapter = RegistrationFormAdapter(
        validationHelper =  PasswordValidator(),
            selectItemListener = ::chooseItem,
            validationListener = ::validationUpdated
    )

    private fun chooseItem(name:String, field: SectionField) {
        // Falls back to an empty string when options is null or no option is selected.
        val selectedValue = field.options?.firstOrNull { it.isSelected }?.name ?: ""
        // The first option is skipped when listing the choices
        val map = LinkedHashMap<String?, String?>()
        // The map keys are option names and its values are option values, in list order; for
        // options [first, A, B] it holds A and B only.
        field.options?.subList(1, field.options!!.size)?.forEach { map[it.name] = it.value }
        // The section and field names go with the selection, matching the three names that
        // onOptionSelected passes back to the adapter.
        val args = Bundle().apply { putSerializable("BUNDLE_SELECTION_ITEMS", map) ; putString("BUNDLE_SELECTED_ITEM", selectedValue) ; putString("BUNDLE_SECTION_NAME", name) ; putString("BUNDLE_FIELD_NAME", field.name) }
        Router.getInstance().pushRoute(AnalyticsScreen.REGISTRATION_CHOICE_CALLBACK, args, true)
    }

    private fun observeViewModel() {
        viewModel.run {
            // This is called from onCreate, so both subscriptions exist before setupViews starts
            // the loads that feed them.
            observe(formLiveData, ::onDataLoaded)
            observe(settingsLiveData, ::onSettingsChanged)
        }
    }

    private fun setupViews() {
        initToolbar(binding.toolbarLayout.toolbar)
        absActivity?.setupToolbar(getToolbar())
        getToolbar()?.setTitle(toolbarTitle())
        // setup recycler view
        binding.recyclerView.apply {
            layoutManager = LinearLayoutManager(context)
            adapter = this@FlexibleRegistrationFragment.adapter
            isNestedScrollingEnabled = false
        }

        binding.btnRegister.setOnClickListener {
            submitData()
        }
        with(binding.tvBackToLogin) {
            // The bitwise or adds the underline and keeps whatever paint flags the text view
            // already has.
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        binding.tvBackToLogin.setOnClickListener {
            activity?.onBackPressed()
        }

        viewModel.run {
            // Both requests report back only through the observers set in observeViewModel, not
            // through return values.
            loadRegistrationForm(getString(R.string.program_key))
            loadSettings()
        }

        // The title is filled at once from the settings held by the settings manager;
        // onSettingsChanged sets it again when fresh settings arrive.
        updateTitle(getSettingsManager().settings)
    }

    /**
     * Open the membership renewal page
     */
    private fun openRenewPage() {
        val url = String.format("https://%s/perks/renew", viewModel.appName)
        Router.getInstance().openUrl(OpenType.FRAGMENT, url, "Renew", false)
    }

    /**
     * Update view with loaded page data
     */
    private fun onDataLoaded(info: RegistrationPageInfo) {
        adapter.loadPage(info)
        binding.run {
            val views = listOf(btnRegister, tvRegistrationTitle, tvBackToLoginContainer, delimiter)
            // The register button, title, back-to-login link and delimiter become visible only
            // once a page has been handed to the adapter.
            views.forEach { it.visibility = View.VISIBLE }
        }
    }

    /**
     * Submit form with entered registration data
     */
    private fun submitData() {
        val fields = adapter.getFormData()
        // Missing keys turn into empty strings for the user name and password, while the e-mail
        // stays nullable so that the reset paths can tell whether one was entered.
        var login = fields["u_username"] ?: ""
        val pass = fields["new_password"] ?: ""
        val email = fields["u_email"]
        // Without a user name the e-mail is used to log in
        if (login.isEmpty()) login = email ?: ""
        // A new observer is attached on every submit. It is removed in onRegisterResult after the
        // first result, so repeated taps never leave stacked handlers that would fire more than
        // once; the result of an earlier submit, which it is handed at once, is skipped.
        val earlier = viewModel.registerResultLiveData().value
        observe(viewModel.registerResultLiveData()) { if (it !== earlier) onRegisterResult(it, email, login, pass) }
        // The outcome reaches onRegisterResult only through the observer attached above.
        viewModel.registerUser(fields)
    }

    /**
     * Callback called when service call with new user data is ended
     */
    private fun onRegisterResult(
        result: OffersResult<*>,
        email: String?,
        login: String,
        pass: String
    ) {
        if (result is OffersResult.Success<*>) {
            // A successful result may carry a null payload, which handleRegisterResponse ignores.
            handleRegisterResponse(login, pass, result.data as RegisterResult?)
        } else if (result is OffersResult.Error<*>) {
            Router.getInstance().handleError(result.error, {
                // The reset request goes through the view model when an e-mail was entered;
                // otherwise the login name is passed to Router.
                if (!email.isNullOrEmpty()) viewModel.requestPasswordReset(email, getString(R.string.program_key))
                else Router.getInstance()
                    .requestPasswordReset(login, getString(R.string.program_key))
            }) { showRegisterError(it, email, login) }
        }
        // This runs for every result type and removes every observer this view lifecycle holds on
        // the register result.
        viewModel.registerResultLiveData().removeObservers(viewLifecycleOwner)
    }

    private fun showRegisterError(e: ApiRequestException, email: String?, login: String) {
        var handled = false
        // These are the defaults; the branches below may replace the message, the title and both
        // buttons.
        val builder = AlertDialog.Builder(requireActivity())
            .setTitle("Error")
            .setCancelable(false)
            .setPositiveButton("Dismiss", null)
            .setNegativeButton(getString(R.string.forgot_password)) { dialog, id ->
                if (!email.isNullOrEmpty()) viewModel
                    .requestPasswordReset(email, getString(R.string.program_key))
                else Router.getInstance()
                    .requestPasswordReset(login, getString(R.string.program_key))
                dialog.dismiss()
            }
        try {
            val errorString = e.errorMessage?.trim()
            // A message starting with "{" is parsed as a JSON object whose "error" member maps
            // keys to messages, e.g. {"error":{"u_email":"Taken.."}}.
            if (errorString != null && errorString.startsWith("{")) {
                val obj: JsonObject =
                    JsonParser.parseString(errorString).asJsonObject
                val errorsObj = obj["error"].asJsonObject
                if (!errorsObj.keySet().isEmpty()) {
                    // Only the first error is shown
                    for (key in errorsObj.keySet()) {
                        val msg = Regex("\\.\\.")
                            .replace(errorsObj[key].asString.htmlToText().stripTags(), ".")
                        // In the renewal case, "Edit" replaces the reset button and "Renew"
                        // replaces "Dismiss" with a button that opens the renewal page.
                        if (msg.contains("Please renew")) {
                            builder.setTitle("Renew Your Membership")
                            builder.setMessage(msg)
                            builder.setNegativeButton("Edit", null)
                            builder.setPositiveButton("Renew") { dialog, id ->
                                openRenewPage()
                            }
                        } else builder.setMessage(
                            errorsObj[key].asString.htmlToText().stripTags()
                        )
                        handled = true
                        break
                    }
                }
            } else if (!errorString.isNullOrBlank()) {
                // A non-JSON message that isn't blank is shown as it is.
                builder.setMessage(errorString)
                handled = true
            }
        } catch (ignored: Exception) {}
        // This covers a null, blank or unusable message, as well as an "error" object with no
        // keys.
        if (!handled) builder.setMessage("Unexpected error occurred")
        Router.getInstance().showDialog(builder.create())
    }

    private fun handleRegisterResponse(
        login: String,
        pass: String,
        result: RegisterResult?
    ) {
        // Without an activity the method returns and neither navigates nor shows a dialog.
        if (absActivity == null) return
        if (result != null) {
            // An empty errors list counts as success; otherwise only the first error is shown, and
            // a null result does nothing.
            if (result.errors.isEmpty())
                navigateToLogin(login, pass)
            else {
                val builder = AppDialog.Builder(requireActivity())
                builder.setTitle("Error")
                    .setMessage(result.errors[0].htmlToText().stripTags())
                    .setCancelable(false).setPositiveButton("Dismiss", null)
                Router.getInstance().showDialog(builder.create())
            }
        }
    }

    /**
     * Setup view after settings were loaded
     */
    private fun onSettingsChanged(model: SettingsModel) {
        adapter.applySettings(model)
        adapter.setDomain(viewModel.appName)
        // The registration code field is shown only when the settings carry a non-empty code.
        adapter.updateRegistrationCodeVisibility(!model.registrationCode.isNullOrEmpty(), viewModel.registrationPageInfo)
        updateTitle(model)
    }

    /**
     * Go to Login page with the registered credentials
     */
    private fun navigateToLogin(login: String, pass: String) {
        val args = Bundle().apply {
            putString("INTENT_REGISTER_RESULT_LOGIN", login)
            putString("INTENT_REGISTER_RESULT_PASS", pass)
        }
        Router.getInstance().startActivityInternal(LoginActivity::class.java, true, R.anim.screen_enter, R.anim.screen_exit, args)
    }

    private fun updateTitle(model: SettingsModel?) {
        binding.tvRegistrationTitle.run {
            // A usersTitle of "members" is capitalized and inserted into the format string; a null
            // model or title inserts an empty string.
            text = getString(R.string.registration_title, model?.usersTitle?.let(::capitalize) ?: "")
        }
    }

    // The register button is enabled whatever the validation state is
    private fun validationUpdated(valid: Boolean) {
        // The adapter can report validation before the binding exists, which this check allows
        // for.
        if (isBindingInitialized) {
            binding.btnRegister.isEnabled = true
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The overrides must be set before appName and customRegCode are read below.
        // Otherwise the adapter would get the default domain and code.
        arguments?.let {
            viewModel.appNameOverride = it.getString("BUNDLE_CUSTOM_PROGRAM_KEY")
            viewModel.customRegCode = it.getString("BUNDLE_CUSTOM_REG_CODE")
        }
        adapter.setDomain(viewModel.appName)
        adapter.setRegistrationCode(viewModel.customRegCode)
        super.onCreate(savedInstanceState)
        // The live data subscriptions are added after super.onCreate, once the adapter has its
        // domain and code.
        observeViewModel()
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
    }

    /**
     * Receives the name picked on the selection screen and, with the section and field names sent
     * by chooseItem, lets the adapter mark it.
     */
    fun onOptionSelected(selectedName: String, sectionName: String, fieldName: String) {
        adapter.selectOption(selectedName, sectionName, fieldName)
    }
}
