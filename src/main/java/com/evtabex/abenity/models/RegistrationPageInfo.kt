/*
 * Holds a list of Section entries that may be null.
 */
package com.evtabex.abenity.models

data class RegistrationPageInfo(
    val sections: List<Section>?
)
