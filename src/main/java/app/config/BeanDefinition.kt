package app.config

/**
 * A Koin definition of any type, as the instance scopes in di.scope hold it.
 */
typealias BeanDefinition = org.koin.core.definition.BeanDefinition<*>
