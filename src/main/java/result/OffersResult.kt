package result

/**
 * The outcome of a load that a view model publishes: a Success with its data, an Error with the
 * throwable that ended the load, or Redeemed once a mobile redemption went through. Not sealed: a
 * screen's `when` names only the outcomes its own view model publishes.
 */
abstract class OffersResult<out T> {

    fun isSuccess(): Boolean = this is Success

    /**
     * Throws unless this is a Success; check isSuccess first.
     */
    fun success(): Success<T> = this as Success<T>

    fun getSuccess(): Success<T> = success()

    /**
     * Throws unless this is an Error.
     */
    fun failure(): Error<T> = this as Error<T>

    fun getFailure(): Error<T> = failure()

    class Success<out T>(val data: T) : OffersResult<T>() {
        val value: T get() = data
        fun value(): T = data
        fun get(): T = data
        @JvmName("dataOf")
        fun getData(): T = data
    }

    class Error<out T>(val error: Throwable) : OffersResult<T>() {
        fun value(): Throwable = error
        fun get(): Throwable = error
        fun throwable(): Throwable = error
    }

    object Redeemed : OffersResult<Nothing>()

    companion object {
        fun <T> success(data: T): OffersResult<T> = Success(data)
        fun <T> onSuccess(data: T): OffersResult<T> = Success(data)
        fun error(error: Throwable): OffersResult<Nothing> = Error(error)
        fun failure(error: Throwable): OffersResult<Nothing> = Error(error)
        fun onFailure(error: Throwable): OffersResult<Nothing> = Error(error)
        fun fromItems(items: List<Any?>): OffersResult<List<Any?>> = Success(items)
    }
}
