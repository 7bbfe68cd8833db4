package di.scope

import org.koin.core.Koin as DependencyContainer
import org.koin.core.parameter.ParametersHolder as ScopeRegistry
import org.koin.core.parameter.emptyParametersHolder
import org.koin.core.scope.Scope as ScopeOwner
import koin.ext.scope

class ScopeContext(
    private val registry: DependencyContainer? = null,
    private val scope: ScopeOwner? = registry?.scope(),
    private val scopeProvider: (() -> ScopeRegistry)? = null
) {

    /**
     * Evaluated once at construction: the provider's registry if given, otherwise a fresh one from
     * emptyParametersHolder.
     */
    private val parameters = scopeProvider?.invoke() ?: emptyParametersHolder()

    fun getParameters(): DependencyContainer? {
        return registry
    }

    fun getRegistry(): ScopeRegistry {
        return parameters
    }

    fun getScope(): ScopeOwner? {
        return scope
    }
}
