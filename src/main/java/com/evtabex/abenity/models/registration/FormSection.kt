/*
 * Data holder for one registration form section: its ordering, texts, visibility flag and named
 * fields.
 */
package com.evtabex.abenity.models.registration

data class FormSection(
    val orderIndex : Float,
    val sectionTitle : String?,
    var sectionType : String,
    val sectionContent : String?,
    val show : Boolean,
    val fields : Map<String, FormField>?,
    val sectionFooter : String?
)
