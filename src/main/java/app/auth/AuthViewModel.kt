package app.auth

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.LocalStorage
import app.domain.AuthRepository
import app.domain.UserRepository
import app.network.api.PerksApiService
import androidx.lifecycle.MutableLiveData
import com.evtabex.abenity.domain.model.advertisment.SourceType
import com.evtabex.abenity.domain.model.auth.RegisterResultModel
import com.evtabex.abenity.domain.model.auth.RegistrationModel
import com.evtabex.abenity.domain.model.auth.RenewModel
import com.evtabex.abenity.domain.model.auth.TokenModel
import com.evtabex.abenity.domain.model.user.UserModel
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import logging.logError
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import result.OffersResult

/**
 * Sign-in (password or login link), the member and the terms for the login screen; registration
 * and renewal for the registration screens. Each request posts a success or an error to its result.
 */
class AuthViewModel(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val localStorage: LocalStorage,
    gson: Gson
) : ViewModel(), KoinComponent {

    private val mutableLoginResult = MutableLiveData<OffersResult<Unit>>()
    val loginResult: LiveData<OffersResult<Unit>> = mutableLoginResult

    private val mutableUserResult = MutableLiveData<OffersResult<UserModel>>()
    val userResult: LiveData<OffersResult<UserModel>> = mutableUserResult

    /**
     * Carries both the logout and the terms acceptance.
     */
    private val mutableLogoutResult = MutableLiveData<OffersResult<Unit>>()
    val logoutResult: LiveData<OffersResult<Unit>> = mutableLogoutResult

    private val mutableRegisterResult = MutableLiveData<OffersResult<RegisterResultModel>>()
    val registerResult: LiveData<OffersResult<RegisterResultModel>> = mutableRegisterResult

    private val mutableAccountResult = MutableLiveData<OffersResult<RenewModel>>()
    val accountResult: LiveData<OffersResult<RenewModel>> = mutableAccountResult

    private val mutableCodeResult = MutableLiveData<OffersResult<RegistrationModel>>()
    val codeResult: LiveData<OffersResult<RegistrationModel>> = mutableCodeResult

    fun signIn(username: String, password: String, clientId: String) {
        viewModelScope.launch(errorTo(mutableLoginResult)) {
            startSession(authRepository.login(username, password, SourceType.ADV, clientId))
        }
    }

    /**
     * Signs in with the token of a login link; domain is the program the link was sent for.
     */
    fun signInWithToken(domain: String, token: String) {
        viewModelScope.launch(errorTo(mutableLoginResult)) {
            startSession(authRepository.loginWithToken(domain, token))
        }
    }

    private fun startSession(token: TokenModel) {
        localStorage.saveToken(token)
        // Every later request goes to the program the token belongs to.
        localStorage.domain = token.domain
        mutableLoginResult.value = OffersResult.success(Unit)
    }

    /**
     * Asks for a login link to be e-mailed; a failure is only logged.
     */
    fun checkAccount(email: String) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable -> throwable.logError() }) {
            authRepository.requestPasswordReset(email)
        }
    }

    fun fetchUser() {
        viewModelScope.launch(errorTo(mutableUserResult)) {
            mutableUserResult.value = OffersResult.success(userRepository.fetchUser())
        }
    }

    fun acceptTerms() {
        viewModelScope.launch(errorTo(mutableLogoutResult)) {
            get<PerksApiService>().getTerms(localStorage.domain)
            mutableLogoutResult.value = OffersResult.success(Unit)
        }
    }

    fun logout() {
        viewModelScope.launch(errorTo(mutableLogoutResult)) {
            authRepository.logout()
            mutableLogoutResult.value = OffersResult.success(Unit)
        }
    }

    /**
     * Sends the fixed registration form; the fields keep the form's order, and a field left empty
     * is sent blank.
     */
    fun registerAccount(vararg fields: String?) {
        val f = fields.map { it ?: "" }
        viewModelScope.launch(errorTo(mutableRegisterResult)) {
            mutableRegisterResult.value = OffersResult.success(
                authRepository.submitRegistration(
                    f[0], f[1], f[2], f[3], f[4], f[5], f[6], f[7], f[8], f[9], f[10], f[11], f[12], f[13],
                    f[14], f[15], f[16], f[17], f[18], f[19], f[20], f[21], f[22], f[23], f[24], f[25], f[26], f[27]
                )
            )
        }
    }

    /**
     * Looks a registration code up; a known code makes its program the one the registration is
     * sent to.
     */
    fun checkRegistrationCode(code: String) {
        viewModelScope.launch(errorTo(mutableCodeResult)) {
            val registration = authRepository.lookUpRegistrationCode(code)
            if (registration.isSuccess) localStorage.domain = registration.programDomain
            mutableCodeResult.value = OffersResult.success(registration)
        }
    }

    /**
     * Renews a membership from the member's first name, last name and member id.
     */
    fun linkAccount(firstName: String, lastName: String, memberId: String) {
        viewModelScope.launch(errorTo(mutableAccountResult)) {
            mutableAccountResult.value =
                OffersResult.success(authRepository.renewMembership(firstName, lastName, memberId)!!)
        }
    }

    private fun <T> errorTo(state: MutableLiveData<OffersResult<T>>) =
        CoroutineExceptionHandler { _, throwable -> state.value = OffersResult.error(throwable) }
}
