/*
 * One choice in a selector, whose isSelected flag can change in place.
 */
package com.evtabex.abenity.models

data class SectionFieldOption(val name: String,
                              val value: String,
                              var isSelected: Boolean
)
