// Stand-in for DefaultClusterRenderer of com.google.maps.android:android-maps-utils (that library is
// built on play-services-maps, which is replaced here by stand-ins). Same defaults as the real
// renderer: clusters of 4 or more drawn as a coloured disc with the (bucketed) count, hue from blue
// to red as clusters grow; smaller clusters drawn as their items' own markers.
package com.google.maps.android.clustering.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterItem
import com.google.maps.android.clustering.ClusterManager
import kotlin.math.min

open class DefaultClusterRenderer<T : ClusterItem>(
    context: Context,
    private val map: GoogleMap,
    @Suppress("UNUSED_PARAMETER") clusterManager: ClusterManager<T>
) {
    private val density = context.resources.displayMetrics.density
    private val clusterMarkers = HashMap<Marker, Cluster<T>>()
    private val itemMarkers = HashMap<Marker, T>()

    protected open fun getColor(clusterSize: Int): Int {
        val size = min(clusterSize, 300).toFloat()
        val hue = (300 - size) * (300 - size) / (300f * 300f) * 220f
        return Color.HSVToColor(floatArrayOf(hue, 1f, .6f))
    }

    protected open fun shouldRenderAsCluster(cluster: Cluster<T>): Boolean = cluster.size >= 4

    /**
     * Called for each item drawn as its own marker; the default gives the marker the item's title
     * and snippet.
     */
    protected open fun onBeforeClusterItemRendered(item: T, markerOptions: MarkerOptions) {
        if (item.title != null && item.snippet != null) {
            markerOptions.title(item.title)
            markerOptions.snippet(item.snippet)
        } else if (item.title != null) {
            markerOptions.title(item.title)
        } else if (item.snippet != null) {
            markerOptions.title(item.snippet)
        }
    }

    /**
     * Replaces the markers drawn for the previous clustering.
     */
    internal fun onClustersChanged(clusters: Set<Cluster<T>>) {
        (clusterMarkers.keys + itemMarkers.keys).forEach { it.remove() }
        clusterMarkers.clear()
        itemMarkers.clear()
        for (cluster in clusters) {
            if (shouldRenderAsCluster(cluster)) {
                val options = MarkerOptions().position(cluster.position).icon(clusterIcon(cluster.size))
                clusterMarkers[map.addMarker(options)] = cluster
            } else {
                for (item in cluster.items) {
                    val options = MarkerOptions().position(item.position)
                    onBeforeClusterItemRendered(item, options)
                    itemMarkers[map.addMarker(options)] = item
                }
            }
        }
    }

    internal fun onMarkerClick(
        marker: Marker,
        clusterListener: ClusterManager.OnClusterClickListener<T>?,
        itemListener: ClusterManager.OnClusterItemClickListener<T>?
    ): Boolean {
        clusterMarkers[marker]?.let { return clusterListener?.onClusterClick(it) ?: false }
        itemMarkers[marker]?.let { return itemListener?.onClusterItemClick(it) ?: false }
        return false
    }

    // A 40 dp disc in the cluster's colour, with its count (10+, 20+, 50+ ... above 10) in white
    private fun clusterIcon(size: Int): BitmapDescriptor {
        val side = (40 * density).toInt()
        val bitmap = Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val disc = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = getColor(size) }
        canvas.drawCircle(side / 2f, side / 2f, side / 2f, disc)
        val text = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.WHITE
            textSize = 14 * density
            textAlign = Paint.Align.CENTER
        }
        val label = BUCKETS.lastOrNull { size >= it }?.let { "$it+" } ?: size.toString()
        canvas.drawText(label, side / 2f, side / 2f - (text.descent() + text.ascent()) / 2, text)
        return BitmapDescriptorFactory.fromBitmap(bitmap)
    }

    private companion object {
        val BUCKETS = intArrayOf(10, 20, 50, 100, 200, 500, 1000)
    }
}
