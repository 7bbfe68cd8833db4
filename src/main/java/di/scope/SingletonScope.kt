/*
 * Creates the instance on the first resolve and returns that same instance afterwards, ignoring
 * the context of later calls.
 */
package di.scope

import app.config.BeanDefinition

internal class SingletonScope(
    beanDefinition: BeanDefinition
) : Scope(beanDefinition) {

    private var instance: Any? = null

    override fun resolve(context: ScopeContext): Any {
        if (instance == null) {
            instance = createInstance(context)
        }
        return instance ?: error("Single instance created couldn't return value")
    }
}
