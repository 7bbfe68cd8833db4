/*
 * Declares the suspending calls for signing in and out, registering, renewing a membership and
 * asking for login help. Each call returns a parsed model or response, so callers must run them
 * from a coroutine. There are two registration paths: submitRegistration takes every form field as
 * its own String, while registerMember takes a domain and a map of fields.
 */
package app.domain

import com.evtabex.abenity.data.entity.network.auth.GetLinkResponse
import com.evtabex.abenity.domain.model.advertisment.SourceType
import com.evtabex.abenity.domain.model.auth.RegisterResultModel
import com.evtabex.abenity.domain.model.auth.RegistrationModel
import com.evtabex.abenity.domain.model.auth.RenewModel
import com.evtabex.abenity.domain.model.auth.TokenModel
import com.evtabex.abenity.models.registration.RegistrationPageInfo

/**
 * Sign-in, registration, renewal and login links (implemented by app.repository2.AuthRepositoryImpl).
 */
interface AuthRepository {
    /**
     * The result is nullable, unlike login's, so callers must handle a missing RenewModel.
     */
    suspend fun renewMembership(firstName: String, lastName: String, memberId: String): RenewModel?
    suspend fun login(email: String, password: String, type: SourceType, deviceId: String): TokenModel
    suspend fun lookUpRegistrationCode(code: String): RegistrationModel
    suspend fun requestLoginSupport(email: String, appName: String): GetLinkResponse
    suspend fun requestPasswordReset(email: String): GetLinkResponse
    /**
     * All 28 fields are non-null Strings with no default values, so every call must supply each
     * one.
     */
    suspend fun submitRegistration(
        email: String, username: String, password: String, passwordConfirm: String,
        firstName: String, lastName: String, postalCode: String, country: String,
        memberId: String, accountNumber: String, registrationCode: String, customRegistrationCode: String,
        address: String, city: String, state: String, mobilePhone: String,
        mobileCarrier: String, employerName: String, localUnion: String, employeeId: String,
        smsTerms: String, teamName: String, organizationName: String, userRelationship: String,
        businessUnit: String, referredBy: String, spotlight: String, rscsGroup: String
    ): RegisterResultModel
    suspend fun logout()
    /**
     * The result is typed Any?, so this signature promises callers no particular shape.
     */
    suspend fun registerMember(domain: String, fields: Map<String, String>): Any?
    suspend fun loginWithToken(domain: String, token: String): TokenModel
    /**
     * This takes the same kind of domain string as registerMember and returns that domain's
     * registration page setup.
     */
    suspend fun fetchRegistrationSettings(domain: String): RegistrationPageInfo
}
