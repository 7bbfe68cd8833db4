package com.evtabex.abenity.models.registration

/**
 * A checkable item within the input group of a [FormField].
 *
 * @property show Whether the item should be shown.
 * @property value The numeric value of the item.
 *
 * @see [FormField]
 */
data class FormFieldCheckableItem(
        val type: String,
        val name: String,
        val label: String,
        val show: Boolean?,
        val value: Int
)
