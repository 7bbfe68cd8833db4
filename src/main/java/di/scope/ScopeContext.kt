package di.scope

import container.DependencyContainer
import owner.ScopeOwner
import params.RegistryFactory
import params.ScopeRegistry

class ScopeContext(
    private val registry: DependencyContainer? = null,
    private val scope: ScopeOwner? = registry?.defaultScope(),
    private val scopeProvider: (() -> ScopeRegistry)? = null
) {

    /**
     * Evaluated once at construction: the provider's registry if given, otherwise a fresh one from
     * RegistryFactory.
     */
    private val parameters = scopeProvider?.invoke() ?: RegistryFactory.create()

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
