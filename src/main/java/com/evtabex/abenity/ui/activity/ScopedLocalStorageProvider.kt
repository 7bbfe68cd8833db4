/*
 * Each time it is invoked, resolves LocalStorage from the Koin scope reached through the given
 * component callbacks, using the optional qualifier and parameters. The result is typed Any?, so
 * callers must cast it.
 */
package com.evtabex.abenity.ui.activity

import android.content.ComponentCallbacks
import koin.ext.getKoin
import koin.ext.scope
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.data.LocalStorage

class ScopedLocalStorageProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<Any?> {

    override fun invoke(): Any? {
        return callbacks.getKoin().scope().get(
            LocalStorage::class,
            qualifier,
            parameters
        )
    }
}
