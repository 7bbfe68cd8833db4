package app.network

import app.network.api.PerksApiService
import app.network.serialization.GsonProvider
import app.network.serialization.RetrofitConverterProvider
import app.repository.ContactRepository
import app.repository.SettingsRepository
import app.repository.UserProfileSync
import app.repository2.SettingsRepositoryImpl
import app.security.SecurityInterceptor
import app.storage.SessionStore
import com.evtabex.abenity.data.exception.network.ApiRequestException
import kotlinx.coroutines.runBlocking
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.After
import org.junit.Test
import org.koin.core.context.stopKoin
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer
import stubs.host.AndroidKeyStoreStandIn

/** The API client as the app builds it (see KoinModules), against the stub server. */
@RunWith(RobolectricTestRunner::class)
class ApiClientTest {
    @After
    fun stopApp() = stopKoin()

    private lateinit var storage: SessionStore
    private lateinit var api: PerksApiService
    private val sent = mutableListOf<Request>()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start().reset()
        val gson = GsonProvider().createGson()
        storage = SessionStore(RuntimeEnvironment.getApplication(), gson)
        val client = HttpClientFactory(
            LoggingInterceptorFactory().createLoggingInterceptor(),
            SecurityInterceptor(storage).createInterceptor(),
            ErrorHandlerInterceptor(gson).createInterceptor(),
            UserAgentInterceptor(),
            ConnectivityInterceptor()
        ).buildClient().newBuilder().addNetworkInterceptor { sent += it.request(); it.proceed(it.request()) }.build()
        api = RetrofitProvider(RetrofitConverterProvider(gson).createConverterFactory(), client)
            .createRetrofit().create(PerksApiService::class.java)
    }

    private fun logIn() = runBlocking {
        storage.saveToken(api.authenticateUser("jdoe", "Perks2024!", "ADV", "device").toModel())
        storage.domain = storage.token!!.domain
    }

    @Test
    fun theTokenGoesOnlyOnCallsThatNeedIt() = runBlocking {
        logIn()
        assertNull(sent.last().header("Authorization"))
        api.getUser(storage.domain)
        assertEquals("Bearer ${storage.token!!.token}", sent.last().header("Authorization"))
        api.getSettings(storage.domain)
        assertNull(sent.last().header("Authorization"))
    }

    @Test
    fun errorBodiesBecomeApiRequestExceptions() = runBlocking {
        val wrong = runCatching { api.authenticateUser("jdoe", "nope", "ADV", "device") }.exceptionOrNull() as ApiRequestException
        assertEquals(401, wrong.statusCode)
        assertTrue(wrong.errorMessage!!.contains("Invalid username or password"))
        // Without a session the member's calls are refused.
        val noSession = runCatching { api.getUser("perks.portal.example") }.exceptionOrNull() as ApiRequestException
        assertEquals(401, noSession.statusCode)
    }

    @Test
    fun repositoriesReturnTheServersData() = runBlocking {
        logIn()
        val settings = SettingsRepositoryImpl(ContactRepository(api), SettingsRepository(storage))
        assertEquals("Acme", settings.fetchSettings(null).usersTitle)
        assertTrue(settings.fetchCategories().any { it.categoryId == 325L })
        assertEquals("jdoe", UserProfileSync(api, storage).syncUserProfile().username)
    }
}
