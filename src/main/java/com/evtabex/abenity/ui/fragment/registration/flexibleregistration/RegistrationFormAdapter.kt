/*
 * Turns a RegistrationPageInfo into one flat list of FormItem rows for a RecyclerView, then
 * creates and binds a view holder for each row and gathers the entered values back into a
 * key-value map. loadPage rebuilds the list from scratch. Each section goes either to the typed
 * path (password, terms, recaptcha, banner) or to the plain title/content/fields/footer path.
 * getItemViewType and onCreateViewHolder meet through the ItemViewType ordinal, and
 * onBindViewHolder casts the row to the type that holder expects. Later calls such as
 * selectOption, setDomain, setRegistrationCode and applySettings change rows in place and notify
 * only the positions they touch.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.utils.PasswordValidator
import com.evtabex.abenity.domain.model.settings.SettingsModel
import com.evtabex.abenity.models.RegistrationPageInfo
import com.evtabex.abenity.models.Section
import com.evtabex.abenity.models.SectionField
import com.evtabex.abenity.models.SectionFieldCheckable

/**
 * selectItemListener is handed to every SelectorViewHolder. validationListener is called only
 * through requirementsCheck, which password rows receive when they are bound.
 */
class RegistrationFormAdapter(
    private val validationHelper: PasswordValidator,
    private val selectItemListener: (sectionName: String, field: SectionField) -> Unit,
    private val validationListener: ((valid: Boolean) -> Unit)
) : RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Kept across rebuilds so that loadPage can write the code into a freshly created
     * registration_code field.
     */
    private var registrationCode: String? = null
    /**
     * While false, addFieldItems leaves out any field named registration_code, so
     * setRegistrationCode then only stores the value.
     */
    private var showRegistrationCode = false

    companion object {
        /**
         * The adapter uses the ordinal as the RecyclerView view-type int, and onCreateViewHolder
         * turns it back through values()[viewType].
         */
        enum class ItemViewType {
            ITEM_VIEW_TYPE_SECTION_TITLE,
            ITEM_VIEW_TYPE_SECTION_FOOTER,
            ITEM_VIEW_TYPE_SECTION,
            ITEM_VIEW_TYPE_SECTION_PASSWORD,
            ITEM_VIEW_TYPE_SECTION_TERMS,
            ITEM_VIEW_TYPE_SECTION_RE_CAPTCHA,
            ITEM_VIEW_TYPE_FIELD_TEXT,
            ITEM_VIEW_TYPE_FIELD_TEXT_READ_ONLY,
            ITEM_VIEW_TYPE_FIELD_SELECTOR,
            ITEM_VIEW_TYPE_FIELD_CHECK_BOX_TITLE,
            ITEM_VIEW_TYPE_FIELD_CHECK_BOX_ITEM,
            ITEM_VIEW_TYPE_HINT,
            ITEM_VIEW_TYPE_BANNER,
            NO_TYPE
        }
    }

    private val items = ArrayList<FormItem>()

    /**
     * Stored so that Terms rows created by a later loadPage get the current domain, not just the
     * rows that exist when setDomain runs.
     */
    private var domain = ""

    fun loadPage(registrationPageInfo: RegistrationPageInfo) {
        items.clear()
        // A null or "fields" sectionType takes the plain path; any other non-null type, including
        // an unknown one, takes the typed path.
        registrationPageInfo.sections?.forEach { section ->
            if (section.sectionType != null && section.sectionType != "fields") {
                addTypedSection(section)
            } else {
                addSectionItems(section)
            }
        }
        notifyDataSetChanged()
        // Runs after the full-list notify so that the stored code is written into the new
        // registration_code Field object and that row is rebound.
        setRegistrationCode(registrationCode)
    }

    private fun addTypedSection(section: Section) {
        // For loginBanner the content becomes the banner text below, so it is not also added as a
        // content row.
        if (section.sectionContent != null && section.sectionType != "loginBanner") {
            items.add(SectionContentItem(section.sectionContent))
        }
        // An unrecognised sectionType adds no row of its own, only the content and footer rows.
        when (section.sectionType) {
            "password" -> items.add(Password(section))
            "terms-conditions" -> {
                items.add(Terms(section, domain))
                // Only fields whose type is exactly "checkbox" become rows here. Any non-empty
                // hint follows its field, whatever the field's type.
                addCheckboxItems(section)
            }
            "recaptcha" -> items.add(ReCaptcha(section))
            "loginBanner" -> items.add(BannerItem(text = section.sectionContent ?: ""))
        }
        if (section.sectionFooter != null) {
            items.add(SectionFooterItem(section.sectionFooter))
        }
    }

    private fun addCheckboxItems(section: Section) {
        section.fields?.forEach { field ->
            if (field.type == "checkbox") {
                items.add(
                    CheckboxItem(
                        SectionFieldCheckable(
                            "",
                            field.name,
                            field.label
                        ), section.sectionName, field.name
                    )
                )
            }
            if (!field.hint.isNullOrEmpty())
                items.add(Hint(field.hint))
        }
    }

    private fun addSectionItems(section: Section) {
        items.add(SectionTitleItem(section.sectionTitle))
        if (section.sectionContent != null) {
            items.add(SectionContentItem(section.sectionContent))
        }
        addFieldItems(section)
        if (section.sectionFooter != null) {
            items.add(SectionFooterItem(section.sectionFooter))
        }
    }

    private fun addFieldItems(section: Section) {
        section.fields?.forEach { field ->
            if (!(field.name == "registration_code" && !showRegistrationCode)) {
                if (field.type == "banner") {
                    items.add(
                        BannerItem(
                            field.label,
                            field.bannerType ?: ""
                        )
                    )
                } else {
                    // The field row comes before its checkable rows and its hint, which fixes the
                    // on-screen order. An empty but non-null hint still adds a Hint row here.
                    items.add(Field(field, section.sectionName))
                    field.checkableItems?.forEach { item ->
                        items.add(CheckboxItem(item, section.sectionName, field.name))
                    }
                    if (field.hint != null) {
                        items.add(Hint(field.hint))
                    }
                }
            }
        }
    }

    private fun getFieldViewType(field: Field): ItemViewType {
        // The type is lowercased here, while the "checkbox" and "banner" checks in the builders
        // are case-sensitive. Any other type maps to NO_TYPE and an EmptyViewHolder.
        return when (field.field.type.lowercase()) {
            "checkbox" -> ItemViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_TITLE
            "text" -> ItemViewType.ITEM_VIEW_TYPE_FIELD_TEXT
            "readonly" -> ItemViewType.ITEM_VIEW_TYPE_FIELD_TEXT_READ_ONLY
            "select" -> ItemViewType.ITEM_VIEW_TYPE_FIELD_SELECTOR
            else -> ItemViewType.NO_TYPE
        }
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        // SectionContentItem maps to ITEM_VIEW_TYPE_SECTION_TITLE and SectionTitleItem to
        // ITEM_VIEW_TYPE_SECTION. onCreateViewHolder pairs these back to SectionContentViewHolder
        // and SectionTitleViewHolder, so the two tables must be changed together.
        return when (item) {
            is Field -> getFieldViewType(item)
            is SectionContentItem -> ItemViewType.ITEM_VIEW_TYPE_SECTION_TITLE
            is SectionFooterItem -> ItemViewType.ITEM_VIEW_TYPE_SECTION_FOOTER
            is SectionTitleItem -> ItemViewType.ITEM_VIEW_TYPE_SECTION
            is Password -> ItemViewType.ITEM_VIEW_TYPE_SECTION_PASSWORD
            is CheckboxItem -> ItemViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_ITEM
            is Hint -> ItemViewType.ITEM_VIEW_TYPE_HINT
            is BannerItem -> ItemViewType.ITEM_VIEW_TYPE_BANNER
            is Terms -> ItemViewType.ITEM_VIEW_TYPE_SECTION_TERMS
            is ReCaptcha -> ItemViewType.ITEM_VIEW_TYPE_SECTION_RE_CAPTCHA
            else -> ItemViewType.NO_TYPE
        }.ordinal
    }

    /**
     * Reports true only when every visible item's isRequired is true; an empty visible list
     * reports true.
     */
    private val requirementsCheck = {
        val allRequirementsMet =
            items.filter { it.isVisible }.none { item -> !item.isRequired }
        validationListener.invoke(allRequirementsMet)
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        // Each cast holds only because the holder was created from this position's view type. A
        // new item class needs matching entries in getItemViewType, onCreateViewHolder and here.
        val item = items[position]
        when (holder) {
            is BannerViewHolder -> holder.bind(item as BannerItem)
            is EditTextViewHolder -> holder.bind(item as Field)
            is TextFieldViewHolder -> holder.bind(item as Field)
            is CheckBoxItemViewHolder -> holder.bind(item as CheckboxItem)
            is CheckBoxTitleViewHolder -> holder.bind(item as Field)
            is SectionTitleViewHolder -> holder.bind(item as SectionTitleItem)
            is SectionContentViewHolder -> holder.bind(item as SectionContentItem)
            is SectionFooterViewHolder -> holder.bind(item as SectionFooterItem)
            is SelectorViewHolder -> holder.bindWithListener(item as Field, selectItemListener)
            is LinkViewHolder -> holder.bind(item as Hint)
            is PasswordViewHolder -> holder.bindValidation(
                item as Password,
                validationHelper,
                requirementsCheck
            )
            is TermsViewHolder -> holder.bind(item as Terms)
            is ReCaptchaViewHolder -> holder.bind(item as ReCaptcha)
            is EmptyViewHolder -> {}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.ITEM_VIEW_TYPE_FIELD_TEXT -> EditTextViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_FIELD_TEXT_READ_ONLY -> TextFieldViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_TITLE -> CheckBoxTitleViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_FIELD_CHECK_BOX_ITEM -> CheckBoxItemViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_FIELD_SELECTOR -> SelectorViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_SECTION -> SectionTitleViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_SECTION_TITLE -> SectionContentViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_SECTION_FOOTER -> SectionFooterViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_HINT -> LinkViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_BANNER -> BannerViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_SECTION_PASSWORD -> PasswordViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_SECTION_TERMS -> TermsViewHolder(parent)
            ItemViewType.ITEM_VIEW_TYPE_SECTION_RE_CAPTCHA -> ReCaptchaViewHolder(parent)
            ItemViewType.NO_TYPE -> EmptyViewHolder(parent)
        }
    }

    fun selectOption(value: String, section: String, field: String) {
        // The item must already be in the list as a Field with this section and field name.
        // Otherwise indexOfFirst gives -1.
        val updatedIndex =
            items.indexOfFirst { it is Field && it.sectionName == section && it.field.name == field }
        val updated: Field = items[updatedIndex] as Field
        // Only options whose name equals value are marked selected. For example, with options A,
        // B, C and value "B", only B is marked and input becomes "B". A value matching no option
        // clears them all and sets input to "".
        updated.field.options?.forEach {
            it.isSelected = it.name == value
        }
        updated.field.input = updated.field.options?.firstOrNull { it.isSelected }?.name ?: ""
        items[updatedIndex] = updated
        notifyItemChanged(updatedIndex)
    }

    fun setDomain(domain: String) {
        this.domain = domain
        // Updates the Terms rows already in the list and rebinds each of them.
        items.forEachIndexed { index, item -> if (item is Terms) {item.domain = domain; notifyItemChanged(index)} }
    }

    fun getFormData(): Map<String, String> {
        // toMap keeps the last pair for a repeated key. A CheckboxItem named like an earlier field
        // therefore overrides that field's value.
        return items.mapNotNull { it.toFormPairs() }.flatten().toMap()
    }

    private fun FormItem.toFormPairs(): List<Pair<String, String>>? {
        return when (this) {
            is Field -> listOf(field.name to field.input)
            is CheckboxItem -> listOf(content.name to (content.value ?: 0).toString())
            is Password -> listOf(
                "new_password" to (section.extraFieldOne ?: ""),
                "confirm_password" to (section.extraFieldTwo ?: "")
            )
            is Terms -> listOf("terms" to (section.extraFieldOne ?: "0"))
            else -> null
        }
    }

    fun setRegistrationCode(code: String?) {
        registrationCode = code
        // When the field is hidden, the index is -1 and the code is only stored for the next
        // loadPage.
        val codeIndex = items.indexOfFirst { it is Field && it.field.name == "registration_code" }
        if (codeIndex != -1) {
            (items[codeIndex] as Field).field.input = code ?: ""
            notifyItemChanged(codeIndex)
        }
    }

    fun updateRegistrationCodeVisibility(
        showRegistrationCode: Boolean,
        registrationPageInfo: RegistrationPageInfo
    ) {
        // Rebuilds only when the flag actually changes. The page info is passed in because the
        // adapter does not keep it after loadPage.
        if (showRegistrationCode != this.showRegistrationCode) {
            this.showRegistrationCode = showRegistrationCode
            loadPage(registrationPageInfo)
        }
    }

    fun applySettings(settings: SettingsModel) {
        // The validator is updated first, so the items whose isVisible is true are rebound with
        // the new rules in effect.
        validationHelper.applySettings(settings)
        items.forEachIndexed { index, it ->
            if (it.isVisible) {
                notifyItemChanged(index)
            }
        }
    }
}
