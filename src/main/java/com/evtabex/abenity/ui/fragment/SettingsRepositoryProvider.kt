/*
 * Resolves a SettingsRepository from the component's Koin container on each call. AbsListFragment
 * invokes it inside a lazy delegate, so resolution happens on first use of appConfig.
 */
package com.evtabex.abenity.ui.fragment

import android.content.ComponentCallbacks
import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import app.repository.SettingsRepository

class SettingsRepositoryProvider(
    private val callbacks: ComponentCallbacks,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<SettingsRepository> {

    override fun invoke(): SettingsRepository = callbacks.getKoin().get(qualifier, parameters)

}
