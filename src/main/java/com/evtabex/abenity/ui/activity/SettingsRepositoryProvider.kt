package com.evtabex.abenity.ui.activity

import android.content.ComponentCallbacks
import di.Qualifier
import koinext.getKoin
import storage.LocalStorage

/**
 * Resolves `LocalStorage` from the Koin scope on every call. The qualifier and parameters are
 * passed through unchanged.
 */
class SettingsRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<Any?> {

    override fun invoke(): Any? {
        return callbacks.getKoin().scope().get(
            LocalStorage::class,
            qualifier,
            parameters
        )
    }
}
