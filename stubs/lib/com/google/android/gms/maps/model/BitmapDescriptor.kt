// Stand-in for BitmapDescriptor of com.google.android.gms:play-services-maps (the real one wraps an
// object made by Google Play services). Holds the bitmap the stand-in map draws for a marker.
package com.google.android.gms.maps.model

import android.graphics.Bitmap

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)
