package com.evtabex.abenity.ui.fragment.registration.flexibleregistration

/**
 * One row of the registration form. The register check counts only visible rows, and each must
 * report its requirement as met; a row that checks nothing itself (all but the password) passes.
 */
interface FormItem {
    val isVisible: Boolean
        get() = true

    val isRequired: Boolean
        get() = true
}
