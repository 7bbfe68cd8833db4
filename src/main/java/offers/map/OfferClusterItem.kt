/*
 * Wraps one offer location as a map cluster item. The constructor turns latitude and longitude
 * into a LatLng once, and the getters hand that position, title and snippet to the clustering
 * library, while vendorName, icon and offer go along for rendering and click handling.
 */
package offers.map

import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem
import com.evtabex.abenity.domain.model.coupon.OfferModel

internal class OfferClusterItem(
    lat: Double,
    lng: Double,
    title: String,
    snippet: String,
    val vendorName: String,
    val icon: BitmapDescriptor,
    val offer: OfferModel,
) : ClusterItem {
    private val title: String
    private val snippet: String
    private val position: LatLng

    override fun getPosition(): LatLng {
        return position
    }

    override fun getTitle(): String {
        return title
    }

    override fun getSnippet(): String {
        return snippet
    }

    override fun getZIndex(): Float {
        return 0f
    }

    init {
        position = LatLng(lat, lng)
        this.title = title
        this.snippet = snippet
    }
}
