/*
 * Adds registration links, a registration button and optional renew buttons to the animated login
 * screen, with their visibility tied to the show and hide lifecycle. It supplies a
 * LoginLayoutCalculator as the animation state and has it measure offsets for six views. It then
 * slides the assistance text and the registration button by those offsets, scaled by usePercent.
 * Each override calls its super first and then adjusts its own views.
 */
package app.login

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.R
import extensions.hide
import extensions.setVisible
import extensions.show

class RegistrationView : AnimatedLoginView() {

    /**
     * Read from a boolean resource in onViewsBound; false until then.
     */
    private var useRenew = false

    private lateinit var loginAssistance: TextView
    private lateinit var loginAssistance2: TextView
    private lateinit var registration: Button
    private lateinit var registration2: TextView
    private lateinit var openLoginView: Button
    /**
     * Index 0 is renewCompanyCode and index 1, also last(), is renewAccount; this class only ever
     * shows renewAccount.
     */
    private lateinit var renewButtons: List<View>

    private lateinit var registrationAnimationValues: LoginLayoutCalculator

    override fun setupAnimationState(): AnimationValues {
        // super still stores its own AnimationValues in animState; the calculator returned here is
        // a separate instance that this class reads its offsets from.
        super.setupAnimationState()
        registrationAnimationValues = LoginLayoutCalculator()
        return registrationAnimationValues
    }

    override fun onViewsBound(root: View): BaseLoginAnimator {
        super.onViewsBound(root)

        loginAssistance = root.findViewById(R.id.regTopLeft)
        loginAssistance2 = root.findViewById(R.id.regTopRight)
        registration = root.findViewById(R.id.regBottomLeft)
        registration2 = root.findViewById(R.id.regBottomRight2)
        openLoginView = root.findViewById(R.id.open_login_view_button)
        renewButtons = listOf(
            root.findViewById(R.id.renewCompanyCode),
            root.findViewById(R.id.renewAccount)
        )

        useRenew = root.resources.getBoolean(R.bool.login_use_renew)
        return this
    }

    override fun captureFieldPositions() {
        super.captureFieldPositions()
        registrationAnimationValues.computeOffsets(
            loginAssistance,
            loginAssistance2,
            registration,
            registration2,
            imageIcon,
            openLoginView
        )
    }

    override fun setupLayout() {
        super.setupLayout()
        // renewAccount visibility follows useRenew, while renewCompanyCode is hidden outright.
        renewButtons[1].setVisible(useRenew)
        renewButtons[0].hide()
    }

    override fun onShowStarted() {
        super.onShowStarted()
        registration.show()
    }

    override fun onHideFinished() {
        super.onHideFinished()
        registration.hide()
    }

    override fun onShowFinished() {
        super.onShowFinished()
        // The renew button appears only once the show animation ends, and onHideStarted hides it
        // as soon as a hide begins.
        if (useRenew) {
            renewButtons.last().show()
        }
    }

    override fun onHideStarted() {
        super.onHideStarted()
        if (useRenew) {
            renewButtons.last().hide()
        }
    }

    override fun applyAlpha(animPercent: Float, usePercent: Float) {
        super.applyAlpha(animPercent, usePercent)
        // usePercent scales each stored offset. Example: assistanceOffsetX 40 at usePercent 0.5
        // gives a translationX of 20.
        loginAssistance.translationX = usePercent * registrationAnimationValues.assistanceOffsetX
        // The assistance text moves vertically by offsetY, while the registration button has its
        // own registerOffsetY; at usePercent 0 both sit at their laid-out positions.
        loginAssistance.translationY = usePercent * registrationAnimationValues.offsetY

        registration.translationX = usePercent * registrationAnimationValues.registerOffsetX
        registration.translationY = usePercent * registrationAnimationValues.registerOffsetY
    }
}
