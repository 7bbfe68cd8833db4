/*
 * Tracks the login animation phase and measures where the login fields and open-login button sit
 * on screen. captureLayout stores their widths and vertical gaps once the views have been laid
 * out.
 */
package app.login

import android.view.ViewGroup
import android.widget.Button

abstract class AnimationState {

    private var buttonWidth = 0
    private var fieldWidth = 0
    private var buttonOffsetY = 0f
    private var fieldOffsetY = 0f
    private var captured = false
    private var state: AnimPhase = AnimPhase.FINISH_HIDE

    val ratio: Float = 0.4f

    val isCaptured: Boolean
        get() = captured

    var phase: AnimPhase
        get() = state
        set(phase) {
            state = phase
        }

    /**
     * Returns early while the username box has zero width, so isCaptured stays false and a later
     * call can retry. The gaps are differences in screen Y: a username at 400, a password at 520
     * and a button at 700 give fieldOffsetY 120 and buttonOffsetY 180.
     */
    fun captureLayout(
        usernameTextBox: ViewGroup,
        passwordTextBox: ViewGroup,
        btnOpenLogin: Button
    ) {
        if (usernameTextBox.width == 0) return
        buttonWidth = btnOpenLogin.width
        fieldWidth = usernameTextBox.width

        val location = IntArray(2)
        btnOpenLogin.getLocationOnScreen(location)
        val btnY = location[1]

        val locUsername = IntArray(2)
        usernameTextBox.getLocationOnScreen(locUsername)
        val locPassword = IntArray(2)
        passwordTextBox.getLocationOnScreen(locPassword)
        fieldOffsetY = (locPassword[1] - locUsername[1]).toFloat()
        buttonOffsetY = (btnY - locPassword[1]).toFloat()
        captured = true
    }
}
