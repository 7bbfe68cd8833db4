// Stand-in for VisibleRegion of com.google.android.gms:play-services-maps (the artifact is replaced
// as a whole: its map classes need Google Play services at run time). The stand-in map is never
// tilted, so the visible region is exactly its bounds.
package com.google.android.gms.maps.model

class VisibleRegion(val latLngBounds: LatLngBounds)
