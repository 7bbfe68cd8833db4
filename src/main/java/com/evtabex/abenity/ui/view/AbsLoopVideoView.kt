/*
 * Plays a list of raw video resources in sequence on a TextureView, wrapping to the first after
 * the last. Construction inflates the layout, builds URIs from videosIds and registers as the
 * texture listener. The MediaPlayer exists only from surface texture availability until its
 * destruction. Each completion resets that player, advances currentIndex and prepares the next
 * entry, while a scale matrix recomputed on layout stretches the texture about its center.
 * currentIndex survives surface recreation, so a new surface replays the current entry from its
 * start.
 */
package com.evtabex.abenity.ui.view

import android.content.ContentResolver
import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.util.AttributeSet
import android.util.Pair
import android.view.Surface
import android.view.TextureView
import android.view.View
import android.widget.FrameLayout
import res.IdRes
import res.LayoutIds

abstract class AbsLoopVideoView : FrameLayout, TextureView.SurfaceTextureListener,
    MediaPlayer.OnCompletionListener {
    private var textureView: TextureView? = null
    private var videoList: ArrayList<Pair<Int, Uri>>? = null

    private var currentIndex = 0
    private var readyCallback: (() -> Unit)? = null

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
            : super(context, attrs, defStyleAttr) {
        init()
    }

    /* ############################
     * Setup
     * ############################
     */
    protected abstract val videosIds: IntArray

    fun init() {
        View.inflate(context, LayoutIds.loopVideoView, this)
        textureView = findViewById<TextureView>(IdRes.textureView)
        loadVideoList()
    }

    protected fun loadVideoList() {
        // videosIds is read during the superclass constructor, before subclass initializers run,
        // so overrides must compute the array in a getter.
        val videoIds = videosIds
        currentIndex = 0
        videoList = ArrayList<Pair<Int, Uri>>(videoIds.size)
        for (videoId in videoIds) {
            videoList!!.add(Pair(
                videoId,
                Uri.parse(
                    (ContentResolver.SCHEME_ANDROID_RESOURCE + "://"
                            + context.packageName) + "/" + videoId
                )
            ))
        }

        // Set only after the list exists, so the surface callback can play from it.
        textureView!!.setSurfaceTextureListener(this)
    }


    /* ############################
     * Position Video
     * ############################
     */
    private var mediaPlayer: MediaPlayer? = null
    private var viewWidth = 0f
    private var viewHeight = 0f
    private var surface: Surface? = null
    private var transform = Matrix()

    /**
     * One axis keeps scale 1 and the other absorbs the ratio difference: a 600x1000 view has
     * availableRatio 0.6, above ASPECT_RATIO, so scaleY = 0.6 / ASPECT_RATIO ≈ 1.30 and scaleX
     * stays 1.
     */
    private fun applyTransform() {
        val availableRatio = viewWidth / viewHeight
        var scaleDownX = 1f
        val scaleDownY: Float
        if (ASPECT_RATIO > availableRatio) {
            scaleDownY = 1f
            scaleDownX = ASPECT_RATIO / availableRatio
        } else {
            scaleDownY = availableRatio / ASPECT_RATIO
        }

        transform.reset()
        transform.setScale(scaleDownX, scaleDownY, viewWidth / 2, viewHeight / 2)

        textureView!!.setTransform(transform)
    }

    /* ############################
     * Play Video
     * ############################
     */
    private fun releasePlayer() {
        mediaPlayer?.run {
            // The player lets go of the surface and is released before the Surface itself, which
            // must exist whenever a player does.
            setSurface(null)
            release()
            mediaPlayer = null
            surface!!.release()
        }
    }

    private fun playCurrentVideo() {
        if (videoList == null || currentIndex >= videoList!!.size) {
            return
        }

        try {
            mediaPlayer!!.run {
                // setDataSource needs an idle player, either fresh from onSurfaceTextureAvailable
                // or reset in onCompletion; exceptions here are caught and dropped.
                setDataSource(context, videoList!![currentIndex].second)
                setAudioStreamType(AudioManager.STREAM_SYSTEM)
                prepareAsync()
                setOnPreparedListener { player ->
                    player.start()

                    // Fires as each entry starts, so the setListener callback runs on every loop,
                    // not just the first.
                    readyCallback?.invoke()
                }
            }

        } catch (ex: Exception) {
        }
    }

    fun startPlayback() {
        mediaPlayer?.run {
            start()
            applyTransform()
        }
    }

    fun pausePlayback() {
        mediaPlayer?.run {
            pause()
        }
    }

    override fun dispatchVisibilityChanged(changedView: View, visibility: Int) {
        // Android calls this for changes to this view or an ancestor; hiding pauses, but becoming
        // visible does not resume, which takes startPlayback.
        if (visibility != VISIBLE) {
            pausePlayback()
        }
        super.dispatchVisibilityChanged(changedView, visibility)
    }

    /**
     * currentPosition is in milliseconds; 0 when no player exists.
     */
    val currentFrame: Int
        get() = mediaPlayer?.run { currentPosition } ?: 0

    val currentVideoResourceId: Int
        get() {
            if (videoList == null || currentIndex >= videoList!!.size) {
                return 0
            }

            return videoList!![currentIndex].first
        }

    /* ############################
     * Overrides
     * ############################
     */
    override fun onSurfaceTextureAvailable(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(surfaceTexture)
        mediaPlayer = MediaPlayer().apply {
            setSurface(surface)
            setOnCompletionListener(this@AbsLoopVideoView)
        }


        playCurrentVideo()
    }

    override fun onSurfaceTextureSizeChanged(surfaceTexture: SurfaceTexture, width: Int, height: Int) {
    }

    override fun onSurfaceTextureDestroyed(surfaceTexture: SurfaceTexture): Boolean {
        releasePlayer()
        // True lets the view release the texture; a new one comes with the next surface.
        return true
    }

    override fun onSurfaceTextureUpdated(surfaceTexture: SurfaceTexture) {
    }

    override fun onCompletion(mediaPlayer: MediaPlayer) {
        mediaPlayer.reset()

        // With two videos the index goes 0, 1, then wraps to 0; with one the same video repeats.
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

            applyTransform()
        }
    }

    fun setListener(listener: () -> Unit) {
        this.readyCallback = listener
    }

    companion object {
        private const val ASPECT_RATIO = 0.4609696f
    }
}
