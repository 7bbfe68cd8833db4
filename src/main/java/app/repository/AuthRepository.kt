package app.repository

import app.network.api.PerksApiService as ApiService
import app.data.LocalStorage
import com.google.gson.JsonObject

/**
 * Wraps the auth API calls so the callers dont have to deal with storage directly.
 * Where a call needs it, the user id is taken from LocalStorage and passed along automatically.
 */
class AuthRepository(
    private val api: ApiService,
    private val localStorage: LocalStorage
) {
    suspend fun login(username: String, password: String, source: String, sourceId: String) =
        api.authenticateUser(username, password, source, sourceId)

    suspend fun requestPasswordlessLink(email: String) = api.requestPasswordlessLink(email)

    suspend fun getRegistrationSettings(domain: String) = api.getRegistrationSettings(domain)

    /**
     * The response is mapped using the domain passed in here.
     */
    suspend fun loginPasswordless(domain: String, token: String) =
        api.loginWithoutPassword(domain, token, "YOUR_CLIENT_ID", true).toModel(domain)

    suspend fun logout() {
        // The API has no sign-out call: signing out drops the stored session token.
        localStorage.clearToken()
    }

    /**
     * Sends a login-support request for the given e-mail and app name; nothing here checks them.
     */
    suspend fun requestLoginSupport(email: String, appName: String) =
        api.postSupportRequest(
            localStorage.domain, email, appName, "Android"
        )

    suspend fun registerMember(domain: String, body: JsonObject) =
        api.registerMember(domain, body)

    /**
     * Unlike the calls above, this always sends the default user id and never the stored one.
     */
    suspend fun registerUser(
        email: String,
        username: String,
        password: String,
        passwordConfirm: String,
        firstName: String,
        lastName: String,
        postalCode: String,
        country: String,
        memberId: String,
        accountNumber: String,
        registrationCode: String,
        customRegistrationCode: String,
        address: String,
        city: String,
        state: String,
        mobilePhone: String,
        mobileCarrier: String,
        employerName: String,
        localUnion: String,
        employeeId: String,
        smsTerms: String,
        teamName: String,
        organizationName: String,
        userRelationship: String,
        businessUnit: String,
        referredBy: String,
        spotlight: String,
        rscsGroup: String
    ) = api.registerUser(
        localStorage.domain, email, username, password, passwordConfirm, firstName, lastName,
        postalCode, country, memberId, accountNumber, registrationCode, customRegistrationCode,
        address, city, state, mobilePhone, mobileCarrier, employerName, localUnion, employeeId,
        smsTerms, teamName, organizationName, userRelationship, businessUnit, referredBy,
        spotlight, rscsGroup
    )

    suspend fun lookUpRegistrationCode(code: String) = api.sendRegistrationCode(code, "auto")

    suspend fun renewMembership(firstName: String, lastName: String, memberId: String) =
        api.renewUser(
            localStorage.domain, firstName, lastName, memberId
        )
}
