// Stand-in for CameraUpdateFactory of com.google.android.gms:play-services-maps (the real one needs
// the maps SDK that Google Play services initialises). Same fitting rule as the real factory on the
// stand-in map's Web Mercator projection.
package com.google.android.gms.maps

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import kotlin.math.log2
import kotlin.math.min

object CameraUpdateFactory {

    /**
     * Fits the bounds into the map view less [padding] px on every side; the map must have been
     * laid out.
     */
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int): CameraUpdate = CameraUpdate { map ->
        check(map.width > 0 && map.height > 0) {
            "Error using newLatLngBounds(LatLngBounds, int): Map size can't be 0. Most likely, layout has not yet occured for the map view. Either wait until layout has occurred or use newLatLngBounds(LatLngBounds, int, int, int) which allows you to specify the map's dimensions."
        }
        fit(bounds, map.width, map.height, padding, map.tileSize)
    }

    /**
     * Fits the bounds into a [width] × [height] px box, less [padding] px on every side, centred on
     * the map.
     */
    fun newLatLngBounds(bounds: LatLngBounds, width: Int, height: Int, padding: Int): CameraUpdate =
        CameraUpdate { map -> fit(bounds, width, height, padding, map.tileSize) }

    private fun fit(bounds: LatLngBounds, width: Int, height: Int, padding: Int, tileSize: Float): CameraPosition {
        val west = worldX(bounds.southwest.longitude)
        val east = worldX(bounds.northeast.longitude).let { if (it < west) it + 1 else it }
        val north = worldY(bounds.northeast.latitude)
        val south = worldY(bounds.southwest.latitude)
        val zoomX = zoomToFit(east - west, width - 2 * padding, tileSize)
        val zoomY = zoomToFit(south - north, height - 2 * padding, tileSize)
        val target = LatLng(latitudeOf((north + south) / 2), longitudeOf((west + east) / 2))
        return CameraPosition(target, min(zoomX, zoomY).coerceIn(MIN_ZOOM, MAX_ZOOM))
    }

    // The zoom at which a span of the world (0..1) is `pixels` wide.
    private fun zoomToFit(span: Double, pixels: Int, tileSize: Float): Float =
        if (span <= 0) MAX_ZOOM else log2(maxOf(pixels, 1) / (tileSize * span)).toFloat()
}
