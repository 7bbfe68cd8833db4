/*
 * Resolves every request by creating a new instance, caching nothing.
 */
package di.scope

import app.config.BeanDefinition

internal class FactoryScope(
    beanDefinition: BeanDefinition
) : Scope(beanDefinition) {

    override fun resolve(context: ScopeContext): Any {
        return createInstance(context)
    }
}
