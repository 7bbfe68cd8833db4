package work.constraints

import androidx.work.ListenableWorker
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.Logger

internal val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Reading this property completes the future with failure. The value is the result of set(), false
 * if the future was already completed.
 */
internal val SettableFuture<ListenableWorker.Result>.isFailureSet: Boolean
    get() = setFailed()

/**
 * Reading this completes the future with retry, with the same return rule.
 */
internal val SettableFuture<ListenableWorker.Result>.isRetrySet: Boolean
    get() = setRetry()

// Completes the future with a failure result.
private fun SettableFuture<ListenableWorker.Result>.setFailed(): Boolean {
    return this.set(ListenableWorker.Result.failure())
}

// Completes the future with a retry result.
private fun SettableFuture<ListenableWorker.Result>.setRetry(): Boolean {
    return this.set(ListenableWorker.Result.retry())
}
