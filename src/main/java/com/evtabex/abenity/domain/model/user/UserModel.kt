/*
 * Holds a user's profile as a plain record. username is the only non-null string, and only
 * firstName and lastName cannot be reassigned.
 */
package com.evtabex.abenity.domain.model.user

import java.util.Date

class UserModel(val firstName: String?, val lastName: String?, var registrationDate: Date?, var username: String, var email: String?, var city: String?, var state: String?, var postalCode: Int?, var spotlightOptin: Boolean, var expDate: Date?, var memberNumber: String?, var isTermsAccepted: Boolean) {
}
