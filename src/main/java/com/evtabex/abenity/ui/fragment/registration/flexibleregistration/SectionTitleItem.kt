/*
 * Form row holding a section title; toString labels it Section.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

data class SectionTitleItem(
    val title: String
) : FormItem {
    override fun toString() = "Section(title=$title)"
}
