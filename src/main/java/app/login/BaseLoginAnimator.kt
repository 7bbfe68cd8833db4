/*
 * Drives the fade between a login button and a login form for subclasses that supply an
 * AnimationState. Callers bind views with onViewsBound, then call setupLayout, which creates the
 * AnimationState that showForm and hideForm assert is present. Both share one 0-to-1
 * ValueAnimator: showForm creates it and plays it forward, and hideForm reverses it. Each call
 * swaps in its own end listener. The AnimPhase held in the AnimationState blocks repeated shows
 * and hides. The subclass hook methods run at the start and end of each run.
 */
package app.login

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import extensions.hide
import extensions.hideFully
import extensions.hideInputLayout
import extensions.prepareLayout
import extensions.resetLayout
import extensions.setVisibleWithFade
import extensions.show

 abstract class BaseLoginAnimator {

    protected lateinit var showContainer: ConstraintLayout
    private lateinit var usernameLayout: ViewGroup
    private lateinit var passwordLayout: ViewGroup
    protected var btnSecondary: Button? = null
        private set
    protected lateinit var btnOpenLogin: Button
    private var imageLogo: ImageView? = null
    private var textTitle: TextView? = null
    private var textSubtitle: TextView? = null
    private var textFooter: TextView? = null
    protected var imageIcon: ImageView? = null
        private set
    protected lateinit var btnSign: Button
    protected var viewTop: View? = null
    private var viewBottom: View? = null

    private var animator: ValueAnimator? = null
    private var shouldAnimate = true

    /**
     * Stays null until setupLayout runs; every later use asserts non-null.
     */
    private var animState: AnimationState? = null
        private set

    protected abstract fun setupAnimationState(): AnimationState

    companion object{

                    /**
                     * Used as the duration of both directions, because hideForm replays the same
                     * animator in reverse.
                     */
                    const val HIDE_DURATION = 50L
        }

    /**
     * Returns this so callers can chain calls. Views looked up into nullable fields are optional
     * in the layout, while the lateinit ones must exist.
     */
    open fun onViewsBound(parent : View) : BaseLoginAnimator {
        // -- BIND -- //

        showContainer               = parent.findViewById(R.id.linearShowForm)
        usernameLayout              = parent.findViewById<ViewGroup>(R.id.etUser)
        passwordLayout              = parent.findViewById<ViewGroup>(R.id.etPass)
        btnSecondary                = parent.findViewById<Button>(R.id.btnV3Dir)
        btnOpenLogin                = parent.findViewById<Button>(R.id.btnOpenLogin)
        imageLogo                   = parent.findViewById<ImageView>(R.id.imageLogo)
        textTitle                   = parent.findViewById<TextView>(R.id.textTitle)
        textSubtitle                = parent.findViewById<TextView>(R.id.textSubtitle)
        textFooter                  = parent.findViewById<TextView>(R.id.textFooter)
        imageIcon                   = parent.findViewById<ImageView>(R.id.imageIcon)
        btnSign                     = parent.findViewById<Button>(R.id.btnSign)
        viewTop                     = parent.findViewById<View>(R.id.viewTop)

        shouldAnimate = parent.resources.getBoolean(R.bool.shouldAnimate)

        return this
    }

    /**
     * Must run after onViewsBound and before showForm or hideForm.
     */
    open fun setupLayout(){
        showContainer.resetLayout()
        showContainer.prepareLayout()

        animState = setupAnimationState()

        // Prepare views for animation
        viewTop?.setVisibleWithFade(shouldAnimate)
        viewBottom?.setVisibleWithFade(shouldAnimate)

        val state = animState
        // With animation turned off in resources, the container gets its horizontal bias set
        // directly to the state's ratio, 0.4.
        if (state != null && !shouldAnimate) {
            val updatedParam = showContainer.layoutParams as ConstraintLayout.LayoutParams
            updatedParam.horizontalBias = state.ratio
            showContainer.layoutParams = updatedParam
        }
    }

    /**
     * The visibility changes above the phase check run even when the check then returns.
     */
    fun showForm(){
        btnSecondary?.visibility = View.VISIBLE
        btnSecondary?.isEnabled = true

        btnOpenLogin.visibility = View.INVISIBLE
        btnOpenLogin.visibility = View.GONE

        textTitle?.visibility = View.VISIBLE
        textSubtitle?.visibility = View.VISIBLE
        textFooter?.visibility = View.VISIBLE

        val pState = animState!!
        // Ignore if already changing or revealed
        if (pState.phase != AnimPhase.FINISH_HIDE && pState.phase != AnimPhase.PLAYING_HIDE) return
        // The phase is set before the animation starts, so a second call during playback stops at
        // the guard.
        pState.phase = AnimPhase.PLAYING_SHOW

        showContainer.hide()

        // Capture initial field positions
        if (!pState.isCaptured) captureFieldPositions()

        // Only created here, which is why hideForm can only reach the animator after a show has
        // set the phase to a shown state.
        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = HIDE_DURATION
                interpolator = DecelerateInterpolator()
                addUpdateListener(::updateAlphaFromAnimator)
            }
        }

        // Make sure no duplicate listeners
        animator!!.removeAllListeners()
        // removeAllListeners only clears Animator listeners, so the update listener added at
        // creation keeps mapping values to alpha.
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                onShowStarted()

            }

            override fun onAnimationEnd(animation: Animator) {
                onShowFinished()

                showContainer.show()
                btnSign.show()

                // Marks the form as shown only once the fade has finished; hideForm accepts both
                // this phase and PLAYING_SHOW.
                animState!!.phase = AnimPhase.FINISH_SHOW


                btnSecondary?.show()

                btnOpenLogin.visibility = View.GONE
                textTitle?.visibility = View.VISIBLE
                textSubtitle?.visibility = View.VISIBLE
                textFooter?.visibility = View.VISIBLE

            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        animator!!.start()
    }

    /**
     * Captures initial positions and offsets of input fields for animation.
     */
    protected open fun captureFieldPositions() {

        // May leave the state uncaptured if the username box has zero width, so the next showForm
        // tries again.
        animState!!.captureLayout(usernameLayout, passwordLayout, btnOpenLogin)

        // Optional icon scale center
        imageIcon?.let {
            // Scales from the icon's top edge at its horizontal centre, so a width of 96 gives
            // pivotX 48.
            if (animState!!.isCaptured) {
                it.pivotX = (it.width / 2).toFloat()
                it.pivotY = 0f
            }
        }
    }
    protected open fun onHideStarted() {}
    protected open fun onHideFinished() {
        textTitle?.hide()
    }
    /** Hooks for subclasses */
    protected open fun onShowStarted() {
        textTitle?.hide()
    }
    protected open fun onShowFinished() {}
    /**
     * Updates alpha of form containers based on animation fraction.
     */
    protected open fun applyAlpha(alpha: Float, otherAlpha: Float) {
        showContainer.alpha = alpha
    }
    /**
     * Extracts the float animation value and applies it to form alpha.
     */
    private fun updateAlphaFromAnimator(valueAnimator: ValueAnimator) {
        // At a value of 0.3, applyAlpha gets 0.3 and 0.7. During hideForm's reverse, the value
        // falls toward 0 and the container fades out.
        val value = valueAnimator.animatedValue as Float
        applyAlpha(value, 1f - value)
    }
    open fun hideInputLayouts() {
        usernameLayout.hideInputLayout()
        passwordLayout.hideInputLayout()
    }

    /**
     * The phase check lets a hide interrupt a show that is still playing. It ignores a hide when
     * the form is already hidden or hiding.
     */
    open fun hideForm(){

        btnOpenLogin.visibility = View.VISIBLE
        btnOpenLogin.isEnabled = true
        textTitle?.visibility = View.VISIBLE
        textSubtitle?.visibility = View.VISIBLE
        textFooter?.visibility = View.VISIBLE
        val pState = animState!!
        // Ignore if already hiding or hidden
        if (pState.phase != AnimPhase.FINISH_SHOW && pState.phase != AnimPhase.PLAYING_SHOW) return
        pState.phase = AnimPhase.PLAYING_HIDE

        // Make sure no duplicate listeners
        animator!!.removeAllListeners()
        animator!!.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
                onHideStarted()
            }

            override fun onAnimationEnd(animation: Animator) {
                onHideFinished()
                // Reads the phase before it is reset below. The sign button stays enabled only if
                // the phase has moved off PLAYING_HIDE by the time the end callback runs.
                btnSign.isEnabled = animState!!.phase != AnimPhase.PLAYING_HIDE

                animState!!.phase = AnimPhase.FINISH_HIDE

                showContainer.isEnabled = false
                showContainer.hideFully()
                textTitle?.visibility = View.VISIBLE
                textSubtitle?.visibility = View.VISIBLE
                textFooter?.visibility = View.VISIBLE
            }

            override fun onAnimationCancel(animation: Animator) {

            }

            override fun onAnimationRepeat(animation: Animator) {

            }
        })

        // reverse runs the animator from its current value back toward 0, so the fade-out starts
        // wherever a show in progress has reached.
        animator!!.reverse()

        // Runs as soon as the reverse begins, not when it ends.
        hideInputLayouts()
    }
}
