/*
 * Form row pairing a section field with its section's name.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import com.evtabex.abenity.models.SectionField

data class Field(val field: SectionField, val sectionName: String): FormItem
