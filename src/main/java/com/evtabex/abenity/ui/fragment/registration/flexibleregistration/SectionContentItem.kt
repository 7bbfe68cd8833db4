package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

/**
 * A form row holding a section's content text.
 */
data class SectionContentItem(val content: String): FormItem
