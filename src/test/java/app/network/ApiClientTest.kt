package app.network

import app.network.api.PerksApiService
import app.network.serialization.GsonProvider
import app.network.serialization.RetrofitConverterProvider
import app.security.SecurityInterceptor
import app.storage.SessionStore
import com.evtabex.abenity.data.exception.network.ApiRequestException
import com.evtabex.abenity.domain.model.advertisment.SourceType
import org.koin.core.context.GlobalContext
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
    /**
     * Stops the Koin context that the Robolectric application started for this test, so the next
     * test's application can start its own.
     */
    @After
    fun stopApp() = stopKoin()

    private lateinit var storage: SessionStore
    private lateinit var api: PerksApiService
    /**
     * The recorder is added last, as a network interceptor, so it sees each request after the
     * client's other interceptors have changed it. Tests read its last entry.
     */
    private val sent = mutableListOf<Request>()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start().reset()
        val gson = GsonProvider().createGson()
        storage = SessionStore(RuntimeEnvironment.getApplication(), gson)
        // The client is rebuilt with one more network interceptor. That interceptor records the
        // request and passes it on unchanged.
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

    /**
     * Stores the token from a real login, along with the domain the token names. The member calls
     * below take that domain as their first argument.
     */
    private fun logIn() = runBlocking {
        storage.saveToken(api.authenticateUser("jdoe", "Perks2024!", "ADV", "device").toModel())
        storage.domain = storage.token!!.domain
    }

    @Test
    fun theTokenGoesOnlyOnCallsThatNeedIt() = runBlocking {
        logIn()
        // The last recorded request is the login itself, sent before any token was stored, so it
        // carries no header.
        assertNull(sent.last().header("Authorization"))
        api.getUser(storage.domain)
        // getUser carries "Bearer " followed by the stored token.
        assertEquals("Bearer ${storage.token!!.token}", sent.last().header("Authorization"))
        api.getSettings(storage.domain)
        // getSettings goes out without the header even while a session exists.
        assertNull(sent.last().header("Authorization"))
    }

    @Test
    fun errorBodiesBecomeApiRequestExceptions() = runBlocking {
        // runCatching captures the thrown exception. If nothing is thrown, or an exception of
        // another type is thrown, the cast itself fails the test.
        val wrong = runCatching { api.authenticateUser("jdoe", "nope", "ADV", "device") }.exceptionOrNull() as ApiRequestException
        assertEquals(401, wrong.statusCode)
        assertTrue(wrong.errorMessage!!.contains("Invalid username or password"))
        // Without a session the member's calls are refused.
        val noSession = runCatching { api.getUser("perks.portal.example") }.exceptionOrNull() as ApiRequestException
        // With no token stored, a member call gets a 401 from the stub.
        assertEquals(401, noSession.statusCode)
    }

    @Test
    fun repositoriesOfEachFamilyReturnTheServersData() = runBlocking {
        // The repositories as Koin joins them for the app (KoinModules).
        val koin = GlobalContext.get()
        // These objects come from the GlobalContext that the application's own startup filled, not
        // from the client built in setUp.
        val local = koin.get<app.data.LocalStorage>()
        val token = koin.get<app.domain.AuthRepository>().login("jdoe", "Perks2024!", SourceType.ADV, "device")
        // The test stores the token and domain itself before calling the repositories that need
        // them.
        local.saveToken(token)
        local.domain = token.domain
        val settings = koin.get<app.domain.ListRepository>()
        assertEquals("Acme", settings.fetchSettings(null).usersTitle)
        assertTrue(settings.fetchCategories().any { it.categoryId == 325L })
        assertEquals("jdoe", koin.get<app.domain.UserRepository>().fetchUser().username)
        val coupons = koin.get<app.domain.CouponRepository>()
        // Coupons come back grouped; flatMap joins every group's offers and treats a null list as
        // empty.
        assertTrue(coupons.getCouponsByCategory("325").flatMap { it.offers.orEmpty() }.isNotEmpty())
        // Marking offer 1003 as a favourite and then reading the favourites shows that the update
        // reached the stub's state.
        coupons.updateFavorite(1003, true)
        assertTrue(coupons.getFavoriteCoupons().flatMap { it.offers.orEmpty() }.any { it.offerId == 1003L })
    }
}
