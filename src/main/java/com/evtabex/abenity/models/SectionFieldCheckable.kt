/*
 * One checkbox entry with a type, name, label and optional integer value.
 */
package com.evtabex.abenity.models

data class SectionFieldCheckable(
    var type: String,
    var name: String,
    var label: String,
    var value: Int? = null
)
