/*
 * Shrinks the login frame and shifts the headline, fragment and top view while the password or
 * caller field has focus, then plays the same animation backwards when focus leaves. One
 * ValueAnimator running from 0 to 1 drives updateViewsForAnimation, which scales the baseline
 * sizes, bias and margin kept in the shared AnimationValues. start() plays it forward for show and
 * reverse() plays it backward for hide. compressionPhase in that state gates each call.
 * setupAnimationState and onViewsBound must run before either play method.
 */
package app.login

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.R
import com.google.android.material.textfield.TextInputEditText
import extensions.onFocus

open class AnimatedLoginView : BaseLoginAnimator() {
    /**
     * Created lazily by prepAnimator and reused for every show and hide, so its one update
     * listener stays attached while the end listener is swapped on each run.
     */
    private var animator: ValueAnimator? = null
    private var frame: FrameLayout? = null
    private var password: TextInputEditText? = null
    private var caller: TextInputEditText? = null
    private var fragment: FrameLayout? = null

    private var rootLayout: ConstraintLayout? = null
    private lateinit var titleOverlay: View
    /**
     * Set only by setupAnimationState; the play methods and prepAnimator dereference it with !!,
     * so calling them before that throws a NullPointerException.
     */
    private var animState: AnimationValues? = null

    override fun setupAnimationState(): AnimationValues {
        val state = AnimationValues()
        animState = state
        return state
    }

    fun playShowAnimation() {
        // Runs only from a finished or in-progress hide, so repeated focus events while already
        // showing do nothing.
        if (animState!!.compressionPhase != CompressionPhase.FINISH_ON_HIDE && animState!!.compressionPhase != CompressionPhase.PLAYING_ON_HIDE) {
            return
        }
        animState!!.compressionPhase = CompressionPhase.PLAYING_ON_SHOW
        prepAnimator()
        animator!!.apply {
            // Dropping the previous run's end listener keeps a stale hide listener from
            // overwriting the phase; the update listener sits in a separate list and survives.
            removeAllListeners()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animState?.compressionPhase = CompressionPhase.FINISH_ON_SHOW
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            start()
        }
    }

    fun playHideAnimation() {
        if (animState!!.compressionPhase != CompressionPhase.FINISH_ON_SHOW && animState!!.compressionPhase != CompressionPhase.PLAYING_ON_SHOW) {
            return
        }
        animState?.compressionPhase = CompressionPhase.PLAYING_ON_HIDE
        prepAnimator()
        animator!!.apply {
            removeAllListeners()
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    animState?.compressionPhase = CompressionPhase.FINISH_ON_HIDE
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }

            })
            // reverse() plays from the current value back to 0, so a hide that interrupts a show
            // shrinks back from wherever the show had reached.
            reverse()
        }
    }

    /**
     * Each value comes from the stored baseline, not the current layout, so frames don't compound.
     * Example: baseline height 1000 at animPercent 0.5 gives 1000 × (1 − 0.15) = 850; at 1 the
     * frame reaches 700 while bias and top margin reach half.
     */
    private fun updateViewsForAnimation(animPercent: Float, remainingPercent: Float) {
        val frameHeight = animState?.let { state ->
            state.frameHeight * (1 - (animPercent * 0.3))
        }
        val frameWidth = animState?.let { state ->
            state.frameWidth * (1 - (animPercent * 0.3))
        }
        val horizontalBiasAmount = animState?.let { state ->
            state.horizontalBias * (1 - (animPercent * 0.5))
        }
        val viewTopMargin = animState?.let { state ->
            state.topMargin * (1 - (animPercent * 0.5))
        }

        titleOverlay.apply {
            // Assigning layoutParams back, rather than only mutating them, makes the view request
            // a new layout.
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                horizontalBiasAmount?.let { this.horizontalBias = it.toFloat() }
            }
        }

        fragment?.let { fragment ->
            val fragmentParams = fragment.layoutParams as ConstraintLayout.LayoutParams
            horizontalBiasAmount?.let { fragmentParams.horizontalBias = it.toFloat() }
            fragment.layoutParams = fragmentParams
        }

        viewTop?.apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                viewTopMargin?.let { topMargin = it.toInt() }
            }
        }

        frame?.layoutParams = frame?.layoutParams?.apply {
            // toInt truncates, so a computed 850.9 becomes 850 pixels.
            frameHeight?.let { this.height = it.toInt() }
            frameWidth?.let { this.width = it.toInt() }
        }
    }

    private fun prepAnimator() {
        // Baselines are handed to the state from the live views only while isReady() reports
        // false.
        if (!animState!!.isReady()) {
            updateView()
        }

        if (animator == null) {
            animator = ValueAnimator.ofFloat(0f, 1f).apply {
                // A 100 ms run on a decelerating curve; animatedValue goes from 0 to 1 on start
                // and from 1 to 0 on reverse.
                duration = 100
                interpolator = DecelerateInterpolator()
                addUpdateListener {
                    val multiplier: Float = it.animatedValue as Float
                    updateViewsForAnimation(multiplier, 1 - multiplier)
                }
            }
        }
    }

    private fun updateView() {
        animState?.updateView(frame, titleOverlay, viewTop)
    }

    override fun onViewsBound(root: View): BaseLoginAnimator {
        super.onViewsBound(root)
        frame = root.findViewById(R.id.frame)
        password = root.findViewById(R.id.password)
        caller = root.findViewById(R.id.caller)
        fragment = root.findViewById(R.id.fragment)
        titleOverlay = root.findViewById(R.id.headline_text)
        viewTop = root.findViewById(R.id.logo)
        // Throws ClassCastException if the bound root isn't a ConstraintLayout.
        rootLayout = root as ConstraintLayout

        // Both fields share the same handlers: the first lambda plays the show animation and the
        // trailing one the hide, and the phase guards turn redundant calls into no-ops.
        password?.onFocus(
            { playShowAnimation() }
        ) {
            playHideAnimation()
        }

        caller?.onFocus(
            { playShowAnimation() }
        ) {
            playHideAnimation()
        }
        return this
    }
}
