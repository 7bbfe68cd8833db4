/*
 * Each call to invoke resolves a LocalStorage from the Koin container reachable through the given
 * component, using the optional qualifier and parameters.
 */
package com.evtabex.abenity.ui.fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.data.LocalStorage

class LocalStorageProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<LocalStorage> {

    override fun invoke(): LocalStorage = callbacks.getKoin().get(qualifier, parameters)

}
