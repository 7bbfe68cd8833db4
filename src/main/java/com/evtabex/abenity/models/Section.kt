/*
 * Describes one named, titled section with an optional type string that may hold a companion
 * constant, plus optional fields, content, footer and two mutable extra strings.
 */
package com.evtabex.abenity.models

data class Section(val sectionName: String,
                   val sectionTitle: String,
                   val sectionType: String? = null,
                   val fields: List<SectionField>? = null,
                   var extraFieldOne: String? = null,
                   var extraFieldTwo: String? = null,
                   val sectionContent: String? = null,
                   val sectionFooter: String? = null) {

    /**
     * Type values are plain case-sensitive strings, so any other spelling matches no constant.
     */
    companion object {
        const val TYPE_TERMS_CONDITIONS = "terms-conditions"
        const val TYPE_PASSWORD = "password"
        const val TYPE_LOGIN_BANNER = "loginBanner"
        const val TYPE_RE_CAPTCHA = "recaptcha"


    }
}
