/*
 * Form row pairing a checkable section field with its section and field names.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import com.evtabex.abenity.models.SectionFieldCheckable

data class CheckboxItem(val content: SectionFieldCheckable, val sectionName: String, val  fieldName: String): FormItem
