/*
 * Starts Koin for the application with debug-level Android logging, binds the application as the
 * Android context and registers the view-model, repository, use-case, network and utility modules.
 */
package app.di

import android.app.Application
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

object KoinSetup {

    fun start(application: Application) {
        // Call this once per process, because startKoin fails when a global Koin instance is
        // already running.
        startKoin {
            androidLogger(Level.DEBUG)
            androidContext(application)
            modules(
                listOf(
                    KoinModules.viewModelModule,
                    KoinModules.repositoryModule,
                    KoinModules.useCaseModule,
                    KoinModules.networkModule,
                    KoinModules.utilityModule
                )
            )
        }
    }
}
