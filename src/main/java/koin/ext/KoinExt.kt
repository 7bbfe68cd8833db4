package koin.ext

import android.content.ComponentCallbacks
import org.koin.core.Koin
import org.koin.core.KoinComponent
import org.koin.core.context.GlobalContext

fun ComponentCallbacks.getKoin(): Koin {
    // A KoinComponent uses its own getKoin member, which wins over this extension; anything else
    // uses the global context.
    return if (this is KoinComponent) {
        getKoin()
    } else {
        GlobalContext.get().koin
    }
}
