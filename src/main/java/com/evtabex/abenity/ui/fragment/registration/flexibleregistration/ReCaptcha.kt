/*
 * A form item wrapping one section, which is kept private to the class.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import com.evtabex.abenity.models.Section

data class ReCaptcha(private val content: Section) : FormItem
