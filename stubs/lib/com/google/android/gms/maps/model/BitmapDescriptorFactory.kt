// Stand-in for BitmapDescriptorFactory of com.google.android.gms:play-services-maps (the real one
// throws unless Google Play services initialised the maps SDK).
package com.google.android.gms.maps.model

import android.graphics.Bitmap

object BitmapDescriptorFactory {
    fun fromBitmap(image: Bitmap): BitmapDescriptor = BitmapDescriptor(image)
}
