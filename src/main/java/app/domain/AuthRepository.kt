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
    suspend fun renewToken(refreshToken: String, deviceId: String, appVersion: String): RenewModel?
    suspend fun login(email: String, password: String, type: SourceType, deviceId: String): TokenModel
    suspend fun register(email: String): RegistrationModel
    suspend fun changePassword(oldPassword: String, newPassword: String): GetLinkResponse
    suspend fun requestPasswordReset(email: String): GetLinkResponse
    suspend fun submitRegistration(
        field1: String, field2: String, field3: String, field4: String,
        field5: String, field6: String, field7: String, field8: String,
        field9: String, field10: String, field11: String, field12: String,
        field13: String, field14: String, field15: String, field16: String,
        field17: String, field18: String, field19: String, field20: String,
        field21: String, field22: String, field23: String, field24: String,
        field25: String, field26: String, field27: String, field28: String
    ): RegisterResultModel
    suspend fun logout()
    suspend fun updateUserPreferences(email: String, preferences: Map<String, String>): Any?
    suspend fun verifyCode(email: String, code: String): TokenModel
    suspend fun fetchCountryData(countryCode: String): RegistrationPageInfo
}
