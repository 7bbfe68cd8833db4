// Stand-in for CameraUpdate of com.google.android.gms:play-services-maps (the artifact is replaced
// as a whole: its map classes need Google Play services at run time). Made by CameraUpdateFactory.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition

/**
 * Works out the camera position for the map it is applied to.
 */
class CameraUpdate internal constructor(internal val positionFor: (GoogleMap) -> CameraPosition)
