/*
 * Finds the Koin container for an Android component, using the component's own container when it
 * is a KoinComponent and the global context otherwise, and exposes a container's root scope.
 */
package koin.ext

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinComponent
import org.koin.core.context.GlobalContext
import org.koin.core.scope.Scope

fun ComponentCallbacks.getKoin(): Koin {
    return if (this is KoinComponent) {
        getKoin()
    } else {
        GlobalContext.get()
    }
}

/**
 * The root scope, where the app's definitions live.
 */
@OptIn(KoinInternalApi::class)
fun Koin.scope(): Scope = scopeRegistry.rootScope
