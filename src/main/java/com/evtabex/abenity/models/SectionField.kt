/*
 * Describes one field of a section, with a type string from the companion constants, a label,
 * optional hint, banner type, select options and checkbox items.
 */
package com.evtabex.abenity.models

data class SectionField(
    val name: String,
    val type: String,
    val label: String,
    val hint: String? = null,
    val bannerType: String? = null,
    val options: List<SectionFieldOption>? = null,
    val checkableItems: List<SectionFieldCheckable>? = null,
    var input: String = ""
) {


    companion object {
        const val TYPE_TEXT = "text"
        const val TYPE_SELECTOR = "select"
        const val TYPE_CHECK_BOX = "checkbox"
        const val TYPE_READ_ONLY = "readonly"
        const val TYPE_BANNER = "banner"
        const val FIELD_REGISTRATION_CODE = "registration_code"
    }

}
