package logging

import timber.log.Timber

/**
 * Base logger that routes messages to [log] with their level.
 */
abstract class Logger(private val level: LogLevel) {
    abstract fun log(level: LogLevel, msg: String)
    fun getLevel(): LogLevel = level
    fun isLoggable(lvl: LogLevel) = level <= lvl
    /**
     * Level filtering is up to log implementations; these helpers forward every message without
     * checking isLoggable.
     */
    fun debug(msg: String) = log(LogLevel.DEBUG, msg)
    fun info(msg: String) = log(LogLevel.INFO, msg)
    fun error(msg: String) = log(LogLevel.ERROR, msg)

    /**
     * The app's static logging calls, sent to Timber.
     */
    companion object {
        fun log(msg: String) = Timber.d(msg)
        fun logError(t: Throwable) = Timber.e(t)
        fun logException(t: Throwable) = Timber.e(t)
        fun logException(t: Throwable, msg: String) = Timber.e(t, msg)
        fun error(t: Throwable) = Timber.e(t)
        fun d(t: Throwable, msg: String) = Timber.d(t, msg)

        /**
         * Tags the next call, as in Logger.tag("Screen").error(e).
         */
        fun tag(tag: String) = apply { Timber.tag(tag) }
    }
}

fun Throwable.logError() = Logger.logError(this)
