package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.RestrictedContinuationImpl

/**
 * Runs [block] with [receiver] on the first resumption; used when the context is empty.
 */
@Suppress("UNCHECKED_CAST")
internal class UnconfinedCoroutine<T>(
    completion: Continuation<T>?,
    private val block: Function2<T, Continuation<T>, Any?>,
    private val receiver: T,
) : RestrictedContinuationImpl(completion as Continuation<Any?>) {
    /**
     * Label 0 means not started, 1 means the block has run and may be suspended, and 2 means done.
     */
    private var label = 0

    protected override fun invokeSuspend(result: Result<Any?>): Any? {
        return when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is thrown before the block runs.
                result.getOrThrow()

                (block as Function2<T, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            // The suspended block's result arrives here and is returned to the completion.
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
