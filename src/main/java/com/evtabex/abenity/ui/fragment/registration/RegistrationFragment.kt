/*
 * Runs a configurable account-registration form: resource booleans and string arrays decide which
 * fields appear and which picker options exist, and the current settings supply the password
 * rules. onCreate reads the arguments and resources. onViewCreated then wires the click handlers,
 * observes the view model's registration result and calls setupViews, which applies visibility,
 * builds the name-to-value maps, refreshes the password rules and reports the screen ready. Typing
 * a password triggers debounced strength updates that recolor the rule hints and enable or disable
 * the register button. Submitting checks the password, shows a terms dialog, and sends the
 * collected fields to the view model. A success opens login; a failure shows an error dialog.
 */
package com.evtabex.abenity.ui.fragment.registration

import android.app.AlertDialog
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.DynamicDrawableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.util.Linkify
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import app.auth.AuthViewModel
import choice.PickerType
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.newrelic.agent.android.instrumentation.GsonInstrumentation
import com.nulabinc.zxcvbn.Zxcvbn
import com.evtabex.abenity.R
import com.evtabex.abenity.data.exception.network.ApiRequestException
import com.evtabex.abenity.databinding.FragmentRegisterBinding
import com.evtabex.abenity.domain.model.auth.RegisterResultModel
import com.evtabex.abenity.ui.activity.login.LoginActivity
import com.evtabex.abenity.ui.fragment.AbsFragment
import dialog.DialogHelper
import extensions.hide
import network.NetworkConnectivity
import extensions.setVisible
import extensions.show
import java.util.regex.Pattern
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.listeners.SettingsListener
import logging.Logger
import navigation.AnalyticsScreen
import navigation.OpenType
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.storage.SessionStore
import app.utils.capitalize
import app.utils.htmlToText
import app.utils.stripTags
import app.utils.textChanges
import app.password.PasswordRule
import app.validation.CommonWordRule
import app.validation.DigitRule
import app.validation.LowercaseRule
import app.validation.MaxLengthRule
import app.validation.MinLengthRule
import app.validation.RepeatedCharRule
import app.validation.SequentialCharRule
import app.validation.SpecialCharRule
import app.validation.UppercaseRule

/**
 * Open so subclasses can replace setupViews, finishSetup, onRegisterSuccess and openRenewPage, and
 * change some visibility flags through the protected members at the end. As a SettingsListener,
 * each settings change runs refreshData.
 */
open class RegistrationFragment : AbsFragment<FragmentRegisterBinding>(FragmentRegisterBinding::inflate), SettingsListener {

    /**
     * Set when sendRegistration starts and dismissed when the result observer fires; outside code
     * can read it but only this class assigns it.
     */
    var progressDialog: ProgressDialog? = null
        private set
    private val vm: AuthViewModel by viewModel()
    /**
     * Replaced by refreshData from the current settings; when the list is empty, any non-empty
     * password counts as valid.
     */
    private var passwordRules: MutableList<PasswordRule> = ArrayList()
    /**
     * Created in onCreate; updatePasswordStrength dereferences it with !!, so it must exist before
     * the first text change or refreshData.
     */
    private var passwordChecker: Zxcvbn? = null
    /**
     * Drawables keyed by resource id, with bounds set once on first load; it lives until
     * onDestroy, so it spans view recreations.
     */
    private val drawableCache: MutableMap<Int, Drawable> = HashMap()

    // View visibility
    private var memberNumberVisible = false
    private var accountNumberVisible = false
    private var registrationCodeVisible = false
    private var addressVisible = false
    private var cityVisible = false
    private var stateVisible = false
    private var mobilePhoneVisible = false
    private var mobileCarrierVisible = false
    private var organizationVisible = false
    private var unionNumberVisible = false
    private var teamRenewVisible = false
    private var restaurantVisible = false
    private var employeeIdVisible = false
    private var countryVisible = false
    private var teamVisible = false
    private var organisationNameVisible = false
    private var typeVisible = false
    private var businessUnitVisible = false
    private var renewVisible = false
    private var numberFormatTipVisible = false
    private var primaryPhoneVisible = false
    private var textAlertVisible = false
    private var referrerVisible = false
    /**
     * Taken from the fragment arguments in onCreate; while false, configureDomainFields leaves
     * countryVisible and teamVisible as the resources set them.
     */
    private var needDynamicFields = false

    // Selected values
    private var selectedCountry: String? = null
    /**
     * Each selected value is a key of the matching map below; setSelectedItem shows the map's
     * value for it and sendRegistration sends that value.
     */
    private var selectedState: String? = null
    private var selectedMobileCarrier: String? = null
    private var selectedOrganization: String? = null
    private var selectedType: String? = null
    private var selectedBusiness: String? = null
    private var selectedReferrer: String? = null
    private var selectedRestaurant: String? = null

    // Maps
    private var countryMap: LinkedHashMap<String, String>? = null
    /**
     * Null until initMaps runs during setupViews; setSelectedItem and sendRegistration dereference
     * them with !!, so neither may run earlier.
     */
    private var stateMap: LinkedHashMap<String, String>? = null
    private var mobileCarrierMap: LinkedHashMap<String, String>? = null
    private var organizationMap: LinkedHashMap<String, String>? = null
    private var typeMap: LinkedHashMap<String, String>? = null
    private var businessMap: LinkedHashMap<String, String>? = null
    private var restaurantMap: LinkedHashMap<String, String>? = null
    private var referrerMap: LinkedHashMap<String, String>? = null

    /**
     * Filled by readResourceFlags; the entries at the same index of a names array and a codes
     * array become one key and value in buildLinkedMap.
     */
    private var countryNames: Array<String> = arrayOf()
    private var countryCodes: Array<String> = arrayOf()
    private var stateNames: Array<String> = arrayOf()
    private var stateCodes: Array<String> = arrayOf()
    private var mobileCarrierNames: Array<String> = arrayOf()
    private var mobileCarrierCodes: Array<String> = arrayOf()
    private var organizationNames: Array<String> = arrayOf()
    private var organizationCodes: Array<String> = arrayOf()
    private var typeNames: Array<String> = arrayOf()
    private var typeCodes: Array<String> = arrayOf()
    private var businessNames: Array<String> = arrayOf()
    private var businessCodes: Array<String> = arrayOf()
    private var restaurantNames: Array<String> = arrayOf()
    private var restaurantCodes: Array<String> = arrayOf()
    private var referrerNames: Array<String> = arrayOf()
    private var referrerCodes: Array<String> = arrayOf()

    /**
     * Called from onCreate, before any view exists, so every flag and array is ready when
     * setupViews runs; a subclass value written before this runs is overwritten here.
     */
    private fun readResourceFlags() {
        val res = resources

        // --- Boolean Flags ---
        memberNumberVisible = res.getBoolean(R.bool.register_uses_member_number)
        teamRenewVisible = res.getBoolean(R.bool.register_show_team_renew)
        accountNumberVisible = res.getBoolean(R.bool.register_uses_account_number)
        registrationCodeVisible = res.getBoolean(R.bool.register_uses_register_code)
        addressVisible = res.getBoolean(R.bool.register_uses_address)
        cityVisible = res.getBoolean(R.bool.register_uses_city)
        stateVisible = res.getBoolean(R.bool.register_uses_state)
        mobilePhoneVisible = res.getBoolean(R.bool.register_uses_mobile_phone)
        mobileCarrierVisible = res.getBoolean(R.bool.register_uses_mobile_phone_carrier)
        organizationVisible = res.getBoolean(R.bool.register_uses_organization)
        unionNumberVisible = res.getBoolean(R.bool.register_uses_union_number)
        textAlertVisible = res.getBoolean(R.bool.register_show_text_alerts)
        employeeIdVisible = res.getBoolean(R.bool.register_uses_employee_id)
        countryVisible = res.getBoolean(R.bool.register_uses_country)
        teamVisible = res.getBoolean(R.bool.register_uses_team)
        organisationNameVisible = res.getBoolean(R.bool.register_uses_organization_name)
        typeVisible = res.getBoolean(R.bool.register_show_type)
        businessUnitVisible = res.getBoolean(R.bool.register_uses_business_unit)
        restaurantVisible = res.getBoolean(R.bool.register_uses_restaurant)
        renewVisible = res.getBoolean(R.bool.register_show_renew)
        referrerVisible = res.getBoolean(R.bool.register_show_ref)
        primaryPhoneVisible = res.getBoolean(R.bool.register_show_primary_phone)
        numberFormatTipVisible = res.getBoolean(R.bool.register_show_number_tip)

        // --- String Arrays ---
        countryNames = res.getStringArray(R.array.register_countries_names)
        countryCodes = res.getStringArray(R.array.register_countries_codes)

        stateNames = res.getStringArray(R.array.register_states_names)
        stateCodes = res.getStringArray(R.array.register_states_codes)

        mobileCarrierNames = res.getStringArray(R.array.register_mobile_carriers)
        mobileCarrierCodes = res.getStringArray(R.array.register_mobile_carrier_codes)

        organizationNames = res.getStringArray(R.array.register_organizations)
        organizationCodes = res.getStringArray(R.array.register_organization_codes)

        typeNames = res.getStringArray(R.array.register_types)
        // Both arrays come from the same resource, so each type name maps to itself; business
        // units below work the same way.
        typeCodes = res.getStringArray(R.array.register_types)

        businessNames = res.getStringArray(R.array.register_business_units)
        businessCodes = res.getStringArray(R.array.register_business_units)

        restaurantNames = res.getStringArray(R.array.register_restaurant_list)
        restaurantCodes = res.getStringArray(R.array.register_restaurant_codes)

        referrerCodes = res.getStringArray(R.array.registration_ref_codes)
        referrerNames = res.getStringArray(R.array.register_ref_list)
    }

    /**
     * Target of the clickable span built in setupViews; it pushes the renew screen through the
     * router.
     */
    private fun showRenewPrompt() {
        Router.instance.pushRouteWithoutBundle(AnalyticsScreen.RENEW, true)
    }

    /**
     * Three buttons: Call dials a fixed number through the router, Email opens a chooser for a
     * plain-text ACTION_SEND with one preset recipient, and Cancel just closes the dialog.
     */
    private fun showContactDialog() {
        val builder = AlertDialog.Builder(absActivity)
        builder.setTitle("Contact Us")
            .setPositiveButton("Call") { _, _ ->
                Router.instance.dialPhone("1-800-555-0199")
            }
            .setNegativeButton("Email") { _, _ ->
                val emailIntent = Intent(Intent.ACTION_SEND)
                emailIntent.type = "text/plain"
                emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("support@example.com"))
                startActivity(Intent.createChooser(emailIntent, "Send Email"))
            }
            .setNeutralButton("Cancel", null)

        // The dialog is built here but shown through the router rather than by calling show on it.
        val dialog = builder.create()
        Router.instance.showDialog(dialog)
    }

    /**
     * Builds the password rules from the validation entries of the current settings.
     */
    fun buildPasswordRules(): MutableList<PasswordRule> {
        // Each settings entry adds at most one rule, and entries it does not know are skipped, as
        // is "required". For "min:8", substring(4) gives "8" and a MinLengthRule(8) is added. A
        // non-numeric suffix makes toInt throw, and that reaches refreshData. Both
        // special-character spellings add a SpecialCharRule, so a list with both shows two hint
        // lines. With no settings the list is empty.
        val rules: MutableList<PasswordRule> = ArrayList()
        val settings = getSettingsManager().settings
        if (settings != null) {
            for (rule in settings.passwordValidation) {
                if ("required" == rule) {
                    continue
                } else if (rule.startsWith("min:")) {
                    rules.add(MinLengthRule(rule.substring(4).toInt()))
                } else if (rule.startsWith("max:")) {
                    rules.add(MaxLengthRule(rule.substring(4).toInt()))
                } else if ("@RepeatingCharacters" == rule) {
                    rules.add(RepeatedCharRule())
                } else if ("@ExcludedWords" == rule) {
                    rules.add(CommonWordRule())
                } else if ("@Uppercase" == rule) {
                    rules.add(UppercaseRule())
                } else if ("@Lowercase" == rule) {
                    rules.add(LowercaseRule())
                } else if ("@Numeric" == rule) {
                    rules.add(DigitRule())
                } else if ("@SpecialCharacter" == rule) {
                    rules.add(SpecialCharRule())
                } else if ("@SpecialCharacters" == rule) {
                    rules.add(SpecialCharRule())
                } else if ("@SequentialCharacters" == rule) {
                    rules.add(SequentialCharRule())
                }
            }
        }
        return rules
    }

    /**
     * Runs inside setupViews before the visibility calls, so its changes to countryVisible and
     * teamVisible are what the country and team rows end up with. For the first domain it only
     * hides the country. Every other domain shows the country, hides the team and shows the
     * separator.
     */
    private fun configureDomainFields() {
        if (needDynamicFields) { // Only apply specific logic if dynamic fields might be shown
            val domain = getSettingsManager().domain
            when (domain) {
                "site-two.example" -> countryVisible = false
                "site-one.example", "site-three.example" -> {
                    countryVisible = true
                    teamVisible = false
                    binding.registerSeparator.show()
                }
                else -> {
                    countryVisible = true
                    teamVisible = false
                    binding.registerSeparator.show()
                }
            }
        }
    }

    /**
     * Called at the end of onViewCreated. The order matters: span and link setup, the domain
     * overrides, the visibility calls, prefilling the code, the password listeners, then initMaps
     * before refreshData and finishSetup. initMaps also sets the default country through
     * setSelectedItem, which needs the maps.
     */
    protected open fun setupViews() {
        if (numberFormatTipVisible) {
            binding.formatUserName.let { view ->
                val phonePattern = Pattern.compile("\\(\\d{3}\\) \\d{3}-\\d{4}")
                Linkify.addLinks(view, phonePattern, "tel:")
                view.movementMethod = LinkMovementMethod.getInstance()
            }
        }

        if (renewVisible) {
            // Any exception from opening the renew route is logged instead of thrown, so a tap on
            // the link cannot crash the screen.
            val clickable = object : ClickableSpan() {
                override fun onClick(widget: View) {
                    try {
                        showRenewPrompt()
                    } catch (ex: Exception) {
                        Logger.logError(ex)
                    }
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    // Keeps the link un-underlined; applyLinkSpan gives it its color.
                    ds.isUnderlineText = false
                }
            }
            val getMore = getString(R.string.register_already_member)
            val getMoreFull = getString(R.string.register_already_member_desc)
            val spannable = SpannableString(getMoreFull)
            // The short string has to occur inside the full description, because only the first
            // occurrence of it becomes clickable and colored.
            val updated = applyLinkSpan(spannable, getMore, clickable)
            binding.tvRegistrationRenew.text = updated
            binding.tvRegistrationRenew.movementMethod = LinkMovementMethod.getInstance()
            binding.tvRegistrationRenew.show()
        } else {
            binding.tvRegistrationRenew.hide()
        }

        // Must come before the setVisible calls below, because it can change countryVisible and
        // teamVisible.
        configureDomainFields()

        binding.llMemberNumber.setVisible(memberNumberVisible)
        binding.llAccountNumber.setVisible(accountNumberVisible)
        binding.tvCallOrMail.setVisible(teamRenewVisible)
        binding.llRegistrationCode.setVisible(registrationCodeVisible)
        binding.llAddress.setVisible(addressVisible)
        binding.llCity.setVisible(cityVisible)
        binding.llState.setVisible(stateVisible)
        binding.llMobilePhone.setVisible(mobilePhoneVisible)
        binding.llMobileCarrier.setVisible(mobileCarrierVisible)
        binding.llOrganization.setVisible(organizationVisible)
        binding.llUnionNumber.setVisible(unionNumberVisible)
        binding.llTextAlert.setVisible(textAlertVisible)
        binding.llChooseCountry.setVisible(countryVisible)
        binding.llTeam.setVisible(teamVisible)
        binding.llRestaurant.setVisible(restaurantVisible)

        // A registration code passed in the arguments prefills its field; the field's visibility
        // still follows registrationCodeVisible.
        if (arguments != null && requireArguments().containsKey("BUNDLE_REGISTER_CODE_KEY")) {
            binding.registrationCode.setText(requireArguments().getString("BUNDLE_REGISTER_CODE_KEY"))
        }

        binding.llOrganisationName.setVisible(organisationNameVisible)
        binding.llType.setVisible(typeVisible)
        binding.llBusinessUnit.setVisible(businessUnitVisible)
        binding.llRefferContainer.setVisible(referrerVisible)
        binding.llEmployeeId.setVisible(employeeIdVisible)
        binding.llNumberFormatTip.setVisible(numberFormatTipVisible)
        binding.noPhoneTipDivider.setVisible(numberFormatTipVisible)
        // The safe call does nothing when no view with this id is in the hierarchy.
        binding.root.findViewById<View>(R.id.onboarding_1_corner_layout)?.hide()

        // Live password strength feedback while typing
        binding.tvRegistrationPassword.textChanges()
            .debounce(300L)
            .onEach { updatePasswordStrength(it.toString()) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // When the password field gains focus, the container scrolls so the field's top sits at
        // the top, using the offset summed by getViewTopOffset.
        binding.tvRegistrationPassword.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus: Boolean ->
                if (hasFocus) {
                    binding.registerMainContainer.scrollTo(
                        0, getViewTopOffset(
                            binding.registerMainContainer,
                            binding.tvRegistrationPassword
                        )
                    )
                }
            }

        // Builds the maps and picks the default country before refreshData evaluates the password
        // and finishSetup signals the activity.
        initMaps()
        refreshData()
        finishSetup()
    }

    /**
     * Adds the descendant's top to the top of each parent until it reaches the ancestor. For
     * example, a field at top 40 inside a layout at top 200 inside the container gives 240. The
     * ancestor must be in the parent chain; otherwise the walk reaches a parent that is not a
     * ViewGroup and the cast throws.
     */
    private fun getViewTopOffset(ancestor: ViewGroup, descendant: View): Int {
        var offset = descendant.top
        var parent = descendant.parent as ViewGroup
        while (parent !== ancestor) {
            offset += parent.top
            parent = parent.parent as ViewGroup
        }
        return offset
    }

    /**
     * The !! requires the fragment to be attached to its activity when this runs.
     */
    protected open fun finishSetup() {
        absActivity!!.onScreenReady()
    }

    override val isSupportBarVisible: Boolean
        get() = true

    protected open fun onRegisterSuccess(result: RegisterResultModel) {

        val bundle = Bundle()

        val usrRaw: String = binding.registrationEmail.getText().toString()

        val usr: CharSequence = usrRaw.trim { it <= ' ' }
        val usrName: String
        if (usr.length == 0) {
            usrName = binding.accountNumber.getText().toString()
        } else {
            usrName = usrRaw
        }
        bundle.putString(
            "INTENT_REGISTER_RESULT_LOGIN",
            usrName)
        bundle.putString(
            "INTENT_REGISTER_RESULT_PASS",
            binding.tvRegistrationPassword.getText().toString())

        Router.instance.startActivityInternal(
            LoginActivity::class.java,
            true,
            R.anim.abc_fade_in_with_rbound,
            R.anim.abc_fade_out,
            bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // One password-strength estimator per fragment instance, created before the view so the
        // first strength update can use it.
        this.passwordChecker = Zxcvbn()

        // Must be read before setupViews, because configureDomainFields depends on it.
        if (arguments != null && requireArguments().containsKey("BUNDLE_NEED_DYNAMIC_FIELDS_KEY")) {
            needDynamicFields = requireArguments().getBoolean("BUNDLE_NEED_DYNAMIC_FIELDS_KEY")
        }

        // Resources are available once the fragment is attached, so the flags are read here, ahead
        // of onViewCreated.
        readResourceFlags()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The cache is cleared only when the fragment is destroyed, not when its view is, so later
        // views reuse the loaded drawables.
        drawableCache.clear()
    }

    public override fun onDestroyView() {
        // Removed before super so no settings callback can reach the binding while the view is
        // being torn down.
        getSettingsManager().removeListener(this)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Added with each view and removed in onDestroyView, so settings callbacks that touch
        // binding stop when the view goes away and start again with the next one.
        getSettingsManager().addListener(this)

        // Each picker row opens its own selection screen; submit and contact have their own
        // handlers.
        binding.registerButton.setOnClickListener { submitRegistration() }
        binding.tvCallOrMail.setOnClickListener { showContactDialog() }
        binding.llChooseCountry.setOnClickListener { openCountryPicker() }
        binding.llState.setOnClickListener { openStatePicker() }
        binding.llMobileCarrier.setOnClickListener { openMobileCarrierPicker() }
        binding.llOrganization.setOnClickListener { openOrganizationPicker() }
        binding.llType.setOnClickListener { openTypePicker() }
        binding.llBusinessUnit.setOnClickListener { openBusinessPicker() }
        binding.llRestaurant.setOnClickListener { openRestaurantPicker() }
        binding.referrerRow.setOnClickListener { openReferrerPicker() }

        // The progress dialog is dismissed first on every outcome. A successful response whose
        // result is also successful goes to onRegisterSuccess. A successful response whose result
        // failed shows its first error, and first() throws if that error list is empty. A failed
        // response is parsed for a server message below.
        vm.registerResult.observe(viewLifecycleOwner, { response ->
            progressDialog?.dismiss()
            if (response.isSuccess()) {
                val result = response.getSuccess().get() as RegisterResultModel
                if (result.isSuccess) {
                    onRegisterSuccess(result)
                } else {
                    val context = requireActivity()
                    // When there is no connection this branch shows nothing, and the progress
                    // dialog is already gone.
                    if (NetworkConnectivity.getInstance().isConnected()) {
                        val helper = DialogHelper.DialogBuilder(requireActivity())
                        helper.title("Error").message(
                            result.errors.first().stripTags().htmlToText())
                            .cancelable(false)
                            .positiveButton("Dismiss", null)

                        val dialog = helper.create()
                        Router.instance.showDialog(dialog)
                    }
                }
            } else {
                val throwable = response.getFailure().get()

                val ctx = absActivity

                val builder = AlertDialog.Builder(ctx)
                builder.setTitle("Error")
                    .setCancelable(false)
                    .setPositiveButton("Dismiss", null)

                var handled = false

                try {
                    // A throwable that is not an ApiRequestException yields an empty string. That
                    // string starts with neither brace, so the dialog gets an empty message and
                    // handled becomes true.
                    val json = ((throwable as? ApiRequestException)?.errorMessage ?: "")
                        .trim { it <= ' ' }.toString()

                    if (!json.startsWith("{") && !json.startsWith("[")) {
                        builder.setMessage(json)
                        handled = true
                    } else {
                        // The body is read as a string-to-string map, and only its first key is
                        // used because of the break. Two dots in a row become one, so "Expired.."
                        // turns into "Expired.". A message containing "Please renew" turns the
                        // dialog into a renew prompt with Edit and Renew buttons. Otherwise the
                        // message is set again from the map without collapsing the dots.
                        val type = object : TypeToken<Map<String, String>>() {}.type
                        val data: Map<String, String>? = GsonInstrumentation.fromJson(Gson(), json, type)
                        if (data!!.isNotEmpty()) {
                            for (key in data.keys) {
                                var message = data.get(key)!!.stripTags().htmlToText()
                                message = Regex("\\.\\.").replace(message, ".")

                                if (message.contains("Please renew")) {
                                    builder.setTitle("Renew Your Membership")
                                    builder.setMessage(message)
                                    builder.setNegativeButton("Edit", null)
                                    builder.setPositiveButton("Renew") { _, _ -> openRenewPage() }
                                } else {
                                    builder.setMessage(data.get(key)!!.stripTags().htmlToText())
                                }
                                handled = true
                                break
                            }
                        }
                    }
                } catch (_: Exception) {
                }

                if (!handled) {
                    builder.setMessage("Unexpected error occurred")
                }

                val dialog = builder.create()
                Router.instance.showDialog(dialog)
            }
        })

        // Runs after the listeners and the observer are in place, and setupViews expects the
        // binding to exist.
        setupViews()
    }

    /**
     * Rebuilds the rules, then evaluates the current password again so the hints and the register
     * button match the new rules. The requirement text gets the capitalized users title, or an
     * empty string when there are no settings.
     */
    override fun refreshData() {
        val settings = getSettingsManager().settings
        this.passwordRules = buildPasswordRules()

        updatePasswordStrength(binding.tvRegistrationPassword.text.toString())

        binding.pwReqDesc.text =
            absActivity!!.getString(R.string.register_password_requirement_message, if (settings == null) "" else capitalize(settings.usersTitle))
    }

    /**
     * Settings changes arrive only between onViewCreated and onDestroyView, so refreshData can use
     * the binding here.
     */
    override fun onSettingsChanged() = refreshData()

    protected open fun openRenewPage() {
        val domain: String? = getSettingsManager().domain
        openRenewUrl(domain)
    }

    /**
     * The domain becomes the host of the renew URL; a null domain is formatted by String.format as
     * "null".
     */
    protected fun openRenewUrl(domain: String?) {
        val url = String.format("https://%s/perks/renew", domain)
        Router.instance.openUrl(OpenType.FRAGMENT, url, "Renew", false)
    }

    /**
     * The items map goes to the choice route as a serializable extra, together with the current
     * key and the picker type's name.
     */
    private fun launchSelectionDialog(type: PickerType, items: HashMap<String, String>?, selected: String?) {
        val bundle = Bundle()
        bundle.putSerializable("BUNDLE_SELECTION_ITEMS", items)
        bundle.putString("BUNDLE_SELECTED_ITEM", selected)
        bundle.putString("BUNDLE_CHOICE_TYPE", type.name)
        Router.instance.pushRoute(AnalyticsScreen.REGISTRATION_CHOICE, bundle, true)
    }

    private fun openCountryPicker() {
        // Only the country picker checks its visibility flag; the other pickers open whenever
        // their row is clicked.
        if (countryVisible) {
            launchSelectionDialog(PickerType.COUNTRY, countryMap, selectedCountry)
        }
    }

    private fun openStatePicker() {
        launchSelectionDialog(PickerType.STATE, stateMap, selectedState)
    }

    private fun openMobileCarrierPicker() {
        launchSelectionDialog(PickerType.MOBILE_CARRIER, mobileCarrierMap, selectedMobileCarrier)
    }

    private fun openOrganizationPicker() {
        launchSelectionDialog(PickerType.ORGANIZATION, organizationMap, selectedOrganization)
    }

    private fun openTypePicker() {
        launchSelectionDialog(PickerType.TYPE, typeMap, selectedType)
    }

    private fun openBusinessPicker() {
        launchSelectionDialog(PickerType.BUSINESS, businessMap, selectedBusiness)
    }

    private fun openRestaurantPicker() {
        launchSelectionDialog(PickerType.RESTAURANT, restaurantMap, selectedRestaurant)
    }

    private fun openReferrerPicker() {
        launchSelectionDialog(PickerType.REF, referrerMap, selectedReferrer)
    }

    /**
     * An empty password and a confirmation that differs from it each show an error and stop.
     * Otherwise the terms dialog is shown, and only its positive button calls sendRegistration,
     * with a new SessionStore built on every submit.
     */
    private fun submitRegistration() {
        if (TextUtils.isEmpty(binding.tvRegistrationPassword.text)) {
            Router.instance.showErrorMessage(
                getResources().getString(R.string.register_missing_password_confirmation_message),
                null)
            return
        }

        if (binding.tvRegistrationPassword.getText().toString() != binding.passwordConfirm.getText().toString()) {
            Router.instance.showErrorMessage(
                getResources().getString(R.string.register_password_mismatch_message), null)
            return
        }

        Router.instance.showTermsDialog(
            SessionStore(requireActivity(), Gson()),
            DialogInterface.OnClickListener { _: DialogInterface?, _: Int -> sendRegistration() },
            null,
            false,
            getSettingsManager().domain
        )
    }

    private fun sendRegistration() {
        val activity = absActivity
        progressDialog = activity?.showProgressDialog()

        // The registration code is read only when its row is visible, and it is empty-checked like
        // the other fields.
        val rcode: String? = if (registrationCodeVisible) getTextOrNull(binding.registrationCode) else null

        // Hidden or empty fields are sent as null because of the flag checks and getTextOrNull.
        // The code goes to one of two slots depending on primaryPhoneVisible. State, carrier and
        // organization are looked up with no visibility check. Text alerts send "1" only when
        // visible and checked. Referrer and restaurant send null when the selected key is not in
        // their map.
        vm.registerAccount(
            normalizePhone(getTextOrNull(binding.registrationEmail)),
            normalizePhone(getTextOrNull(binding.accountNumber)),
            getTextOrNull(binding.tvRegistrationPassword),
            getTextOrNull(binding.tvRegistrationPassword),
            getTextOrNull(binding.registrationFirstName),
            getTextOrNull(binding.registrationLastName),
            getTextOrNull(binding.countryCode),
            if (countryVisible) countryMap!![selectedCountry] else null,

            if (memberNumberVisible) getTextOrNull(binding.memberNumber) else null,
            if (accountNumberVisible) getTextOrNull(binding.memberAccountNumber) else null,
            if (primaryPhoneVisible) null else rcode,
            if (primaryPhoneVisible) rcode else null,

            if (addressVisible) getTextOrNull(binding.address) else null,
            if (cityVisible) getTextOrNull(binding.city) else null,

            stateMap!![selectedState],
            if (mobilePhoneVisible) getTextOrNull(binding.mobilePhone) else null,

            mobileCarrierMap!![selectedMobileCarrier],
            organizationMap!![selectedOrganization],

            if (unionNumberVisible) getTextOrNull(binding.unionNumber) else null,
            if (employeeIdVisible) getTextOrNull(binding.empId) else null,
            if (textAlertVisible && binding.textAlerts.isChecked) "1" else null,

            if (teamVisible) getTextOrNull(binding.teamName) else null,
            if (organisationNameVisible) getTextOrNull(binding.orgname) else null,
            if (typeVisible) typeMap!![selectedType] else null,
            if (businessUnitVisible) businessMap!![selectedBusiness] else null,
            if (referrerVisible) { if (referrerMap!!.containsKey(selectedReferrer)) referrerMap!![selectedReferrer] else null } else { null },
            "1",
            if (restaurantVisible) { if (restaurantMap!!.containsKey(selectedRestaurant)) restaurantMap!![selectedRestaurant] else null } else { null }
        )
    }

    /**
     * Stores the chosen key and shows the map's value for it; a key the map lacks leaves the label
     * empty. A null or unhandled type changes nothing. The maps must already be built, because of
     * the !!.
     */
    fun setSelectedItem(type: PickerType?, value: String?) {
        when (type) {
            PickerType.COUNTRY -> {
                selectedCountry = value
                binding.country.text = countryMap!![selectedCountry]
            }
            PickerType.STATE -> {
                selectedState = value
                binding.state.text = stateMap!![selectedState]
            }
            PickerType.MOBILE_CARRIER -> {
                selectedMobileCarrier = value
                binding.mobileCarrier.text = mobileCarrierMap!![selectedMobileCarrier]
            }
            PickerType.ORGANIZATION -> {
                selectedOrganization = value
                binding.organization.text = organizationMap!![selectedOrganization]
            }
            PickerType.TYPE -> {
                selectedType = value
                binding.type.text = typeMap!![selectedType]
            }
            PickerType.BUSINESS -> {
                selectedBusiness = value
                binding.businessUnit.text = businessMap!![selectedBusiness]
            }
            PickerType.REF -> {
                selectedReferrer = value
                binding.selectedReferral.text = referrerMap!![selectedReferrer]
            }
            PickerType.RESTAURANT -> {
                selectedRestaurant = value
                binding.restaurant.text = restaurantMap!![selectedRestaurant]
            }
            else -> {}
        }
    }

    /**
     * The country-code field takes digits unless some country code equals "CA", in which case it
     * takes text. Once switched, later entries in the loop do not switch it back.
     */
    private fun initCountryMap() {
        countryMap = buildLinkedMap(countryNames, countryCodes)
        binding.countryCode.inputType = InputType.TYPE_CLASS_NUMBER

        for (s in countryCodes) {
            if (s == "CA") {
                binding.countryCode.inputType = InputType.TYPE_CLASS_TEXT
            }
        }

        // Picks the default country by name; if the names array has no such entry, the label stays
        // empty and submission sends a null country.
        setSelectedItem(PickerType.COUNTRY, "United States")
    }

    private fun initStateMap() {
        stateMap = buildLinkedMap(stateNames, stateCodes)
    }

    private fun initMobileCarrierMap() {
        mobileCarrierMap = buildLinkedMap(mobileCarrierNames, mobileCarrierCodes)
    }

    private fun initOrganizationMap() {
        organizationMap = buildLinkedMap(organizationNames, organizationCodes)
    }

    private fun initTypeMap() {
        typeMap = buildLinkedMap(typeNames, typeCodes)
    }

    private fun initBusinessMap() {
        businessMap = buildLinkedMap(businessNames, businessCodes)
    }

    private fun initRestaurantMap() {
        restaurantMap = buildLinkedMap(restaurantNames, restaurantCodes)
    }

    private fun initReferrerMap() {
        referrerMap = buildLinkedMap(referrerNames, referrerCodes)
    }

    /**
     * Country comes first because it also sets the default selection and the code input type; the
     * remaining maps do not depend on each other.
     */
    private fun initMaps() {
        initCountryMap()
        initStateMap()
        initMobileCarrierMap()
        initOrganizationMap()
        initTypeMap()
        initBusinessMap()
        initReferrerMap()
        initRestaurantMap()
    }

    /**
     * The estimator's score, 0 to 4, drives the progress bar. The hint list is rebuilt, and the
     * register button is enabled only when isPasswordValid passes.
     */
    private fun updatePasswordStrength(password: String) {
        val result = passwordChecker!!.measure(password)
        binding.passwordProgressBar.progress = result.score
        binding.passwordRequirements.setText(buildPasswordHint(password))

        binding.registerButton.isEnabled = isPasswordValid(password)
    }

    /**
     * Each rule becomes a line of two spaces, its description, and a newline unless it is the last
     * line. An icon covers the first space, and the color runs from index 2. An empty password
     * gives every line the neutral icon and color. Otherwise each line shows the valid or the
     * invalid icon. For example, rule min:8 with "abc" gives one line with the invalid icon.
     */
    private fun buildPasswordHint(password: String?): Spannable {
        val builder = SpannableStringBuilder()
        var valid: Boolean
        var color: Int
        var drawable: Drawable

        val drawNo: Drawable = getCachedDrawable(R.drawable.ic_password_rule_dontcare)
        val drawYes: Drawable = getCachedDrawable(R.drawable.ic_password_rule_valid)
        val drawNot: Drawable = getCachedDrawable(R.drawable.ic_password_rule_invalid)

        val empty = password == null || password.isEmpty()
        val len = passwordRules.size

        for (i in 0..<len) {
            val r = passwordRules.get(i)
            val text = "  " + r.getDescription() + (if (i < (passwordRules.size - 1)) "\n" else "")

            val rule = SpannableString(text)

            if (empty) {
                color = -0x666667
                drawable = drawNo
            } else {
                valid = r.isValid(password!!)
                drawable = if (valid) drawYes else drawNot
                color = if (valid) -0xcd70d7 else -0x3ec2c3
            }

            rule.setSpan(ImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            rule.setSpan(ForegroundColorSpan(color), 2, rule.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

            builder.append(rule)
        }

        return builder
    }

    /**
     * Each drawable is loaded once and given fixed 32x32 bounds, which ImageSpan needs in order to
     * draw it. Later calls return the cached instance, and the !! requires the resource to exist.
     */
    private fun getCachedDrawable(drawableRes: Int): Drawable {
        if (!drawableCache.containsKey(drawableRes)) {
            val d = ContextCompat.getDrawable(requireContext(), drawableRes)
            d!!.setBounds(0, 0, 32, 32)
            drawableCache.put(drawableRes, d)
        }

        val drawable = drawableCache.get(drawableRes)

        return drawable!!
    }

    /**
     * A null or empty password is never valid, so the button stays disabled until something is
     * typed; otherwise every rule must pass, and the loop stops at the first failure.
     */
    private fun isPasswordValid(password: String?): Boolean {
        if (password != null && !password.isEmpty()) {

            for (rule in passwordRules) {
                if (!rule.isValid(password)) {
                    return false
                }
            }

            return true
        }

        return false
    }

    /**
     * Empty text maps to null so optional fields are left out of the request; the EditText itself
     * must not be null.
     */
    private fun getTextOrNull(editText: EditText?): String? {
        if (!TextUtils.isEmpty(editText!!.text)) {
            return editText.text.toString()
        }
        return null
    }

    private fun normalizePhone(phone: String?): String? {
        // The replacement "\\+" is read as a literal '+'
        return phone?.replace("\\+".toRegex(), "\\+")
    }

    /**
     * Keys keep the order of the resource array. A missing value becomes "", so keys [A, B, C]
     * with values [1, 2] give {A=1, B=2, C=""}. A repeated key keeps its first position but takes
     * the later value.
     */
    private fun buildLinkedMap(keys: Array<String>, values: Array<String>): LinkedHashMap<String, String> {
        val data = LinkedHashMap<String, String>(keys.size)

        val len = keys.size
        for (inx in 0..<len) {
            val v = if (values.size > inx) values[inx] else ""
            data.put(keys[inx], v)
        }

        return data
    }

    /**
     * Both the click span and the color span cover the first occurrence of the target. If the
     * target does not occur, the start index is -1 and setSpan throws.
     */
    private fun applyLinkSpan(
        text: SpannableString,
        target: String,
        span: ClickableSpan
    ): SpannableString {
        val startIndex = text.toString().indexOf(target)
        text.setSpan(span, startIndex, startIndex + target.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val row = ContextCompat.getColor(requireActivity(), R.color.text_row)
        text.setSpan(
            ForegroundColorSpan(row),
            startIndex,
            startIndex + target.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        return text
    }

    /**
     * Subclasses can read this flag and change it, but readResourceFlags in onCreate sets it
     * again, so a change only takes effect on the view when made after onCreate and before
     * setupViews.
     */
    protected val isRegistrationCodeVisible: Boolean
        get() = this.registrationCodeVisible

    protected fun setRegistrationCodeVisible(registrationCodeVisible: Boolean) {
        this.registrationCodeVisible = registrationCodeVisible
    }

    /**
     * Like the setter above, this affects the restaurant row and the restaurant value only when
     * set after readResourceFlags and before setupViews or sendRegistration read the flag.
     */
    protected fun setRestaurantVisible(value: Boolean) {
        restaurantVisible = value
    }

    companion object
}
