/*
 * Switches a login panel between a collapsed and an expanded state by fading an overlay frame with
 * one shared ValueAnimator, while setting the visibility and enabled flags of its buttons and
 * labels. bind must run first to look up the views and read the dual-pane flag, then initialize
 * hides the overlay and creates the phase holder. hideLogin moves the phase to PLAYING_SHOW, plays
 * the animator forward and ends in FINISH_SHOW with the input focused. showLogin reverses the
 * animator and ends in FINISH_HIDE with the overlay gone. Subclasses hook in through the open
 * expand and collapse callbacks and through createState, prepareTransition and applyAlpha.
 */
package app.login

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import extensions.disable
import extensions.enable
import extensions.hide
import extensions.requestSoftInput
import extensions.show
import extensions.showIf
import extensions.showSoftInput
import res.IdRes
import res.ResourceBools

class LoginPanel {
    protected lateinit var btnOpenLogin: Button

    /**
     * Holds the current AnimPhase. It is null until initialize runs, and both showLogin and
     * hideLogin dereference it with !!, so they must come after initialize.
     */
    protected var state: EditTextState? = null
        private set

    /**
     * Created lazily by the first hideLogin and reused in both directions afterwards.
     */
    private var animator: ValueAnimator? = null

    private var loginAssistance: TextView? = null
    private var registerHint: TextView? = null
    private var registerLink: TextView? = null

    protected var btnOpenRegister: Button? = null
        private set

    protected var overlayFrame: FrameLayout? = null
        private set

    private var inputField: EditText? = null

    protected var btnRegister: Button? = null
        private set

    private var headerImage: ImageView? = null
    private var loginContainer: LinearLayout? = null
    private var registerContainer: LinearLayout? = null

    /**
     * Stays true unless bind reads the dualPane resource as false.
     */
    private var isDualPane: Boolean = true

    protected lateinit var headerOpened: View

    private var footer: View? = null

    /**
     * Returns this so that bind and initialize can be chained. It must precede initialize, because
     * initialize reads the lateinit headerOpened.
     */
    fun bind(parent: View): LoginPanel {
        registerContainer = parent.findViewById(IdRes.registerContainer)
        loginContainer = parent.findViewById(IdRes.loginContainer)
        overlayFrame = parent.findViewById(IdRes.overlayFrame)
        inputField = parent.findViewById(IdRes.inputField)
        btnOpenLogin = parent.findViewById(IdRes.btnOpenLogin)
        btnRegister = parent.findViewById(IdRes.btnRegister)
        loginAssistance = parent.findViewById(IdRes.loginAssistance)
        registerHint = parent.findViewById(IdRes.registerHint)
        registerLink = parent.findViewById(IdRes.registerLink)
        headerImage = parent.findViewById(IdRes.headerImage)
        btnOpenRegister = parent.findViewById(IdRes.btnOpenRegister)
        headerOpened = parent.findViewById(IdRes.headerOpened)
        isDualPane = parent.resources.getBoolean(ResourceBools.dualPane)
        return this
    }

    /**
     * The overlay starts disabled and hidden, which matches the FINISH_HIDE-like resting state
     * that hideLogin expects before it expands.
     */
    fun initialize() {
        overlayFrame?.disable()
        overlayFrame?.hide()
        state = createState()
        headerOpened.showIf(isDualPane)
        footer?.showIf(isDualPane)
    }

    protected open fun createState(): EditTextState {
        return EditTextState()
    }

    fun showLogin() {
        btnRegister?.visibility = View.VISIBLE
        btnRegister?.isEnabled = true

        btnOpenLogin.visibility = View.VISIBLE
        btnOpenLogin.isEnabled = true

        loginAssistance?.visibility = View.VISIBLE
        loginAssistance?.isEnabled = true

        registerHint?.visibility = View.VISIBLE
        registerHint?.isEnabled = true

        registerLink?.visibility = View.VISIBLE
        registerLink?.isEnabled = true

        btnOpenRegister?.visibility = View.VISIBLE
        btnOpenRegister?.isEnabled = true

        registerContainer?.visibility = View.GONE
        registerContainer?.isEnabled = false

        loginContainer?.visibility = View.VISIBLE
        loginContainer?.isEnabled = true

        // Only a panel that is shown or still showing gets collapsed. From a HIDE phase, the call
        // only resets the view flags above and returns.
        if (!(state!!.state == AnimPhase.FINISH_SHOW) && !(state!!.state == AnimPhase.PLAYING_SHOW)) return

        state!!.state = AnimPhase.PLAYING_HIDE

        // Passing the guard means hideLogin already set a SHOW phase, and that same call creates
        // the animator, so the !! holds here.
        val anim = animator!!
        // Both directions share this animator, so the expand listener is dropped first. Otherwise
        // its end handler would also run and set FINISH_SHOW.
        anim.removeAllListeners()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                onCollapseEnd()

                btnOpenRegister?.isEnabled = state!!.state != AnimPhase.PLAYING_HIDE
                state!!.state = AnimPhase.FINISH_HIDE
                overlayFrame?.isEnabled = false
                overlayFrame?.visibility = View.GONE

                btnRegister?.visibility = View.VISIBLE
                btnRegister?.isEnabled = true

                btnOpenLogin.visibility = View.VISIBLE
                btnOpenLogin.isEnabled = true

                loginAssistance?.visibility = View.VISIBLE
                loginAssistance?.isEnabled = true

                registerHint?.visibility = View.VISIBLE
                registerHint?.isEnabled = true

                registerLink?.visibility = View.VISIBLE
                registerLink?.isEnabled = true

                btnOpenRegister?.visibility = View.GONE
                btnOpenRegister?.isEnabled = false
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
                onCollapseStart()
            }
        })
        // If the expansion is still running, reverse() runs the progress back from its current
        // value, so the overlay fades out from its present alpha instead of jumping to 1.
        anim.reverse()

        showKeyboard()
    }

    protected open fun onCollapseStart() {
    }

    /**
     * Shows loginAssistance again, because the expand end handler sets it to GONE.
     */
    protected open fun onCollapseEnd() {
        loginAssistance?.show()
    }

    fun showKeyboard() {
        inputField?.showSoftInput()
    }

    fun hideLogin() {
        btnRegister?.visibility = View.GONE
        btnRegister?.visibility = View.INVISIBLE

        btnRegister?.isEnabled = false

        btnOpenLogin.visibility = View.VISIBLE
        btnOpenLogin.isEnabled = true

        loginAssistance?.visibility = View.VISIBLE
        loginAssistance?.isEnabled = true

        registerHint?.visibility = View.VISIBLE
        registerHint?.isEnabled = true

        registerLink?.visibility = View.VISIBLE
        registerLink?.isEnabled = true

        btnOpenRegister?.visibility = View.VISIBLE
        btnOpenRegister?.isEnabled = true

        // Expansion starts only from a hidden or hiding phase. Repeated calls while showing leave
        // the running animation alone.
        if (!(state!!.state == AnimPhase.FINISH_HIDE) && !(state!!.state == AnimPhase.PLAYING_HIDE)) return

        state!!.state = AnimPhase.PLAYING_SHOW

        overlayFrame?.show()

        // The layout is captured once, and later expansions reuse it.
        if (!state!!.isCaptured) prepareTransition()

        if (animator == null) {
            // The animation runs from 0 to 1 over 50 ms. It is built only once, so later changes
            // to these settings apply only on a fresh panel.
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                duration = 50
                interpolator = DecelerateInterpolator()
                addUpdateListener { valueAnimator ->
                    val progress = valueAnimator.animatedValue as Float
                    // Progress 0.25 gives an opened alpha of 0.25 and a closed alpha of 0.75.
                    applyAlpha(progress, 1f - progress)
                }
            }
        }

        val anim = animator!!
        // Removes the collapse listener from an earlier showLogin, so that its handler does not
        // mark the panel FINISH_HIDE when this run ends.
        anim.removeAllListeners()
        anim.addListener(object : Animator.AnimatorListener {
            override fun onAnimationCancel(animator: Animator) {
            }

            override fun onAnimationEnd(animator: Animator) {
                onExpandEnd()
                overlayFrame?.enable()

                btnOpenRegister?.enable()

                // Focus and the soft-input request come after the overlay is enabled, and before
                // the phase becomes FINISH_SHOW.
                focusInput()
                state!!.state = AnimPhase.FINISH_SHOW

                loginAssistance?.visibility = View.GONE
                loginAssistance?.isEnabled = false

                registerHint?.visibility = View.GONE
                registerHint?.isEnabled = false

                btnOpenRegister?.visibility = View.VISIBLE
                btnOpenRegister?.isEnabled = true

                btnOpenLogin.visibility = View.VISIBLE
                btnOpenLogin.isEnabled = true
            }

            override fun onAnimationRepeat(animator: Animator) {
            }

            override fun onAnimationStart(animator: Animator) {
                onExpandStart()
            }
        })
        // start() plays the animation forward from 0 even if a reverse is in progress, unlike the
        // reverse() used for collapsing.
        anim.start()
    }

    protected open fun onExpandStart() {
        // Makes sure the label is visible while fading. The end handler then hides it.
        loginAssistance?.show()
    }

    protected open fun onExpandEnd() {
    }

    fun focusInput() {
        inputField?.requestFocus()
        inputField?.requestSoftInput()
    }

    /**
     * Records the layout of the input field and the open-login button in the state. The header
     * image is set up only if that capture succeeded.
     */
    protected open fun prepareTransition() {
        state!!.captureLayout(inputField, btnOpenLogin)
        headerImage?.let {
            if (state!!.isCaptured) {
                // The pivot sits at the top center, so any scale or rotation applied to the header
                // is anchored there. Integer division means a width of 301 gives pivotX 150.
                it.pivotX = (it.width / 2).toFloat()
                it.pivotY = 0f
            }
        }
    }

    /**
     * The base version uses only the opened alpha and ignores alphaClosed, which is there for
     * overrides that fade a second set of views.
     */
    protected open fun applyAlpha(alphaOpened: Float, alphaClosed: Float) {
        overlayFrame?.alpha = alphaOpened
    }

    companion object
}
