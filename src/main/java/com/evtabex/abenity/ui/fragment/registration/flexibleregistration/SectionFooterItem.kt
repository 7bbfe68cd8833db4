/*
 * Form row holding a section's footer content; toString labels it SectionFooter.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

data class SectionFooterItem(
    val content: String
) : FormItem {
    override fun toString() = "SectionFooter(content=$content)"
}
