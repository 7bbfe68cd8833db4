/*
 * Holds a SurfaceView from the inflated layout and a one-entry list of the looped raw video,
 * advancing through the list as playback completes. The init block, last in the class, runs after
 * every property initializer, so the list built by loadVideoList is not overwritten. On completion
 * the same MediaPlayer is reset, the index advances with wraparound and the next entry is
 * prepared. Layout changes recompute a scale matrix from the view's size.
 */
package com.evtabex.abenity.ui.view

import android.content.ContentResolver
import android.content.Context
import android.graphics.Matrix
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Pair
import android.view.Surface
import android.view.SurfaceView
import android.widget.FrameLayout
import listener.VideoListener
import logging.Logger
import res.IdRes
import res.LayoutIds
import res.RawResourceIds

class EmbeddedVideoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr), MediaPlayer.OnCompletionListener {
    private var videoList: ArrayList<Pair<Int, Uri>>? = null
    private var currentIndex = 0
    /**
     * The SurfaceView with IdRes.surfaceView from the inflated layout, assigned once in init.
     */
    val videoView: SurfaceView

    // Position Video
    private val INSET = 2
    private var mediaPlayer: MediaPlayer? = null
    private var viewWidth = 0f
    private var viewHeight = 0f
    private val iPhoneScreenWidth = 1124
    private val iPhoneScreenHeight = 2436

    var surface: Surface? = null
    private var transform = Matrix()

    private fun videoIds(): IntArray {
        val videoIds = IntArray(1)
        videoIds[0] = RawResourceIds.loopVideo
        return videoIds
    }

    private fun loadVideoList() {
        val videoIds = videoIds()

        currentIndex = 0
        videoList = ArrayList<Pair<Int, Uri>>(videoIds.size)
        for (videoId in videoIds) {
            videoList!!.add(Pair(
                videoId,
                Uri.parse(
                    (ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + getContext().getPackageName()) + "/" + videoId
                )
            ))
        }
    }

    private fun updateTransform() {
        // (1124 - 2) / (2436 - 2) = 1122 / 2434 ≈ 0.461; a 600x1000 view has ratio 0.6, so scaleY
        // = 0.6 / 0.461 ≈ 1.30 and scaleX stays 1, scaled about the view center.
        val iPhoneRatio: Float = (iPhoneScreenWidth - INSET).toFloat() / (iPhoneScreenHeight - INSET)
        val availableRatio = viewWidth / viewHeight

        var scaleX = 1.0f
        val scaleY: Float
        if (iPhoneRatio > availableRatio) {
            scaleY = 1.0f
            scaleX = iPhoneRatio / availableRatio
        } else {
            scaleY = availableRatio / iPhoneRatio
        }

        transform.reset()
        transform.setScale(scaleX, scaleY, viewWidth / 2, viewHeight / 2)
    }

    private fun playCurrentVideo() {
        if (videoList == null || currentIndex >= videoList!!.size) {
            return
        }

        try {
            // Needs mediaPlayer to be set and idle; failures from setDataSource or prepareAsync
            // are logged rather than thrown.
            mediaPlayer!!.run {
                setDataSource(context, videoList!![currentIndex].second)
                setAudioStreamType(AudioManager.STREAM_SYSTEM)
                prepareAsync()
                setOnPreparedListener { player ->
                    player.start()
                }
            }
        } catch (ex: Exception) {
            Logger.logException(ex)
        }
    }

    /**
     * Resource id of the current entry, or 0 when there is no list or the index is out of range.
     */
    val currentVideoResourceId: Int
        get() = if (videoList == null || currentIndex >= videoList!!.size) {
            0
        } else videoList!![currentIndex].first

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        // reset returns the player to idle so that setDataSource can be called again. The
        // finished player is the one the next entry plays on.
        mediaPlayer.reset()
        this.mediaPlayer = mediaPlayer

        // With the single entry here the index wraps straight back to 0, so the same video
        // repeats.
        currentIndex++
        if (currentIndex >= videoList!!.size) {
            currentIndex = 0
        }

        playCurrentVideo()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)

        if (changed) {
            viewWidth = (right - left).toFloat()
            viewHeight = (bottom - top).toFloat()

            updateTransform()
        }
    }

    fun setListener(clickListener: VideoListener?) {
    }

    init {
        inflate(context, LayoutIds.embeddedVideoView, this)
        this.videoView = findViewById(IdRes.surfaceView)
        loadVideoList()
    }
}
