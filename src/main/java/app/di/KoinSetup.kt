package app.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

object KoinSetup {

    /**
     * Call once per process; a second startKoin call throws because Koin is already started.
     */
    fun Application.start() {
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(this@start)
            // All five modules load together, so a definition may depend on one from another
            // module.
            modules(
                listOf(
                    KoinModules.getViewModelModule(),
                    KoinModules.getRepositoryModule(),
                    KoinModules.getUseCaseModule(),
                    KoinModules.getNetworkModule(),
                    KoinModules.getUtilityModule()
                )
            )
        }
    }
}
