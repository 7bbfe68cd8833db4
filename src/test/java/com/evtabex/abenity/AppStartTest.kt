/*
 * Starts the real application under Robolectric and resolves every definition Koin registered. Any
 * definition that yields null fails the test, with the definition's text as the message. Reading
 * the instance registry needs the KoinInternalApi opt-in. Requiring more than 30 factories keeps
 * an empty graph from passing.
 */
package com.evtabex.abenity

import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.instance.InstanceContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.host.AndroidKeyStoreStandIn

@OptIn(KoinInternalApi::class)
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @After
    fun stopApp() = stopKoin()

    @Test
    fun theAppStartsAndEveryDefinitionResolves() {
        AndroidKeyStoreStandIn.install()
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is TheApplication)
        val koin = GlobalContext.get()
        // toSet removes duplicates, since one factory can be registered under more than one key.
        val factories = koin.instanceRegistry.instances.values.toSet()
        assertTrue(factories.size > 30)
        for (factory in factories) {
            val instance = factory.get(InstanceContext(koin.logger, koin.scopeRegistry.rootScope))
            assertTrue(factory.beanDefinition.toString(), instance != null)
        }
    }
}
