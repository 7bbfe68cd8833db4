/*
 * Wraps the client's registration form as this page's information payload.
 */
package com.evtabex.abenity.models.registration

data class RegistrationPageInfo(
    val clientForm: RegistrationForm) {
}
