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
    suspend fun register(email: String, password: String, firstName: String, lastName: String) =
        api.authenticateUser(email, password, firstName, lastName)

    suspend fun requestPasswordlessCode(email: String) = api.requestPasswordlessLink(email)

    suspend fun verifyCode(code: String) = api.getRegistrationSettings(code)

    /**
     * The response is mapped using the email passed in here.
     */
    suspend fun loginPasswordless(email: String, code: String) =
        api.loginWithoutPassword(email, code, "YOUR_CLIENT_ID", true).toModel(email)

    suspend fun registerDevice() {
        // The API has no sign-out call: signing out drops the stored session token.
        localStorage.clearToken()
    }

    /**
     * Sends a login-support request for the given e-mail and app name; nothing here checks them.
     */
    suspend fun resetPassword(password: String, passwordConfirm: String) =
        api.postSupportRequest(
            localStorage.domain, password, passwordConfirm, "Android"
        )

    suspend fun updateProfile(userId: String, user: JsonObject) =
        api.registerMember(userId, user)

    /**
     * Unlike the calls above, this always sends the default user id and never the stored one.
     */
    suspend fun updateUserDetails(
        username: String,
        firstname: String,
        lastname: String,
        email: String,
        register_contact_way: String,
        age: String,
        hear_about: String,
        gender: String,
        postal_code: String,
        who_knows: String,
        ssn: String,
        creditcheck: String,
        firstname2: String,
        contact_way: String,
        semail: String,
        post_code2: String,
        post_address: String,
        post_city: String,
        post_wyear: String,
        phone_mobile: String,
        phone_area: String,
        address: String,
        city: String,
        state: String,
        pcode: String,
        credittext: String,
        creditid: String,
        submittime: String
    ) = api.registerUser(
        localStorage.domain, username, firstname, lastname, email, register_contact_way,
        age, hear_about, gender, postal_code, who_knows, ssn, creditcheck,
        firstname2, contact_way, semail, post_code2, post_address, post_city,
        post_wyear, phone_mobile, phone_area, address, city, state, pcode,
        credittext, creditid, submittime
    )

    /**
     * Despite its name, this asks the API to send a registration code to the email.
     */
    suspend fun checkEmail(email: String) = api.sendRegistrationCode(email, "auto")

    /**
     * Sends the account token instead of a user id.
     */
    suspend fun updateLocation(latitude: String, longitude: String, deviceToken: String) =
        api.renewUser(
            localStorage.domain, latitude, longitude, deviceToken
        )
}
