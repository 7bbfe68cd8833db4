/*
 * Places offers on a Google map as clustered pins styled by category, and moves the camera to
 * clusters, points or bounds. setCategories must supply the category tree first, because each
 * offer's child category id is mapped to its parent id and then to a MapCategory icon, and an
 * offer with no match gets no marker. setCoupons clears the map, turns each offer location into an
 * OfferClusterItem, nudges repeated coordinates apart through usedPositions and offsetStep, and
 * then reclusters. The inner renderer draws groups of three or more as clusters and draws single
 * items with their own pin bitmap.
 */
package offers.map

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.SphericalUtil
import com.google.maps.android.clustering.Cluster
import com.google.maps.android.clustering.ClusterManager
import com.google.maps.android.clustering.view.DefaultClusterRenderer
import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import resources.ColorRes
import resources.DrawableIds

internal class OfferMapController(private val context: Context, private val googleMap: GoogleMap) {
    /**
     * Maps a parent category id to the drawable drawn inside the pin; every entry has a non-null
     * id, so looking up a null id finds no entry.
     */
    enum class MapCategory(val categoryId: Long?, @DrawableRes val iconRes: Int) {
        APPAREL_AND_ACCESSORIES(146, DrawableIds.apparelAndAccessories),
        ATTRACTIONS_AND_TOURS(322, DrawableIds.attractionsAndTours),
        AUTOMOTIVE(4, DrawableIds.automotive),
        BUSINESS_SAVINGS(547, DrawableIds.businessSavings),
        CELLULAR_PHONES(190, DrawableIds.cellularPhones),
        CONCERTS_AND_EVENTS(141, DrawableIds.concertsAndEvents),
        EDUCATION(480, DrawableIds.education),
        ELECTRONICS(2, DrawableIds.electronics),
        EVERYDAY_LIVING(142, DrawableIds.everydayLiving),
        FAMILY_AND_KIDS(507, DrawableIds.familyAndKids),
        FINANCIAL_SERVICES(501, DrawableIds.financialServices),
        FITNESS(595, DrawableIds.fitness),
        FOOD_AND_DINING(155, DrawableIds.foodAndDining),
        GIFTS_AND_FLOWERS(148, DrawableIds.giftsAndFlowers),
        HEALTH_AND_WELLNESS(163, DrawableIds.healthAndWellness),
        HOME_AND_GARDEN(509, DrawableIds.homeAndGarden),
        INSURANCE_CENTER(111, DrawableIds.insuranceCenter),
        MOVIE_TICKETS(325, DrawableIds.movieTickets),
        REAL_ESTATE_SERVICES(503, DrawableIds.realEstateServices),
        RECREATION_AND_ENTERTAINMENT(497, DrawableIds.recreationAndEntertainment),
        SELF_CARE_AND_BEAUTY(508, DrawableIds.selfCareAndBeauty),
        TRAVEL(129, DrawableIds.travel),
        UNIQUE_EXPERIENCES(324, DrawableIds.uniqueExperiences)
    }

    /**
     * The manager is registered as the map's camera-idle and marker-click listener, so it
     * reclusters when the camera stops and routes marker taps to the item and cluster click
     * listeners; the custom renderer is installed before any items are added.
     */
    private val clusterManager =
        ClusterManager<OfferClusterItem>(context, googleMap).apply {
            googleMap.setOnCameraIdleListener(this)
            googleMap.setOnMarkerClickListener(this)
            renderer = OfferClusterRenderer(context, googleMap, this)
            // Zoom to the bounds of all items of the clicked cluster
            setOnClusterClickListener { cluster ->
                val bounds =
                    LatLngBounds.builder().apply {
                        // Every item position is included, so the built box covers the whole
                        // cluster before the camera animates to it.
                        cluster.items.forEach { include(it.position) }
                    }
                        .build()
                animateToBounds(bounds)
                // Returning true consumes the tap, so the map's default marker behaviour does not
                // run after the zoom.
                return@setOnClusterClickListener true
            }
        }

    /**
     * Read from the map on each access, not cached.
     */
    val cameraTarget: LatLng
        get() = googleMap.cameraPosition.target

    /**
     * Returns null when categories are unset, when the offer's category id is not a child of any
     * of them, or when the parent id has no MapCategory entry.
     */
    fun getCategoryIconRes(offer: OfferModel): Int? {
        return findCategory(findCategoryId(offer.categoryId))
    }

    /**
     * Coordinates already given to a marker in the current setCoupons batch; offsetDuplicate
     * checks this list and adds to it.
     */
    private var usedPositions: ArrayList<LatLng> = arrayListOf()
    /**
     * Picks which of five nudge directions offsetDuplicate tries next; it stays within 0 to 4 and
     * is not reset between batches.
     */
    private var offsetStep = 0
    /**
     * Parent categories with their children, used to translate an offer's child category id into a
     * parent id.
     */
    private var categories: List<SettingsCategoryModel>? = null

    val visibleBounds: LatLngBounds
        get() = googleMap.projection.visibleRegion.latLngBounds

    inner class OfferClusterRenderer(
        context: Context,
        googleMap: GoogleMap,
        clusterManager: ClusterManager<OfferClusterItem>
    ) :
        DefaultClusterRenderer<OfferClusterItem>(context, googleMap, clusterManager) {
        @ColorInt
        override fun getColor(clusterSize: Int): Int {
            // Every cluster uses the same color, whatever its size.
            return ContextCompat.getColor(context, ColorRes.clusterColor)
        }

        override fun shouldRenderAsCluster(cluster: Cluster<OfferClusterItem>): Boolean {
            // With a threshold of 3, two items at the same spot still show as two separate pins.
            return cluster.size >= CLUSTERING_THRESHOLD
        }

        override fun onBeforeClusterItemRendered(
            item: OfferClusterItem,
            markerOptions: MarkerOptions
        ) {
            // The super call fills in the defaults first, so setting the item's own pin bitmap
            // afterwards replaces the default marker icon.
            super.onBeforeClusterItemRendered(item, markerOptions)
            markerOptions.icon(item.icon)
        }
    }

    fun animateToBounds(bounds: LatLngBounds) {
        // 160 is the padding in pixels kept between the bounds and the map edges.
        googleMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 160))
    }

    /**
     * zoom is used as a radius in metres, not a zoom level. bottom and top are the map's height and
     * width in pixels, as the callers measure them, so they are taken as they are.
     */
    fun animateToPoint(location: LatLng, zoom: Int, bottom: Int, top: Int) {
        // In this overload top and bottom are the width and height in pixels and 65 is the
        // padding.
        val update =
            CameraUpdateFactory.newLatLngBounds(
                boundsAround(location, zoom.toDouble()),
                top,
                bottom,
                65
            )
        googleMap.animateCamera(update)
    }

    /**
     * Adds one item per location of the offer; a location is skipped when its longitude is null or
     * when the category yields no icon, and an offer with null locations adds nothing.
     */
    private fun addOfferMarkers(offer: OfferModel, name: String) {
        offer.locations?.let { locations ->
            for (location in locations) {
                run {
                    // The icon is built again for every location of the same offer.
                    val icon = createCategoryIcon(offer.categoryId)
                    if (icon != null) {
                        if (location.longitude != null) {
                            // Coordinates pass through offsetDuplicate, which also records them,
                            // so a later location with the same coordinates lands slightly apart.
                            val facilityLocation =
                                offsetDuplicate(LatLng(location.latitude, location.longitude))
                            // A missing title or description becomes an empty string because the
                            // item takes non-null text.
                            val title = offer.offerTitle ?: ""
                            val snippet = offer.description ?: ""
                            val item =
                                OfferClusterItem(
                                    facilityLocation.latitude,
                                    facilityLocation.longitude,
                                    title,
                                    snippet,
                                    name,
                                    icon,
                                    offer
                                )
                            clusterManager.addItem(item)
                        }
                    }
                }
            }
        }
    }

    /**
     * Takes the points radius metres north, east, south and west of location, so the box spans
     * about twice the radius each way; a radius of 500 gives roughly a 1 km square.
     */
    private fun boundsAround(location: LatLng, radius: Double): LatLngBounds {
        return LatLngBounds.Builder()
            .include(SphericalUtil.computeOffset(location, radius, 0.0))
            .include(SphericalUtil.computeOffset(location, radius, 90.0))
            .include(SphericalUtil.computeOffset(location, radius, 180.0))
            .include(SphericalUtil.computeOffset(location, radius, 270.0))
            .build()
    }

    // Draws the category icon on top of the map pin
    private fun createCategoryIcon(categoryId: Long): BitmapDescriptor? {
        // Goes from child category id to parent id to drawable; with no drawable there is no icon
        // and null is returned.
        val categoryDrawableRes = findCategory(findCategoryId(categoryId))
        if (categoryDrawableRes != null) {
            val categoryIcon =
                AppCompatResources
                    .getDrawable(
                        context,
                        categoryDrawableRes
                    )
                    ?.toBitmap(80, 80)

            val pin =
                AppCompatResources
                    .getDrawable(
                        context,
                        DrawableIds.mapPin
                    )
                    ?.toBitmap(140, 158)

            // The canvas matches the 140 by 158 pin size; the 80 px icon drawn at 30,30 is centred
            // horizontally, since (140 - 80) / 2 = 30.
            val bitmap =
                Bitmap.createBitmap(
                    140,
                    158,
                    Bitmap.Config.ARGB_8888
                )
            val canvas = Canvas(bitmap)
            // If either drawable cannot be loaded, the bitmap stays empty and a blank descriptor
            // is still returned rather than null.
            if (pin != null && categoryIcon != null) {
                canvas.drawBitmap(pin, 0f, 0f, null)
                canvas.drawBitmap(
                    categoryIcon,
                    30f,
                    30f,
                    null
                )
            }
            return BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        return null
    }

    private fun findCategory(categoryId: Long?): Int? {
        // Scans all entries in order, and the first with a matching id wins.
        val category = MapCategory.values().firstOrNull { it.categoryId == categoryId }
        if (category != null) {
            return category.iconRes
        }
        return null
    }

    private fun offsetDuplicate(location: LatLng): LatLng {
        // Only exact coordinate equality counts as a repeat, so positions that differ by any
        // amount are treated as distinct.
        if (usedPositions.contains(location)) {
            val latLng =
                when (offsetStep) { // To prevent overlapping markers
                    // Each retry moves the point 0.0001 degrees in the direction picked by
                    // offsetStep: north, south, east, west, then north-east.
                    0 -> LatLng(location.latitude + 0.0001, location.longitude)

                    1 -> LatLng(location.latitude - 0.0001, location.longitude)

                    2 -> LatLng(location.latitude, location.longitude + 0.0001)

                    3 -> LatLng(location.latitude, location.longitude - 0.0001)

                    4 -> LatLng(location.latitude + 0.0001, location.longitude + 0.0001)
                    else -> LatLng(0.0, 0.0)
                }
            // offsetStep cycles from 0 to 4 and wraps, advancing once per collision across all
            // positions.
            offsetStep++
            if (offsetStep == 5) {
                offsetStep = 0
            }
            // The nudged point is checked again and is recorded only once it is free; with (40.0,
            // -75.0) stored and then nudged to (40.0001, -75.0), a third location at (40.0, -75.0)
            // with offsetStep 1 tries (39.9999, -75.0), which is free, so it is stored and
            // returned.
            return offsetDuplicate(latLng)
        } else {
            usedPositions.add(location)
        }
        return location
    }

    // Returns the id of the parent category that contains the given child category
    private fun findCategoryId(categoryId: Long): Long? {
        // The first parent whose children include the id wins; null categories, null children
        // lists and null child entries all count as no match.
        val category =
            categories?.firstOrNull { category ->
                category.childrens?.any { it?.categoryId == categoryId } == true
            }

        return category?.categoryId
    }

    /**
     * Must be called before setCoupons, since marker icons are looked up through these categories
     * when items are added.
     */
    fun setCategories(categories: List<SettingsCategoryModel>?) {
        this.categories = categories
    }

    /**
     * Returning true marks the tap as handled, so the map does not run its default marker
     * behaviour after onClick.
     */
    fun setOnClickListener(onClick: (OfferClusterItem) -> Unit) {
        clusterManager.setOnClusterItemClickListener { item ->
            onClick(item)
            true
        }
    }

    @SuppressLint("PotentialBehaviorOverride")
    fun setCoupons(vendors: List<CouponModel>) {
        // Clearing the used positions means duplicates are only separated within one batch of
        // vendors.
        usedPositions = arrayListOf()
        // Old items are removed before new ones are added, so each call replaces the map content
        // rather than adding to it.
        clusterManager.clearItems()

        vendors.forEach { vendor ->
            run {
                // Every offer is labelled with its vendor's name; a vendor with null offers adds
                // nothing.
                vendor.offers?.forEach { offer -> run { addOfferMarkers(offer, vendor.vendor.name) } }
            }
        }
        // Items only appear after this recluster call, which renders the markers again.
        clusterManager.cluster()
    }

    private companion object {
        private const val CLUSTERING_THRESHOLD = 3
    }
}
