package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.jvm.internal.BaseContinuationImpl
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.coroutines.jvm.internal.probeCoroutineCreated

/**
 * Creates a continuation that invokes this block with [receiver] when it is first resumed.
 */
fun <T> Function2<T, Continuation<T>, Any?>.createCoroutine(
    receiver: T,
    completion: Continuation<T>,
): Continuation<*> {
    // The wrapped completion is used from here on, so debug probes can see this coroutine.
    val probeCompletion = probeCoroutineCreated(completion)

    // A compiled suspend lambda supplies its own fresh instance through create. Any other function
    // gets wrapped.
    return if (this is BaseContinuationImpl) {
        this.create(receiver, probeCompletion)
    } else {
        val context = probeCompletion.context
        // The restricted wrapper is valid only with an empty context. Any other context needs the
        // dispatched wrapper.
        if (context === EmptyCoroutineContext)
            UnconfinedCoroutine(probeCompletion, this, receiver)
        else
            DispatchedCoroutine(probeCompletion, context, this, receiver)
    }
}

/**
 * Returns the intercepted continuation when this is a [ContinuationImpl], otherwise this continuation.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> Continuation<T>.intercepted(): Continuation<T> =
    ((this as? ContinuationImpl)?.intercepted() ?: this) as Continuation<T>
