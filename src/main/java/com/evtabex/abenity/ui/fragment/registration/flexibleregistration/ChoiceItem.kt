/*
 * Holds one selectable option: a key, some text and a checked state that can change.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

data class ChoiceItem(val key: String, private val text: String, var isChecked: Boolean)
