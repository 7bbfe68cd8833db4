// Stand-in for MarkerOptions of com.google.android.gms:play-services-maps (the artifact is replaced
// as a whole: its map classes need Google Play services at run time).
package com.google.android.gms.maps.model

/**
 * What GoogleMap.addMarker puts on the map. Without an icon the stand-in map draws a plain pin.
 */
class MarkerOptions {
    var position: LatLng? = null
        private set
    var title: String? = null
        private set
    var snippet: String? = null
        private set
    var icon: BitmapDescriptor? = null
        private set

    fun position(latLng: LatLng): MarkerOptions = apply { position = latLng }

    fun title(title: String?): MarkerOptions = apply { this.title = title }

    fun snippet(snippet: String?): MarkerOptions = apply { this.snippet = snippet }

    fun icon(icon: BitmapDescriptor?): MarkerOptions = apply { this.icon = icon }
}
