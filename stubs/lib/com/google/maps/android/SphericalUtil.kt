// Stand-in for SphericalUtil of com.google.maps.android:android-maps-utils. That library is built
// on play-services-maps, which is replaced here by stand-ins, so the parts the app uses are stood
// in for too. Same great-circle formula as the real class.
package com.google.maps.android

import com.google.android.gms.maps.model.LatLng
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

object SphericalUtil {
    // The mean Earth radius in metres that the real library uses
    private const val EARTH_RADIUS = 6371009.0

    /**
     * The point [distance] metres from [from] along the great circle starting at [heading]
     * degrees clockwise from north.
     */
    fun computeOffset(from: LatLng, distance: Double, heading: Double): LatLng {
        val angularDistance = distance / EARTH_RADIUS
        val headingRadians = Math.toRadians(heading)
        val fromLat = Math.toRadians(from.latitude)
        val fromLng = Math.toRadians(from.longitude)
        val cosDistance = cos(angularDistance)
        val sinDistance = sin(angularDistance)
        val sinFromLat = sin(fromLat)
        val cosFromLat = cos(fromLat)
        val sinLat = cosDistance * sinFromLat + sinDistance * cosFromLat * cos(headingRadians)
        val dLng = atan2(sinDistance * cosFromLat * sin(headingRadians), cosDistance - sinFromLat * sinLat)
        return LatLng(Math.toDegrees(asin(sinLat)), Math.toDegrees(fromLng + dLng))
    }
}
