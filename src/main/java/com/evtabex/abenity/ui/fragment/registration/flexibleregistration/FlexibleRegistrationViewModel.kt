/*
 * Drives the flexible registration screen: it fetches a form definition, turns it into a
 * RegistrationPageInfo of visible sections and fields in order, and publishes it through
 * formLiveData. It also loads settings, requests password reset emails and submits registration
 * data. Each call runs in viewModelScope with its own exception handler. Form-load and reset
 * failures go to Router.handleError, with an email-login-support fallback. Settings failures are
 * only logged, and registration failures are posted as an error result. Settings and registration
 * calls use the appName property, which prefers appNameOverride over the stored domain.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import com.evtabex.abenity.R
import com.evtabex.abenity.TheApplication
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.models.RegistrationPageInfo
import com.evtabex.abenity.models.Section
import com.evtabex.abenity.models.SectionField
import com.evtabex.abenity.models.SectionFieldCheckable
import com.evtabex.abenity.models.SectionFieldOption
import com.evtabex.abenity.models.registration.FormContent
import com.evtabex.abenity.models.registration.FormField
import com.evtabex.abenity.models.registration.FormFieldCheckableItem
import com.evtabex.abenity.models.registration.FormFieldOption
import com.evtabex.abenity.models.registration.FormSection
import logging.logError
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import errors.handleError
import app.domain.AuthRepository
import app.domain.ListRepository
import app.data.LocalStorage
import navigation.Router
import result.OffersResult

class FlexibleRegistrationViewModel(
    localStorage: LocalStorage,
    private val settingsRepository: ListRepository,
    private val authRepository: AuthRepository
) : BaseViewModel(localStorage) {

    /**
     * Emits a freshly converted form each time a load succeeds; nothing is posted when a load
     * fails.
     */
    val formLiveData = MutableLiveData<RegistrationPageInfo>()
    val settingsLiveData = MutableLiveData<SettingsModel>()

    /**
     * Starts with no sections and is replaced only when a form load succeeds.
     */
    var registrationPageInfo = RegistrationPageInfo(listOf())

    /**
     * Kept private so only this class posts results; observers get the read-only view from
     * registerResultLiveData.
     */
    private val mutableRegisterResult = MutableLiveData<OffersResult<*>>()
    fun registerResultLiveData(): LiveData<OffersResult<*>> = mutableRegisterResult

    var email: String? = null

    /**
     * When non-null, this wins over localStorage.domain in appName, and so in settings, form and
     * registration requests.
     */
    var appNameOverride: String? = null

    var customRegCode: String? = null

    // Falls back to the stored domain when no override is set
    val appName get() = if (appNameOverride != null) appNameOverride!! else localStorage.domain

    /**
     * Copies one checkable option as it is, except that the label gets "&amp;" unescaped.
     */
    private fun toSectionFieldCheckable(field: FormFieldCheckableItem): SectionFieldCheckable {
        return SectionFieldCheckable(
            type = field.type,
            name = field.name,
            label = field.label.unescapeAmpersand(),
            value = field.value
        )
    }

    /**
     * Writes a normalized type and label back into the given FormField, so the source form object
     * is changed as well as converted.
     */
    private fun toSectionField(name: String, field: FormField): SectionField {
        val selectOptions = field.selectOptions?.map { toSectionFieldOption(it) }
        // A null show counts as visible; only an explicit false drops an option, so show values
        // [true, null, false] keep two items.
        val inputGroups = field.inputGroup
            ?.filter { it.show != false }
            ?.map { toSectionFieldCheckable(it) }

        // Text areas are shown as plain single-line text fields.
        if (field.type == "textarea") {
            field.type = "text"
        }

        // An untyped field with at least one visible option becomes a checkbox group; with no
        // visible options it stays null.
        if (field.type == null) {
            if (inputGroups?.isNotEmpty() == true) {
                field.type = "checkbox"
            }
        }

        // A missing label falls back to the description, which may itself be null.
        if (field.label == null) {
            field.label = field.description
        }

        // If type or label is still null here, the !! throws, which ends the launch and passes
        // control to its error handler.
        return SectionField(
            name = name,
            type = field.type!!,
            label = field.label!!.unescapeAmpersand(),
            hint = field.hint,
            bannerType = field.bannerType,
            options = selectOptions,
            checkableItems = inputGroups
        )
    }

    /**
     * Drops sections whose show is false, then orders the rest by orderIndex before converting
     * each one.
     */
    private fun toRegistrationPageInfo(clientForm: FormContent): RegistrationPageInfo {
        val sections = clientForm.sections.entries
            .filter { it.value.show }
            .sortedWith(SectionOrderComparator())
        return RegistrationPageInfo(sections.map { toSection(it.key, it.value) })
    }

    /**
     * Keeps fields that are shown and not named "recaptcha", sorts them by orderIndex, and keys
     * each SectionField by the field's own name rather than its map key; a null fields map gives
     * null fields.
     */
    private fun toSection(name: String, section: FormSection): Section {
        val sectionFields = section.fields?.entries
            ?.filter { it.value.show && it.value.name != "recaptcha" }
            ?.sortedWith(FieldOrderComparator())
            ?.map { toSectionField(it.value.name, it.value) }

        // A section keyed "loginBanner" is forced to that sectionType, whatever the form sent, and
        // the FormSection itself is changed.
        if (name == "loginBanner") {
            section.sectionType = "loginBanner"
        }

        return Section(
            sectionName = name,
            sectionTitle = section.sectionTitle ?: "",
            sectionType = section.sectionType,
            fields = sectionFields,
            sectionContent = section.sectionContent,
            sectionFooter = section.sectionFooter
        )
    }

    /**
     * Maps the option's selected flag onto isSelected.
     */
    private fun toSectionFieldOption(option: FormFieldOption): SectionFieldOption =
        SectionFieldOption(name = option.name, value = option.value, isSelected = option.selected)

    /**
     * Only "&amp;" is replaced, in one pass. "Terms &amp; Conditions" becomes "Terms &
     * Conditions", and "&amp;amp;" becomes "&amp;".
     */
    private fun String.unescapeAmpersand(): String = replace("&amp;", "&")

    /**
     * Conversion runs only after the fetch returns, so a failed fetch leaves registrationPageInfo
     * and formLiveData unchanged.
     */
    fun loadRegistrationForm(appName: String) {
        viewModelScope.launch(LoadFormErrorHandler(this, appName)) {
            val clientForm = authRepository.fetchRegistrationSettings(this@FlexibleRegistrationViewModel.appName).clientForm.form
            registrationPageInfo = toRegistrationPageInfo(clientForm)
            formLiveData.value = toRegistrationPageInfo(clientForm)
        }
    }

    /**
     * Sends a form-load failure to the router, with a fallback that offers email login support.
     */
    private class LoadFormErrorHandler(
        private val viewModel: FlexibleRegistrationViewModel,
        private val appName: String
    ) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Router.getInstance()
                .handleError(exception, ShowLoadFormError(viewModel, appName))
        }
    }

    /**
     * Reads the user email from storage when invoked, not when the error happens.
     */
    private class ShowLoadFormError(
        private val viewModel: FlexibleRegistrationViewModel,
        private val appName: String
    ) : () -> Unit {
        override fun invoke() {
            Router.getInstance()
                .emailLoginSupport(viewModel.localStorage.userEmail, appName)
        }
    }

    /**
     * Fetches settings for the current appName.
     */
    fun loadSettings() {
        viewModelScope.launch(LoadSettingsErrorHandler()) {
            val data = settingsRepository.fetchSettings(appName)
            // Settings are saved before they are published, so observers reading the stored
            // settings already see the new values.
            localStorage.setSettings(data)
            settingsLiveData.value = data
        }
    }

    /**
     * Settings failures are only logged, so settingsLiveData keeps its last value and nothing else
     * reacts.
     */
    private class LoadSettingsErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {
        override fun handleException(context: CoroutineContext, exception: Throwable) =
            exception.logError()
    }

    /**
     * Only email reaches the repository; appName is used by the error fallback alone.
     */
    fun requestPasswordReset(email: String, appName: String) {
        viewModelScope.launch(RequestLinkErrorHandler(this, appName)) {

            val response = authRepository.requestPasswordReset(email)

            // The server message is shown when present; otherwise a bundled default string is
            // used.
            val message = response.message ?: TheApplication.instance
                .getString(R.string.if_you_re_already_an_existing_user)

            Router.getInstance().showMessageDialog(
                R.string.check_your_email,
                message,
                R.string.general_ok,
                null
            )
        }
    }

    /**
     * Handles reset-request failures like form-load failures: the router gets the error and a
     * fallback to email login support.
     */
    private class RequestLinkErrorHandler(
        private val viewModel: FlexibleRegistrationViewModel,
        private val appName: String
    ) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Router.getInstance()
                .handleError(exception, ShowRequestLinkError(viewModel, appName))
        }
    }

    /**
     * Reads the stored user email when invoked and opens email login support for the given
     * appName.
     */
    private class ShowRequestLinkError(
        private val viewModel: FlexibleRegistrationViewModel,
        private val appName: String
    ) : () -> Unit {
        override fun invoke() {
            Router.getInstance()
                .emailLoginSupport(viewModel.localStorage.userEmail, appName)
        }
    }

    /**
     * compareValues places a null orderIndex before any non-null one, and sortedWith is stable, so
     * equal indexes keep map order.
     */
    private class SectionOrderComparator : Comparator<Map.Entry<String, FormSection>> {
        override fun compare(o1: Map.Entry<String, FormSection>, o2: Map.Entry<String, FormSection>) =
            compareValues(o1.value.orderIndex, o2.value.orderIndex)
    }

    /**
     * Uses the same ordering rule as SectionOrderComparator, applied to fields within one section.
     */
    private class FieldOrderComparator : Comparator<Map.Entry<String, FormField>> {
        override fun compare(o1: Map.Entry<String, FormField>, o2: Map.Entry<String, FormField>) =
            compareValues(o1.value.orderIndex, o2.value.orderIndex)
    }

    /**
     * The caller supplies the field values; appName comes from the property, not from the data
     * map.
     */
    fun registerUser(data: Map<String, String>) {
        viewModelScope.launch(SubmitErrorHandler(this)) {
            val registrationResponse = authRepository.registerMember(appName, data)
            // Success and failure both arrive through registerResultLiveData. SubmitErrorHandler
            // posts the error.
            mutableRegisterResult.value = OffersResult.success(registrationResponse)
        }
    }

    /**
     * Posts the failure as an error result, so observers never need an extra error callback.
     */
    private class SubmitErrorHandler(
        private val viewModel: FlexibleRegistrationViewModel
    ) :
        AbstractCoroutineContextElement(CoroutineExceptionHandler),
        CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            viewModel.mutableRegisterResult.value = OffersResult.error(exception)
        }
    }
}
