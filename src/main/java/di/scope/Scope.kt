package di.scope

import app.config.BeanDefinition

/**
 * Base of the instance scopes: resolve decides when createInstance builds a new instance from the
 * bean definition.
 */
internal abstract class Scope(private val beanDefinition: BeanDefinition) {

    abstract fun resolve(context: ScopeContext): Any

    protected fun createInstance(context: ScopeContext): Any =
        beanDefinition.definition(context.getScope()!!, context.getParameters())!!
}
