/*
 * A Logger at ERROR level whose log discards every message.
 */
package logging

class NoOpLogger : Logger(LogLevel.ERROR) {
    override fun log(level: LogLevel, msg: String) {}
}
