package app.login

/**
 * Where the focus compression of AnimatedLoginView is: playing or finished, in either direction.
 */
enum class CompressionPhase {
    PLAYING_ON_SHOW,
    FINISH_ON_SHOW,
    PLAYING_ON_HIDE,
    FINISH_ON_HIDE
}
