/*
 * Inflates ImageGridBinding into itself and runs an entrance animation that fades image1 in, then
 * plays a short sound. Both constructors require a non-null context, enforced with !!.
 */
package com.evtabex.abenity.ui.view

import android.animation.Animator
import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.ImageGridBinding
import res.RawResourceIds

open class LandscapeConciergeView : FrameLayout {
    private val binding: ImageGridBinding
    var onClickListenerMemberCard: View.OnClickListener? = null

    constructor(context: Context?, attrs: AttributeSet?) : super(context!!, attrs) {
        binding = ImageGridBinding.inflateInto(LayoutInflater.from(getContext()), this)
    }

    /**
     * Constructor.
     *
     * @param context      context to attach inflated views to
     * @param attrs        XML attribute set for used view in layout
     * @param defStyleAttr default style attribute style to be set instead of attribute style
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context!!, attrs, defStyleAttr) {
        binding = ImageGridBinding.inflateInto(LayoutInflater.from(getContext()), this)
    }


    fun startEntranceAnimation() {
        binding.image1.setAlpha(0f)
        // image1 is reset to transparent, then fades to opaque over 400 ms after a 200 ms delay;
        // the sound waits for the fade to end.
        binding.image1.animate().alpha(1f).setStartDelay(200).setDuration(400)
            .setListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                override fun onAnimationEnd(animation: Animator) {
                    // The player is created and started on a new thread at volume 0.2 on both
                    // channels, and releases itself when the sound completes.
                    Thread {
                        var mediaPlayer = MediaPlayer.create(context, RawResourceIds.entranceSound)
                        mediaPlayer.setVolume(0.2f, 0.2f)
                        mediaPlayer.start()
                        mediaPlayer.setOnCompletionListener {
                            mediaPlayer.release()
                            mediaPlayer = null
                        }
                    }.start()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })
    }
}
