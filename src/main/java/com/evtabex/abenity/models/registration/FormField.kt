package com.evtabex.abenity.models.registration

/**
 * A single field entry of a form.
 *
 * @property name Root name of the field.
 * @property type Type of field this entry describes.
 * @property label String used to describe the field.
 * @property content Content of the field.
 * @property hint A hint about the entry used to provide additional information.
 * @property description Description of the field.
 * @property bannerType Category of the banner for this field.
 * @property selectOptions A list of options for a select input.
 * @property inputGroup A list of input entries which are grouped under the current entry.
 * @property show Controls visibility of the field.
 * @property orderIndex The numeric position of the field relative to other [FormField]s.
 * @property required Controls requirement of input for field.
 *
 * @see [FormSection]
 */
data class FormField(
        val name: String,
        var type: String?,
        var label: String?,
        val content: String,
        val hint: String,
        val description: String,
        val bannerType: String,
        val selectOptions: List<FormFieldOption>?,
        val inputGroup: List<FormFieldCheckableItem>?,
        val show: Boolean,
        val orderIndex: Int,
        val required: Boolean
)
