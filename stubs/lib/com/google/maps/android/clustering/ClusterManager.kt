// Stand-in for ClusterManager of com.google.maps.android:android-maps-utils (that library is built
// on play-services-maps, which is replaced here by stand-ins). Groups items with the real default
// rule (NonHierarchicalDistanceBasedAlgorithm: items within 100 px of a 256 px world tile at the
// current whole zoom level join the nearest cluster), synchronously rather than in the background.
package com.google.maps.android.clustering

import android.content.Context
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.worldX
import com.google.android.gms.maps.worldY
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import kotlin.math.abs
import kotlin.math.pow

/**
 * Must receive the map's camera-idle and marker-click events (it is both listeners) to re-cluster
 * on zoom and to route marker taps to the cluster and item listeners.
 */
class ClusterManager<T : ClusterItem>(context: Context, private val map: GoogleMap) :
    GoogleMap.OnCameraIdleListener, GoogleMap.OnMarkerClickListener {

    private val items = LinkedHashSet<T>()
    private var clusteredZoom = -1
    private var onClusterClickListener: OnClusterClickListener<T>? = null
    private var onClusterItemClickListener: OnClusterItemClickListener<T>? = null

    var renderer: DefaultClusterRenderer<T> = DefaultClusterRenderer(context, map, this)

    fun setOnClusterClickListener(listener: OnClusterClickListener<T>) {
        onClusterClickListener = listener
    }

    fun setOnClusterItemClickListener(listener: OnClusterItemClickListener<T>) {
        onClusterItemClickListener = listener
    }

    fun addItem(item: T): Boolean = items.add(item)

    fun clearItems() {
        items.clear()
    }

    /**
     * Groups the items for the current zoom and redraws them.
     */
    fun cluster() {
        clusteredZoom = map.cameraPosition.zoom.toInt()
        renderer.onClustersChanged(clusters(clusteredZoom))
    }

    override fun onCameraIdle() {
        if (map.cameraPosition.zoom.toInt() != clusteredZoom) cluster()
    }

    override fun onMarkerClick(marker: Marker): Boolean =
        renderer.onMarkerClick(marker, onClusterClickListener, onClusterItemClickListener)

    private fun clusters(zoom: Int): Set<Cluster<T>> {
        // The search box around an item, in world units (the whole world is 1 wide)
        val span = MAX_DISTANCE_AT_ZOOM / 2.0.pow(zoom) / 256
        val points = items.associateWith { doubleArrayOf(worldX(it.position.longitude), worldY(it.position.latitude)) }
        val distances = HashMap<T, Double>()
        val owners = HashMap<T, StaticCluster<T>>()
        val result = LinkedHashSet<Cluster<T>>()
        for (candidate in items) {
            if (candidate in distances) continue
            val centre = points.getValue(candidate)
            val near = items.filter {
                val point = points.getValue(it)
                abs(point[0] - centre[0]) <= span / 2 && abs(point[1] - centre[1]) <= span / 2
            }
            val cluster = StaticCluster<T>(candidate.position)
            for (item in near) {
                val point = points.getValue(item)
                val distance = (point[0] - centre[0]).pow(2) + (point[1] - centre[1]).pow(2)
                val existing = distances[item]
                if (existing != null) {
                    // Already in a cluster: it moves only to a nearer one
                    if (existing <= distance) continue
                    owners.getValue(item).members.remove(item)
                }
                distances[item] = distance
                cluster.members.add(item)
                owners[item] = cluster
            }
            result.add(cluster)
        }
        return result
    }

    private class StaticCluster<T : ClusterItem>(override val position: LatLng) : Cluster<T> {
        val members = LinkedHashSet<T>()
        override val items: Collection<T> get() = members
        override val size: Int get() = members.size
    }

    fun interface OnClusterClickListener<T : ClusterItem> {
        fun onClusterClick(cluster: Cluster<T>): Boolean
    }

    fun interface OnClusterItemClickListener<T : ClusterItem> {
        fun onClusterItemClick(item: T): Boolean
    }

    private companion object {
        const val MAX_DISTANCE_AT_ZOOM = 100.0
    }
}
