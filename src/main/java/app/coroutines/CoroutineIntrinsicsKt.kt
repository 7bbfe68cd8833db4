package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted

/**
 * Creates a continuation that invokes this block with [receiver] when it is first resumed.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Function2<T, Continuation<T>, Any?>.createCoroutine(
    receiver: T,
    completion: Continuation<T>,
): Continuation<*> =
    // The standard library probes the completion for debug tools, lets a compiled suspend lambda
    // create its own fresh instance, and wraps any other function for the completion's context.
    (this as suspend T.() -> T).createCoroutineUnintercepted(receiver, completion)
