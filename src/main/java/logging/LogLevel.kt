package logging

/**
 * Logger levels, lowest first: a logger at one level takes that level and every one above it.
 */
enum class LogLevel { DEBUG, INFO, ERROR }
