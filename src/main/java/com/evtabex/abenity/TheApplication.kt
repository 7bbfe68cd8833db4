/*
 * Sets up process-wide services when the app starts: it stores itself in the companion, attaches
 * connectivity and telemetry, starts Firebase, analytics and the TLS installer, and applies the
 * saved locale. It then plants a debug logger and starts Koin last. The lazy properties resolve
 * from Koin on first read, so nothing should read them before KoinSetup.start has run.
 */
package com.evtabex.abenity

import analytics.AnalyticsSdk
import androidx.multidex.MultiDexApplication
import timber.log.Timber
import com.google.firebase.FirebaseApp
import app.di.KoinSetup
import monitoring.Analytics
import monitoring.Telemetry
import network.NetworkConnectivity
import org.koin.android.ext.android.get
import services.CategoryService
import app.data.LocalStorage
import images.ImageLoader
import app.utils.LocaleHolder
import app.utils.TlsInstaller
import java.util.Locale

class TheApplication : MultiDexApplication() {

    companion object {
        lateinit var instance: TheApplication
    }

    val localStorage: LocalStorage by lazy { get<LocalStorage>() }

    val categoryService: CategoryService by lazy { get<CategoryService>() }

    val imageLoader: ImageLoader by lazy { get<ImageLoader>() }

    private fun setAppLocale() {
        val configuration = baseContext.resources.configuration
        // Resources change only when the configured locale differs from LocaleHolder.locale; both
        // the JVM default and the base context configuration are then switched.
        if (configuration.locale != LocaleHolder.locale) {
            Locale.setDefault(LocaleHolder.locale)
            configuration.locale = LocaleHolder.locale
            baseContext.resources.updateConfiguration(configuration, baseContext.resources.displayMetrics)
        }
    }

    private fun plantDebugTree() {
        Timber.plant(Timber.DebugTree())
    }

    override fun onCreate() {
        super.onCreate()
        // instance is lateinit, so reading it before this line throws.
        instance = this

        NetworkConnectivity.getInstance().attach(this)
        Telemetry.attach(this)

        FirebaseApp.initializeApp(this)
        setAppLocale()
        AnalyticsSdk.attach(this)
        Analytics.start()
        TlsInstaller.installTls(this)

        plantDebugTree()
        KoinSetup.start(this)
    }
}
