/*
 * Holds only a member id string, with no other fields.
 */
package com.evtabex.abenity.domain.model.auth

class RenewModel(
    val memberId: String
)
