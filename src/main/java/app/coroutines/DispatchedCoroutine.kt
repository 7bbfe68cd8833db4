package app.coroutines

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Runs [block] with [receiver] on the first resumption within the given [context].
 */
@Suppress("UNCHECKED_CAST")
internal class DispatchedCoroutine<T>(
    completion: Continuation<T>,
    context: CoroutineContext,
    private val block: Function2<T, Continuation<T>, Any?>,
    private val receiver: T,
) : ContinuationImpl(completion as Continuation<Any?>, context) {
    /**
     * Label 0 means not started, 1 means the block has run and may be suspended, and 2 means done.
     */
    private var label = 0
    protected override fun invokeSuspend(result: Result<Any?>): Any? {

        return when (label) {
            0 -> {
                label = 1
                // A failure passed to the first resume is thrown before the block runs, inside the
                // given context.
                result.getOrThrow()

                (block as Function2<T, Continuation<Any?>, Any?>).invoke(receiver, this)
            }
            // The result of the block resuming after a suspension is passed on to the completion.
            1 -> {
                label = 2
                result.getOrThrow()
            }
            else -> throw IllegalStateException("This coroutine had already completed".toString())
        }
    }
}
