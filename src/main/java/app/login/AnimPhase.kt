package app.login

/**
 * Where the login form's show/hide animation is: playing or finished, in either direction.
 */
enum class AnimPhase {
    PLAYING_SHOW,
    FINISH_SHOW,
    PLAYING_HIDE,
    FINISH_HIDE
}
