// Stand-in for LatLng of com.google.android.gms:play-services-maps. That artifact is replaced as a
// whole (its map, fragment and bitmap classes need Google Play services at run time), so its data
// classes are stood in for too. Same normalisation as the real class.
package com.google.android.gms.maps.model

/**
 * A point in degrees: latitude clamped to [-90, 90], longitude wrapped into [-180, 180).
 */
class LatLng(latitude: Double, longitude: Double) {
    val latitude: Double = latitude.coerceIn(-90.0, 90.0)
    val longitude: Double =
        if (longitude >= -180.0 && longitude < 180.0) longitude
        else ((longitude - 180.0) % 360.0 + 360.0) % 360.0 - 180.0

    override fun equals(other: Any?): Boolean =
        other is LatLng && latitude == other.latitude && longitude == other.longitude

    override fun hashCode(): Int = 31 * latitude.hashCode() + longitude.hashCode()

    override fun toString(): String = "lat/lng: ($latitude,$longitude)"
}
