package com.evtabex.abenity.models.registration

/**
 * The content of a form, made up of named sections.
 *
 * @property sections Map of sections.
 *
 * @see [FormSection]
 */
data class FormContent(val sections: Map<String, FormSection>)
