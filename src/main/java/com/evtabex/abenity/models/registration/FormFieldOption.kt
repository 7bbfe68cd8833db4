package com.evtabex.abenity.models.registration

/**
 * An option of a select input of a [FormField].
 *
 * @property name A key describing the option.
 * @property value The option value.
 * @property selected Whether this option is initially selected.
 *
 * @see [FormField]
 */
data class FormFieldOption(
        val name: String,
        val value: String,
        val selected: Boolean
)
