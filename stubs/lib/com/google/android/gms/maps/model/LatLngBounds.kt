// Stand-in for LatLngBounds of com.google.android.gms:play-services-maps (the artifact is replaced as
// a whole: its map classes need Google Play services at run time). Same rules as the real class,
// including bounds that cross the 180th meridian (southwest longitude greater than northeast).
package com.google.android.gms.maps.model

class LatLngBounds(val southwest: LatLng, val northeast: LatLng) {

    val center: LatLng
        get() {
            val latitude = (southwest.latitude + northeast.latitude) / 2
            val east = if (southwest.longitude <= northeast.longitude) northeast.longitude else northeast.longitude + 360
            return LatLng(latitude, (southwest.longitude + east) / 2)
        }

    fun contains(point: LatLng): Boolean =
        point.latitude in southwest.latitude..northeast.latitude &&
            containsLongitude(southwest.longitude, northeast.longitude, point.longitude)

    override fun equals(other: Any?): Boolean =
        other is LatLngBounds && southwest == other.southwest && northeast == other.northeast

    override fun hashCode(): Int = 31 * southwest.hashCode() + northeast.hashCode()

    override fun toString(): String = "LatLngBounds{southwest=$southwest, northeast=$northeast}"

    /**
     * Grows to include each point; a longitude outside the box widens whichever side needs the
     * smaller step, so the box may cross the 180th meridian.
     */
    class Builder {
        private var south = Double.POSITIVE_INFINITY
        private var north = Double.NEGATIVE_INFINITY
        private var west = Double.NaN
        private var east = Double.NaN

        fun include(point: LatLng): Builder {
            south = minOf(south, point.latitude)
            north = maxOf(north, point.latitude)
            val longitude = point.longitude
            if (west.isNaN()) {
                west = longitude
                east = longitude
            } else if (!containsLongitude(west, east, longitude)) {
                if ((west - longitude + 360) % 360 < (longitude - east + 360) % 360) west = longitude else east = longitude
            }
            return this
        }

        fun build(): LatLngBounds {
            check(!west.isNaN()) { "no included points" }
            return LatLngBounds(LatLng(south, west), LatLng(north, east))
        }
    }

    companion object {
        fun builder(): Builder = Builder()
    }
}

private fun containsLongitude(west: Double, east: Double, longitude: Double): Boolean =
    if (west <= east) longitude in west..east else longitude >= west || longitude <= east
