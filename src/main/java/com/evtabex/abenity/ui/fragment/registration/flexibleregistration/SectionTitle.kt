package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

/**
 * A form row holding a section heading's text.
 */
data class SectionTitle(val content: String): FormItem
