// Stand-in for Cluster of com.google.maps.android:android-maps-utils (that library is built on
// play-services-maps, which is replaced here by stand-ins).
package com.google.maps.android.clustering

import com.google.android.gms.maps.model.LatLng

/**
 * Items drawn together as one marker at [position].
 */
interface Cluster<T : ClusterItem> {
    val position: LatLng
    val items: Collection<T>
    val size: Int
}
