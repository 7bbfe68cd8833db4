// Stand-in for OnMapReadyCallback of com.google.android.gms:play-services-maps (the artifact is
// replaced as a whole: its map classes need Google Play services at run time).
package com.google.android.gms.maps

fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}
