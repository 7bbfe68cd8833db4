/*
 * A form item pairing a section with a domain string that can change.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import com.evtabex.abenity.models.Section

data class Terms(val section: Section, var domain: String) : FormItem
