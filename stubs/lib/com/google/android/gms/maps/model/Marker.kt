// Stand-in for Marker of com.google.android.gms:play-services-maps (the artifact is replaced as a
// whole: its map classes need Google Play services at run time).
package com.google.android.gms.maps.model

import com.google.android.gms.maps.GoogleMap

/**
 * A marker on the stand-in map, made by GoogleMap.addMarker; remove() takes it off the map.
 */
class Marker internal constructor(private val map: GoogleMap, options: MarkerOptions) {
    val position: LatLng = checkNotNull(options.position) { "Position must be specified" }
    val title: String? = options.title
    val snippet: String? = options.snippet
    internal val icon: BitmapDescriptor? = options.icon

    fun remove() {
        map.removeMarker(this)
    }
}
