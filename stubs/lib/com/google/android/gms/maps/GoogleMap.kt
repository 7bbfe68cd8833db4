// Stand-in for GoogleMap of com.google.android.gms:play-services-maps: the real map is drawn by
// Google Play services, which this machine does not have. This one draws its markers on a plain
// background in the view SupportMapFragment shows, moves its camera at once (no animation, no
// tiles), and hands taps on a marker to the marker click listener.
package com.google.android.gms.maps

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions

class GoogleMap internal constructor(private val view: View) {

    var cameraPosition: CameraPosition = CameraPosition(LatLng(0.0, 0.0), MIN_ZOOM)
        private set

    val projection: Projection
        get() = Projection(cameraPosition, width, height, tileSize)

    // 256 dp, the width of the whole world at zoom 0
    internal val tileSize: Float = 256 * view.resources.displayMetrics.density
    internal val width: Int get() = view.width
    internal val height: Int get() = view.height

    private val markers = mutableListOf<Marker>()
    private val pinRadius = 8 * view.resources.displayMetrics.density
    private val pinPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = PIN_COLOR }
    private var onCameraIdleListener: OnCameraIdleListener? = null
    private var onMarkerClickListener: OnMarkerClickListener? = null

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        onCameraIdleListener = listener
    }

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        onMarkerClickListener = listener
    }

    /**
     * Moves the camera at once; camera idle is reported afterwards on the main thread, as the real
     * map reports it when its animation ends.
     */
    fun animateCamera(update: CameraUpdate) {
        cameraPosition = update.positionFor(this)
        view.invalidate()
        view.post { onCameraIdleListener?.onCameraIdle() }
    }

    fun addMarker(options: MarkerOptions): Marker {
        val marker = Marker(this, options)
        markers += marker
        view.invalidate()
        return marker
    }

    internal fun removeMarker(marker: Marker) {
        if (markers.remove(marker)) view.invalidate()
    }

    internal fun draw(canvas: Canvas) {
        canvas.drawColor(BACKGROUND_COLOR)
        val projection = projection
        for (marker in markers) {
            val area = markerArea(marker, projection)
            val bitmap = marker.icon?.bitmap
            if (bitmap != null) canvas.drawBitmap(bitmap, null, area, null) else canvas.drawOval(area, pinPaint)
        }
    }

    /**
     * The topmost marker under the tap gets it; false when there is none or the listener leaves
     * it unhandled.
     */
    internal fun onTap(x: Float, y: Float): Boolean {
        val projection = projection
        val marker = markers.lastOrNull { markerArea(it, projection).contains(x, y) } ?: return false
        return onMarkerClickListener?.onMarkerClick(marker) ?: false
    }

    // A marker's image stands on its position: centred horizontally, bottom edge on the point.
    private fun markerArea(marker: Marker, projection: Projection): RectF {
        val point = projection.toScreenLocation(marker.position)
        val bitmap = marker.icon?.bitmap
        val width = bitmap?.width?.toFloat() ?: (2 * pinRadius)
        val height = bitmap?.height?.toFloat() ?: (2 * pinRadius)
        return RectF(point.x - width / 2, point.y - height, point.x + width / 2, point.y)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    private companion object {
        const val BACKGROUND_COLOR = 0xFFE8EAED.toInt()
        const val PIN_COLOR = 0xFFEA4335.toInt()
    }
}
