/*
 * Each time invoke runs, it resolves the settings view model, imported here as SettingsStore, from
 * the component's Koin container with the optional qualifier and parameters.
 */
package com.evtabex.abenity.ui.fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.settings.SettingsViewModel as SettingsStore

class SettingsViewModelProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SettingsStore> {

    override fun invoke(): SettingsStore = callbacks.getKoin().get(qualifier, parameters)

}
