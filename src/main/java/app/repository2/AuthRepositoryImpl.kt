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
     * A null result from remoteSource is returned as null.
     */
    override suspend fun renewToken(refreshToken: String, deviceId: String, appVersion: String) =
        remoteSource.updateLocation(refreshToken, deviceId, appVersion)?.toModel()

    override suspend fun login(email: String, password: String, type: SourceType, deviceId: String) =
        remoteSource.register(email, password, type.toString(), deviceId).toModel()

    override suspend fun register(email: String) =
        remoteSource.checkEmail(email).toModel()

    override suspend fun changePassword(oldPassword: String, newPassword: String) =
        remoteSource.resetPassword(oldPassword, newPassword)

    override suspend fun requestPasswordReset(email: String) =
        remoteSource.requestPasswordlessCode(email)

    /**
     * Arguments are forwarded in the same order, so each field's position is its meaning.
     */
    override suspend fun submitRegistration(
        field1: String, field2: String, field3: String, field4: String,
        field5: String, field6: String, field7: String, field8: String,
        field9: String, field10: String, field11: String, field12: String,
        field13: String, field14: String, field15: String, field16: String,
        field17: String, field18: String, field19: String, field20: String,
        field21: String, field22: String, field23: String, field24: String,
        field25: String, field26: String, field27: String, field28: String
    ) = remoteSource.updateUserDetails(
        field1, field2, field3, field4, field5, field6, field7, field8, field9, field10, field11,
        field12, field13, field14, field15, field16, field17, field18, field19, field20, field21,
        field22, field23, field24, field25, field26, field27, field28
    ).let {
        it.toModel()
    }

    override suspend fun logout() {
        remoteSource.registerDevice()
    }

    /**
     * Builds the update body from preferences. The values "0" and "1" become booleans; anything
     * else is sent as given.
     */
    override suspend fun updateUserPreferences(email: String, preferences: Map<String, String>) : Any? {

        val jsonObject = JsonObject()

        try {
            preferences.keys.forEach { key ->

                val value = preferences[key]

                // This key is renamed to "terms" and is true only for "1". Any other value,
                // including null, gives false.
                if (key == "terms-conditions") {
                    jsonObject.addProperty("terms", value == "1")
                } else if (value == "0" || value == "1") {
                    jsonObject.addProperty(key, value == "1")
                } else {
                    jsonObject.addProperty(key, value)
                }
            }
        } catch (e: Exception) {
            // An exception here leaves jsonObject partly filled, and the update is still sent.
            Logger.logError(e)
        }

        return remoteSource.updateProfile(email, jsonObject)
    }

    override suspend fun verifyCode(email: String, code: String) =
        remoteSource.loginPasswordless(email, code)

    override suspend fun fetchCountryData(countryCode: String) =
        remoteSource.verifyCode(countryCode)
}
