// Stand-in for CameraPosition of com.google.android.gms:play-services-maps (the artifact is replaced
// as a whole: its map classes need Google Play services at run time). Target and zoom only; the
// stand-in map has no tilt or bearing.
package com.google.android.gms.maps.model

class CameraPosition(val target: LatLng, val zoom: Float) {
    override fun toString(): String = "CameraPosition{target=$target, zoom=$zoom}"
}
