// Stand-in for Projection of com.google.android.gms:play-services-maps (the artifact is replaced as a
// whole: its map classes need Google Play services at run time). Web Mercator, like the real map:
// the whole world is tileSize × 2^zoom px wide.
package com.google.android.gms.maps

import android.graphics.PointF
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import kotlin.math.PI
import kotlin.math.atan
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin

internal const val MIN_ZOOM = 2f
internal const val MAX_ZOOM = 21f

/**
 * Screen pixels of a map view of [width] × [height] px looking at [camera].
 */
class Projection internal constructor(
    private val camera: CameraPosition,
    private val width: Int,
    private val height: Int,
    tileSize: Float
) {
    private val worldSize = tileSize * 2.0.pow(camera.zoom.toDouble())

    val visibleRegion: VisibleRegion
        get() = VisibleRegion(
            LatLngBounds(fromScreenLocation(PointF(0f, height.toFloat())), fromScreenLocation(PointF(width.toFloat(), 0f)))
        )

    internal fun toScreenLocation(location: LatLng): PointF = PointF(
        ((worldX(location.longitude) - worldX(camera.target.longitude)) * worldSize + width / 2.0).toFloat(),
        ((worldY(location.latitude) - worldY(camera.target.latitude)) * worldSize + height / 2.0).toFloat()
    )

    internal fun fromScreenLocation(point: PointF): LatLng = LatLng(
        latitudeOf(worldY(camera.target.latitude) + (point.y - height / 2.0) / worldSize),
        longitudeOf(worldX(camera.target.longitude) + (point.x - width / 2.0) / worldSize)
    )
}

// World coordinates run from 0 to 1: x eastwards from longitude -180, y southwards from the top.
internal fun worldX(longitude: Double): Double = (longitude + 180.0) / 360.0

internal fun worldY(latitude: Double): Double {
    val sinLatitude = sin(Math.toRadians(latitude)).coerceIn(-0.9999, 0.9999)
    return 0.5 - ln((1 + sinLatitude) / (1 - sinLatitude)) / (4 * PI)
}

internal fun longitudeOf(x: Double): Double = x * 360.0 - 180.0

internal fun latitudeOf(y: Double): Double = Math.toDegrees(2 * atan(exp((0.5 - y) * 2 * PI)) - PI / 2)
