package com.evtabex.abenity

import app.data.LocalStorage
import org.junit.After
import org.junit.Before
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.RuntimeEnvironment
import stub.server.StubServer
import stubs.host.AndroidKeyStoreStandIn

/** What the tests against the stub server share: the app, a fresh server and key store for each test, Koin stopped after it. */
abstract class WithStubServer {
    protected val app = RuntimeEnvironment.getApplication()
    protected val storage: LocalStorage get() = GlobalContext.get().get()
    protected val stub get() = StubServer.start().data()

    @After
    fun stopApp() = stopKoin()

    @Before
    fun setUp() {
        AndroidKeyStoreStandIn.install()
        StubServer.start().reset()
    }
}
