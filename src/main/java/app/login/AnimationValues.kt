package app.login

import android.view.View
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout

/**
 * The show/hide state plus what AnimatedLoginView's focus compression needs: its own phase and the
 * full sizes each frame scales from (frame size, title bias, logo top margin). A new instance
 * starts hidden with no sizes stored.
 */
open class AnimationValues : AnimationState() {
    var compressionPhase: CompressionPhase = CompressionPhase.FINISH_ON_HIDE
    var frameHeight = 0
        private set
    var frameWidth = 0
        private set
    var horizontalBias = 0f
        private set
    var topMargin = 0
        private set
    private var ready = false

    fun isReady(): Boolean = ready

    /**
     * Stores the current sizes once the views are laid out. An absent frame or logo keeps 0, and
     * the animation then leaves that view alone.
     */
    fun updateView(frame: FrameLayout?, title: View, logo: View?) {
        frame?.let {
            frameHeight = it.height
            frameWidth = it.width
        }
        horizontalBias = (title.layoutParams as ConstraintLayout.LayoutParams).horizontalBias
        logo?.let { topMargin = (it.layoutParams as ConstraintLayout.LayoutParams).topMargin }
        ready = true
    }
}
