package di.scope

import org.koin.core.Koin
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope as KoinScope
import koin.ext.scope

class ScopeContext(
    private val koin: Koin? = null,
    private val scope: KoinScope? = koin?.scope(),
    private val parametersProvider: (() -> ParametersHolder)? = null
) {

    /**
     * Evaluated once at construction: the provider's parameters if given, otherwise a fresh holder
     * from emptyParametersHolder.
     */
    private val parameters = parametersProvider?.invoke() ?: emptyParametersHolder()

    fun getKoin(): Koin? {
        return koin
    }

    fun getParameters(): ParametersHolder {
        return parameters
    }

    fun getScope(): KoinScope? {
        return scope
    }
}
