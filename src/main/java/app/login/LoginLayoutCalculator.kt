/*
 * Measures where several login views sit on screen and stores the pixel offsets between their
 * centers and tops for later use. It does nothing until the inherited isCaptured flag is set.
 * Until a call succeeds, the four offsets keep their previous values, which start at zero.
 */
package app.login

import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

class LoginLayoutCalculator : AnimationValues() {
    var assistanceOffsetX: Float = 0f
        private set
    var registerOffsetX: Float = 0f
        private set
    var offsetY: Float = 0f
        private set
    var registerOffsetY: Float = 0f
        private set

    fun computeOffsets(
        loginAssistance: TextView,
        loginAssistance2: TextView,
        register: Button,
        register2: TextView,
        view: ImageView?,
        openLogin: Button
    ) {
        // Without a captured layout this returns early, so the offsets keep their last values and
        // do not drift toward a layout that has not been recorded.
        if (!isCaptured) return
        // horizontal distance between the centers of the two assistance labels
        val logCoords = IntArray(2)
        loginAssistance.getLocationOnScreen(logCoords)
        val regCoords = IntArray(2)
        loginAssistance2.getLocationOnScreen(regCoords)
        val regBtnCoords = IntArray(2)
        register.getLocationOnScreen(regBtnCoords)
        val regLinkCoords = IntArray(2)
        register2.getLocationOnScreen(regLinkCoords)
        val loginBtnCoords = IntArray(2)
        openLogin.getLocationOnScreen(loginBtnCoords)

        // A center is the left edge from getLocationOnScreen plus half the width, so x 100 and
        // width 80 give 140.
        val logCenterX = logCoords[0] + loginAssistance.width / 2f
        val regCenterX = regCoords[0] + loginAssistance2.width / 2f
        assistanceOffsetX = regCenterX - logCenterX

        val regBtnCenterX = regBtnCoords[0] + register.width / 2f
        val regLinkCenterX = regLinkCoords[0] + register2.width / 2f
        registerOffsetX = regLinkCenterX - regBtnCenterX

        val regTopY = regCoords[1]
        val regLinkTopY = regLinkCoords[1]
        val loginBtnTopY = loginBtnCoords[1]
        // Example: tops of 400, 300 and 240 give registerOffsetY = 60 / 6 = 10 and offsetY = 100 +
        // 10 = 110.
        offsetY = (regTopY - regLinkTopY) + (regLinkTopY - loginBtnTopY) / 6f
        registerOffsetY = (regLinkTopY - loginBtnTopY) / 6f
    }
}
