package di

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import koin.ext.scope
import org.koin.androidx.viewmodel.resolveViewModel as koinViewModel
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier
import kotlin.reflect.KClass

/**
 * Resolves a Koin view model for an owner that is also a ViewModelStoreOwner (a fragment or an
 * activity), so the instance lives as long as that owner.
 */
object ViewModelLazyFactory {

    @OptIn(KoinInternalApi::class)
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> getViewModel(
        owner: LifecycleOwner,
        clazz: KClass<T>,
        qualifier: Qualifier?,
        parameters: Function0<*>?
    ): T = koinViewModel(
        clazz,
        (owner as ViewModelStoreOwner).viewModelStore,
        extras = CreationExtras.Empty,
        qualifier = qualifier,
        scope = GlobalContext.get().scope(),
        parameters = parameters as ParametersDefinition?
    )

    fun resolveViewModel(owner: LifecycleOwner, clazz: KClass<out ViewModel>, qualifier: Qualifier?, parameters: Function0<*>?): ViewModel =
        getViewModel(owner, clazz, qualifier, parameters)
}
