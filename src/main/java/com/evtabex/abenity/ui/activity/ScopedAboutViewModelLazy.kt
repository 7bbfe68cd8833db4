/*
 * When invoked, supplies the AboutViewModel for the given lifecycle owner through
 * ViewModelLazyFactory, passing on the optional qualifier and parameters. As a Function0 it can
 * serve as a lazy initializer, delaying resolution until first use.
 */
package com.evtabex.abenity.ui.activity

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import org.koin.core.qualifier.Qualifier
import viewmodels.AboutViewModel
import di.ViewModelLazyFactory

class ScopedAboutViewModelLazy(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: Function0<*>?
) : Function0<ViewModel> {

    override fun invoke(): ViewModel {
        return ViewModelLazyFactory.resolveViewModel(
            owner,
            AboutViewModel::class,
            qualifier,
            parameters
        )
    }
}
