/*
 * Holds one EditText's width and vertical offset relative to the open-login button, along with an
 * AnimPhase that starts at FINISH_HIDE.
 */
package app.login

import android.widget.Button
import android.widget.EditText

open class EditTextState {
        private var buttonWidth : Int = 0
        private var fieldWidth : Int = 0
        private var buttonOffsetY = 0f
        private var fieldOffsetY = 0f
        var isCaptured: Boolean = false
            private set

        var state: AnimPhase = AnimPhase.FINISH_HIDE

        fun captureLayout(
            text: EditText?,
            btnOpenLogin: Button
        ) {
            // For a null text, the width is null rather than 0, so it passes this check. Only
            // buttonWidth is then stored, and isCaptured stays false.
            if (text?.width == 0) return
            buttonWidth = btnOpenLogin.width
            if (text != null) {
                fieldWidth = text.width

                val location = IntArray(2)
                btnOpenLogin.getLocationOnScreen(location)
                val btnY: Int = location[1]

                val locText = IntArray(2)
                text.getLocationOnScreen(locText)

                // Never filled, so its offset stays zero
                val locTitle = IntArray(2)

                fieldOffsetY = (locTitle[1] - locText[1]).toFloat()
                buttonOffsetY = (btnY - locTitle[1]).toFloat()

                isCaptured = true
            }
        }

    }
