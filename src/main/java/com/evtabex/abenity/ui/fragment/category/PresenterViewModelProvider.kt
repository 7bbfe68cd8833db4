/*
 * Obtains the CouponViewModel for a lifecycle owner through ViewModelLazyFactory, with an optional
 * Koin qualifier and parameters. CategoryFragment calls it lazily, on first use of its presenter.
 */
package com.evtabex.abenity.ui.fragment.category

import androidx.lifecycle.LifecycleOwner
import app.coupon.viewmodel.CouponViewModel
import di.ViewModelLazyFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class PresenterViewModelProvider(
    private val owner: LifecycleOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : Function0<CouponViewModel> {

    override fun invoke(): CouponViewModel = ViewModelLazyFactory.getViewModel(owner, CouponViewModel::class, qualifier,
            parameters)

}
