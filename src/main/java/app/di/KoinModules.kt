/*
 * Wires the app's object graph for Koin in five modules that resolve each other lazily through
 * get(), so all five must be loaded into the same Koin instance. Requests flow from the network
 * module, which builds one OkHttpClient, Retrofit and API service. The repository module's
 * concrete classes wrap that service and the shared LocalStorage. The use-case module exposes them
 * behind app.domain interfaces, and the ViewModels depend only on those interfaces plus
 * LocalStorage and Gson.
 */
package app.di

import ads.viewmodel.DeepLinkViewModel
import ads.viewmodel.ManualLocationsViewModel
import app.auth.AuthViewModel
import app.context.ContextStore
import images.ImageLoader
import services.CategoryService
import app.coupon.viewmodel.CouponViewModel
import app.data.LocalStorage
import app.location.LocationProvider
import app.location.LocationTracker
import app.network.ConnectivityInterceptor
import app.network.ErrorHandlerInterceptor
import app.network.HttpClientFactory
import app.network.LoggingInterceptorFactory
import app.network.RetrofitProvider
import app.network.UserAgentInterceptor
import app.network.api.PerksApiService as ApiService
import app.network.serialization.GsonProvider
import app.network.serialization.RetrofitConverterProvider
import app.repository.AuthRepository
import app.repository.ContactRepository
import app.repository.CouponRepository
import app.repository.ManualLocationLoader
import app.repository.PermissionsRepository
import app.repository.SessionRepository
import app.repository.SettingsRepository
import app.repository.UserLocationRepository
import app.repository.UserProfileSync
import app.repository.VerificationRepository
import app.security.SecurityInterceptor
import app.settings.SettingsViewModel
import app.storage.SessionStore
import com.google.gson.Gson
import com.evtabex.abenity.ui.fragment.registration.flexibleregistration.FlexibleRegistrationViewModel
import disneyparks.DisneyParksViewModel
import kotlinx.coroutines.Dispatchers
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module
import talmelio.QrCodeViewModel
import retrofit2.Converter
import retrofit2.Retrofit
import viewmodels.AboutViewModel
import viewmodels.ListViewModel
import viewmodels.PermissionsViewModel

object KoinModules {
    /**
     * Each viewModel block is a factory scoped to the requesting ViewModelStoreOwner, so every
     * screen owner gets its own instance, while the repositories it receives are process-wide
     * singles.
     */
    val viewModelModule = module {

        // Auth ViewModels
        viewModel {
            // This screen AuthViewModel is a different class from ads.viewmodel.LocationViewModel
            // below. Both take the same domain repositories, so changing a domain binding affects
            // both.
            AuthViewModel(
                authRepository = get<app.domain.AuthRepository>(),
                userRepository = get<app.domain.UserRepository>(),
                localStorage = get<LocalStorage>(),
                gson = get<Gson>()
            )
        }

        // Coupon ViewModels
        viewModel {
            // Asks for the app.domain interface, which the use-case module backs with
            // CouponRepositoryImpl; asking for the imported app.repository.CouponRepository
            // instead would skip that layer.
            CouponViewModel(
                repository = get<app.domain.CouponRepository>()
            )
        }

        viewModel {
            AboutViewModel(
                repository = get<app.domain.ListRepository>(),
                userRepository = get<app.domain.UserRepository>(),
                localStorage = get<LocalStorage>()
            )
        }
        // List ViewModels
        viewModel {
            ListViewModel(
                repository = get<app.domain.ListRepository>()
            )
        }

        // Flexible Registration ViewModels
        viewModel {
            // The parameter named settingsRepository receives the app.domain.ListRepository
            // binding, which the use-case module implements with SettingsRepositoryImpl.
            FlexibleRegistrationViewModel(
                localStorage = get<LocalStorage>(),
                settingsRepository = get<app.domain.ListRepository>(),
                authRepository = get<app.domain.AuthRepository>()
            )
        }

        // Advertisement ViewModels
        viewModel {
            // This is the only ViewModel here given a coroutine dispatcher as a constructor
            // argument, so a test can build it with a different dispatcher.
            ManualLocationsViewModel(
                repository = get<app.domain.ConfigRepository>(),
                dispatcher = Dispatchers.Main
            )
        }

        viewModel {
            DeepLinkViewModel(
                repository = get<app.domain.AdRepository>(),
                localStorage = get<LocalStorage>()
            )
        }

        // Ads LocationViewModel (separate from main AuthViewModel)
        viewModel {
            // Written with its full package name because no import brings it in.
            ads.viewmodel.LocationViewModel(
                userRepository = get<app.domain.UserRepository>(),
                authRepository = get<app.domain.AuthRepository>(),
                localStorage = get<LocalStorage>()
            )
        }

        // QR Code Sharing ViewModel
        viewModel {
            QrCodeViewModel(
                localStorage = get<LocalStorage>(),
                userRepository = get<app.domain.UserRepository>()
            )
        }

        // Permissions ViewModel
        viewModel {
            PermissionsViewModel(
                repository = get<app.domain.PermissionRepository>()
            )
        }

        // Settings ViewModel
        viewModel {
            // get() has no type argument, so Koin resolves it by the localStorage parameter's
            // declared type; changing that type changes which binding is injected.
            SettingsViewModel(
                localStorage = get()
            )
        }

        viewModel {
            // Takes no dependencies, so Koin only manages its lifetime.
            DisneyParksViewModel()
        }
    }
    /**
     * Concrete data-layer classes, each a single. Every untyped get() below is resolved by the
     * constructor parameter's declared type.
     */
    val repositoryModule = module {
        // Local Storage
        single<LocalStorage> {
            // SessionStore is the only LocalStorage binding, and single makes it one shared
            // instance. Whatever it holds is therefore seen by every ViewModel, the repositories,
            // the security interceptor and CategoryService. Its gson comes from the network
            // module's Gson single.
            SessionStore(
                context = androidContext(),
                gson = get()
            )
        }

        // Utility/Helper Classes
        single<LocationProvider> {
            // Bound under the LocationProvider interface, which UserRepositoryImpl later resolves
            // for its locationProvider argument.
            LocationTracker(
                localStorage = get<LocalStorage>()
            )
        }

        // Core Repositories
        single<AuthRepository> {
            // Registered under the concrete app.repository.AuthRepository type, not
            // app.domain.AuthRepository; AuthRepositoryImpl fetches it by exactly this type.
            app.repository.AuthRepository(
                api = get(),
                localStorage = get<LocalStorage>()
            )
        }

        single<ContactRepository> {
            ContactRepository(
                api = get()
            )
        }

        single {
            SettingsRepository(
                localStorage = get<LocalStorage>()
            )
        }

        single {
            CouponRepository(
                api = get(),
                localStorage = get<LocalStorage>()
            )
        }

        single {
            SessionRepository(
                api = get(),
                localStorage = get<LocalStorage>()
            )
        }

        // Has no constructor dependencies.
        single {
            ManualLocationLoader()
        }

        single {
            UserProfileSync(
                api = get(),
                localStorage = get<LocalStorage>()
            )
        }

        single {
            // UserRepositoryImpl requests this class by its concrete type for localDataSource, so
            // it must stay registered under this type.
            app.repository.UserLocationRepository(
                localStorage = get<LocalStorage>()
            )
        }

        single {
            VerificationRepository(
                api = get()
            )
        }

        single {
            PermissionsRepository(
                localStorage = get<LocalStorage>()
            )
        }
    }
    /**
     * Binds each app.domain interface to an app.repository2 implementation whose sources come from
     * the repository module. The ViewModels depend on these interfaces, so swapping an
     * implementation here changes every ViewModel that uses it.
     */
    val useCaseModule = module {
        single<app.domain.ListRepository> {
            app.repository2.SettingsRepositoryImpl(
                remoteDataSource = get(),
                localDataSource = get()
            )
        }

        single<app.domain.AuthRepository> {
            // The explicit type argument pins this to the imported app.repository.AuthRepository
            // single rather than the domain interface being defined.
            app.repository2.AuthRepositoryImpl(
                remoteSource = get<AuthRepository>()
            )
        }

        single<app.domain.CouponRepository> {
            app.repository2.CouponRepositoryImpl(
                dataSource = get()
            )
        }

        single<app.domain.AdRepository> {
            app.repository2.ContentRepositoryImpl(
                dataSource = get()
            )
        }

        single<app.domain.ConfigRepository> {
            app.repository2.ConfigRepositoryImpl(
                dataSource = get()
            )
        }

        single<app.domain.UserRepository> {
            // localDataSource names UserLocationRepository explicitly; remoteDataSource and
            // locationProvider are resolved by parameter type.
            app.repository2.UserRepositoryImpl(
                remoteDataSource = get(),
                localDataSource = get<UserLocationRepository>(),
                locationProvider = get()
            )
        }

        single<app.domain.PermissionRepository> {
            app.repository2.PermissionRepositoryImpl(
                remoteDataSource = get(),
                localDataSource = get()
            )
        }
    }
    val networkModule = module {
        // The qualifier strings used here must match the named() lookups in the OkHttpClient
        // definition exactly; a mismatch only fails with a Koin resolution error when the client
        // is first requested.
        single<Interceptor>(named("log")) {
            LoggingInterceptorFactory().createLoggingInterceptor()
        }

        single<Interceptor>(named("security")) {
            // Reads the shared LocalStorage, so building the HTTP client also instantiates
            // SessionStore and the Gson it needs.
            SecurityInterceptor(
                localStorage = get<LocalStorage>()

            ).createInterceptor()
        }

        single<Interceptor>(named("error")) {
            ErrorHandlerInterceptor(
                gson = get()
            ).createInterceptor()
        }

        // Unlike the three above, this and the user-agent definition are registered under their
        // own class types, not as Interceptor.
        single(named("connectivity")) {
            ConnectivityInterceptor()
        }

        // User Agent Interceptor
        single(named("useragent")) {
            UserAgentInterceptor()
        }

        single<OkHttpClient> {
            // All five interceptors are resolved by qualifier when this single is first requested,
            // and the client is then reused by Retrofit for every call.
            HttpClientFactory(
                loggingInterceptor = get(named("log")),
                securityInterceptor = get(named("security")),
                errorHandlerInterceptor = get(named("error")),
                userAgentInterceptor = get(named("useragent")),
                connectivityInterceptor = get(named("connectivity"))
            ).buildClient()
        }

        single {
            // The one unqualified Gson, shared by SessionStore, the error interceptor, the
            // converter factory and AuthViewModel.
            GsonProvider().createGson()
        }

        single<Converter.Factory> {
            RetrofitConverterProvider(
                gson = get()
            ).createConverterFactory()
        }

        single {
            // Combines the shared converter factory and OkHttpClient; the API service below
            // fetches the result as Retrofit.
            RetrofitProvider(
                converterFactory = get(),
                okHttpClient = get()
            ).createRetrofit()
        }

        single<ApiService> {
            // Retrofit.create generates the PerksApiService implementation once, and repositories
            // receive that same instance.
            get<Retrofit>().create(ApiService::class.java)
        }
    }
    val utilityModule = module {
        single<ContextStore> {
            // androidContext() only works if the Android context was supplied when Koin was
            // started; otherwise resolution throws.
            ContextStore(
                context = androidContext()
            )
        }

        // TheApplication's categoryService and imageLoader
        single {
            // Reads the same SessionStore singleton as the rest of the app.
            CategoryService(
                localStorage = get<LocalStorage>()
            )
        }

        single {
            // Receives the Android context registered with Koin rather than a screen's context.
            ImageLoader(
                context = androidContext()
            )
        }
    }

}
