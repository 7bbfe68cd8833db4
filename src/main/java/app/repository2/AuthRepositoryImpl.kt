/*
 * Adapts the remote auth data source to the domain AuthRepository interface and holds no state
 * beyond that source. Most methods pass their arguments straight through and map the response with
 * toModel. login sends SourceType as its string form. registerMember turns a field map into a JSON
 * body before sending it.
 */
package app.repository2

import app.domain.AuthRepository
import logging.Logger
import app.repository.AuthRepository as AuthDataSource
import com.google.gson.JsonObject
import com.evtabex.abenity.domain.model.advertisment.SourceType

class AuthRepositoryImpl(
    private val remoteSource: AuthDataSource
) : AuthRepository {

    /**
     * The safe call returns null instead of mapping when the remote source gives no response.
     */
    override suspend fun renewMembership(firstName: String, lastName: String, memberId: String) =
        remoteSource.renewMembership(firstName, lastName, memberId)?.toModel()

    override suspend fun login(email: String, password: String, type: SourceType, deviceId: String) =
        remoteSource.login(email, password, type.toString(), deviceId).toModel()

    override suspend fun lookUpRegistrationCode(code: String) =
        remoteSource.lookUpRegistrationCode(code).toModel()

    override suspend fun requestLoginSupport(email: String, appName: String) =
        remoteSource.requestLoginSupport(email, appName)

    /**
     * A password reset is served by requesting a passwordless link for the email.
     */
    override suspend fun requestPasswordReset(email: String) =
        remoteSource.requestPasswordlessLink(email)

    /**
     * Arguments are forwarded by position, so their order must match registerUser's parameter
     * order exactly.
     */
    override suspend fun submitRegistration(
        email: String, username: String, password: String, passwordConfirm: String,
        firstName: String, lastName: String, postalCode: String, country: String,
        memberId: String, accountNumber: String, registrationCode: String, customRegistrationCode: String,
        address: String, city: String, state: String, mobilePhone: String,
        mobileCarrier: String, employerName: String, localUnion: String, employeeId: String,
        smsTerms: String, teamName: String, organizationName: String, userRelationship: String,
        businessUnit: String, referredBy: String, spotlight: String, rscsGroup: String
    ) = remoteSource.registerUser(
        email, username, password, passwordConfirm, firstName, lastName, postalCode, country,
        memberId, accountNumber, registrationCode, customRegistrationCode, address, city, state,
        mobilePhone, mobileCarrier, employerName, localUnion, employeeId, smsTerms, teamName,
        organizationName, userRelationship, businessUnit, referredBy, spotlight, rscsGroup
    ).toModel()

    override suspend fun logout() {
        remoteSource.logout()
    }

    /**
     * Builds the request body from fields. The values "0" and "1" become booleans; anything
     * else is sent as given.
     */
    override suspend fun registerMember(domain: String, fields: Map<String, String>) : Any? {

        val jsonObject = JsonObject()

        try {
            fields.keys.forEach { key ->

                val value = fields[key]

                // The key is renamed to "terms" and is true only for "1"; for example,
                // {"terms-conditions":"0","age":"30","optIn":"1"} becomes
                // {"terms":false,"age":"30","optIn":true}.
                if (key == "terms-conditions") {
                    jsonObject.addProperty("terms", value == "1")
                } else if (value == "0" || value == "1") {
                    jsonObject.addProperty(key, value == "1")
                } else {
                    jsonObject.addProperty(key, value)
                }
            }
        } catch (e: Exception) {
            // After an error is logged, the partly filled object is still sent below.
            Logger.logError(e)
        }

        return remoteSource.registerMember(domain, jsonObject)
    }

    override suspend fun loginWithToken(domain: String, token: String) =
        remoteSource.loginPasswordless(domain, token)

    override suspend fun fetchRegistrationSettings(domain: String) =
        remoteSource.getRegistrationSettings(domain)
}
