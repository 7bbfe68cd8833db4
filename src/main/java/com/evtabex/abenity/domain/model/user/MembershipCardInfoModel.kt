/*
 * Carries the details shown on a membership card, and getExpDate picks between two expiry dates.
 */
package com.evtabex.abenity.domain.model.user

import java.util.Date

class MembershipCardInfoModel(var firstName: String?, var lastName: String?,
                              var registrationDate: Date?, var username: String?, var email: String?,
                              var city: String?, var state: String?, var employer: String?,
                              var postalCode: Int = 0, var isSpotlightOptin: Boolean?,
                              var abenityExpDate: Date?, var clientExpDate: Date?, var memberNumber: String?) {

    /**
     * Returns clientExpDate whenever it is set and otherwise abenityExpDate, so the result is null
     * only when both are null.
     */
    fun getExpDate(): Date? {
        return if (clientExpDate != null) {
            clientExpDate
        } else abenityExpDate

    }


}
