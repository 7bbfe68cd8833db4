/*
 * A form item for a section that is always visible and starts out not required.
 */
package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

import com.evtabex.abenity.models.Section

data class Password(val section: Section) : FormItem {
    override var isRequired: Boolean = false
    override val isVisible: Boolean
        get() = true
}
