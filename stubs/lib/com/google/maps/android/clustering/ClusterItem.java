// Stand-in for ClusterItem of com.google.maps.android:android-maps-utils (that library is built on
// play-services-maps, which is replaced here by stand-ins). Kept in Java like the real interface, so
// Kotlin items that override getPosition() are still read as `item.position`.
package com.google.maps.android.clustering;

import com.google.android.gms.maps.model.LatLng;

public interface ClusterItem {
    LatLng getPosition();

    String getTitle();

    String getSnippet();

    Float getZIndex();
}
