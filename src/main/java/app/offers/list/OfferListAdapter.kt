/*
 * Shows coupon offers as a mix of header, vendor-title and offer rows, each drawn by a view chosen
 * from its OfferViewType. Two lists are kept: the base class's list holds every shown row, while
 * items holds only rows added through addItem or insertItem, and isTrailingItem and the filter row
 * count these. replaceItems leaves the shown rows alone and only rebuilds expandedStates; rows
 * appear only through setItems, addItem or insertItem. Opened offers return their detail holders
 * to the RecyclerView's pool when recycled, so setRecyclerView must be called before such rows are
 * shown or recycled.
 */
package app.offers.list

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.adapter.NavigationAdapter
import app.adapter.NavigationAdapterBase
import app.adapter.NavigationViewHolder
import app.offer.display.CouponOfferItem
import app.offer.display.OfferDisplayItem
import app.offer.display.OfferViewType
import app.offer.display.VendorTitleItem
import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.ui.offer.view.CouponVendorView
import com.evtabex.abenity.ui.offer.view.OfferClosedView
import com.evtabex.abenity.ui.offer.view.OfferDetailView
import com.evtabex.abenity.ui.offer.view.OfferFilterView
import com.evtabex.abenity.ui.offer.view.OfferItemView
import com.evtabex.abenity.ui.offer.view.OfferOpenView
import com.evtabex.abenity.ui.offer.view.OfferSupportView
import com.evtabex.abenity.ui.offer.view.SearchTitleView

class OfferListAdapter : NavigationAdapterBase<CouponModel?>, NavigationAdapter<CouponModel?> {

    private var supportEmail: String? = null
    /**
     * Like the other lateinit listeners, this must be set before the first row that uses it is
     * bound (OFFER_DETAIL here), or binding throws UninitializedPropertyAccessException.
     */
    private lateinit var onlineClickListener: (String, String, (String) -> Unit) -> Unit
    private lateinit var sendMessageListener: (String, String, String, String?, (Boolean) -> Unit) -> Unit
    private lateinit var recyclerView: RecyclerView
    private lateinit var favoriteClickListener: (OfferModel) -> Unit
    /**
     * The RecyclerView's own pool, so holders put here are shared with the list's regular rows.
     */
    private var recycledPool: RecyclerView.RecycledViewPool? = null
    /**
     * Passed to vendor title views as their host.
     */
    private var domain: String
    private var supportName: String? = null
    private var itemClickListener: ItemClickListener? = null
    private var showSearch = false
    private var showNearby = false
    private var clearOnLoad = false
    private var mapEnabled = true
    private var filterPosition = 0
    /**
     * Rows added through addItem and insertItem only; setItems does not touch this list.
     */
    private val items = ArrayList<OfferDisplayItem>()
    /**
     * Maps each vendor title row to the offer rows built for it in replaceItems.
     */
    private val expandedStates = HashMap<VendorTitleItem, List<CouponOfferItem>>()

    /**
     * Leaves clearOnLoad false, so replaceItems adds to expandedStates without clearing it.
     */
    constructor(
        showSearch: Boolean,
        showNearby: Boolean,
        domain: String,
        mapEnabled: Boolean
    ) : super() {
        this.showSearch = showSearch
        this.showNearby = showNearby
        this.domain = domain
        this.mapEnabled = mapEnabled
    }

    constructor(
        showSearch: Boolean,
        showNearby: Boolean,
        domain: String,
        clearOnLoad: Boolean,
        mapEnabled: Boolean
    ) : super() {
        this.showSearch = showSearch
        this.showNearby = showNearby
        this.domain = domain
        this.clearOnLoad = clearOnLoad
        this.mapEnabled = mapEnabled
    }

    /**
     * A null coupon in the input throws at the !! below. Without clearOnLoad, new entries join
     * those already in the map. A key equal to an existing one replaces that entry.
     */
    override fun replaceItems(items: ArrayList<CouponModel?>) {
        if (clearOnLoad) {
            expandedStates.clear()
        }
        var index = 0
        items.forEach { couponModel ->
            val vendorTitleItem = VendorTitleItem(couponModel!!).apply { count = index }
            val offers = couponModel.offers
            vendorTitleItem.offers = if (offers != null) {
                ArrayList(offers.map { offer -> CouponOfferItem(couponModel, offer) })
            } else {
                arrayListOf()
            }
            expandedStates[vendorTitleItem] = vendorTitleItem.offers
            index++
        }
    }

    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        // Null rows throw here; the row's type alone picks the branch and the view cast, so a row
        // must only reach a holder created for the same type.
        val item = list[position]!! as OfferDisplayItem
        when (item.type) {
            OfferViewType.OFFER_OPENED -> {
                val view = holder.view as OfferOpenView
                view.bind(
                    model = item as CouponOfferItem,
                    adapter = this,
                    position = position,
                    favoriteClickListener = favoriteClickListener
                )
            }

            OfferViewType.OFFER_CLOSED -> {
                (holder.view as OfferClosedView).bindOfferClosed(item as CouponOfferItem)
            }

            OfferViewType.FILTER -> {
                (holder.view as OfferFilterView).apply {
                    // The filter row is told whether items holds more than one row; with only the
                    // filter row added, its model is false.
                    val hasItems = this@OfferListAdapter.items.size > 1
                    item.model = hasItems
                    bind(item)
                }
            }

            OfferViewType.TITLE -> {
                (holder.view as CouponVendorView).bindVendorCoupon(
                    item = item as VendorTitleItem,
                    newOffer = showSearch,
                    distanceIconAction = showNearby,
                    host = domain,
                    isTrailingItem(position)
                )
            }

            OfferViewType.SEARCH_TITLE -> {
                (holder.view as SearchTitleView).bind(item)
            }

            OfferViewType.NEARBY_TITLE -> {
                (holder.view as SearchTitleView).apply {
                    // Search mode is turned off before binding so the shared title view draws the
                    // nearby variant.
                    setIsSearch(false)
                    bind(item)
                }
                (holder.view as OfferItemView).bind(item)
            }

            OfferViewType.FAVORITES -> {
                (holder.view as OfferItemView).bind(item)
            }

            OfferViewType.OFFER_SUPPORT -> {
                (holder.view as OfferSupportView).bindModel(
                    item as CouponOfferItem,
                    sendMessageListener,
                    supportName,
                    supportEmail
                )

            }

            OfferViewType.OFFER_DETAIL -> {
                (holder.view as OfferDetailView).bindWithOnlineListener(
                    item as CouponOfferItem,
                    onlineClickListener
                )

            }

            else -> {}
        }
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): OfferItemView {
        // View types are OfferViewType ordinals, produced by getItemViewType and mapped back here
        // and in onHolderCreated.
        return OfferViewType.values()[viewType].createView(parent.context!!)
    }

    override fun getItemViewType(position: Int): Int {
        val item = this.list[position] as OfferDisplayItem
        return item.type.ordinal
    }

    override fun onHolderCreated(holder: NavigationViewHolder, viewType: Int) {
        super.onHolderCreated(holder, viewType)
        when (OfferViewType.values()[viewType]) {
            OfferViewType.OFFER_CLOSED -> {
                (holder.view as OfferItemView).setOnClickListener { v ->
                    // A row being removed or animated has no position (-1); its tap is ignored.
                    val item = list.getOrNull(holder.bindingAdapterPosition) as? CouponOfferItem ?: return@setOnClickListener
                    // expand reports whether the row changed state; only then is the row rebound.
                    // The item click listener is told of the tap either way.
                    val shouldOpen = item.expand()
                    if (shouldOpen) {
                        notifyItemChanged(holder.bindingAdapterPosition)
                    }
                    itemClickListener?.onOfferClick(item, holder)
                }
            }

            OfferViewType.OFFER_OPENED -> {
                (holder.view as OfferItemView).setOnClickListener { v ->
                    val item = list.getOrNull(holder.bindingAdapterPosition) as? CouponOfferItem ?: return@setOnClickListener
                    // Same as the closed case, with collapse deciding whether the row is rebound.
                    val shouldClose = item.collapse()
                    if (shouldClose) {
                        notifyItemChanged(holder.bindingAdapterPosition)
                    }
                    itemClickListener?.onOfferClick(item, holder)
                }
            }

            OfferViewType.FILTER -> {
                (holder.view as OfferFilterView).apply {
                    // Set once per holder here rather than on each bind, so a later change to
                    // mapEnabled does not reach existing filter views.
                    setMapEnabled(this@OfferListAdapter.mapEnabled)
                    withBinding {
                        btnFilters.setOnClickListener {
                            // Both buttons go to the same callback, with the button itself passed,
                            // so the listener tells them apart by view.
                            itemClickListener?.onFilterButtonClick(btnFilters, holder)
                        }
                        btnOpenMap.setOnClickListener {
                            itemClickListener?.onFilterButtonClick(
                                btnOpenMap,
                                holder
                            )
                        }
                    }
                }
            }

            else -> {}
        }
    }

    override fun onViewRecycled(holder: NavigationViewHolder) {
        super.onViewRecycled(holder)
        // Before an opened row is reused, its detail holder is detached and put back into the
        // shared pool, where getViewHolderForType can hand it out again.
        if ((holder.view as OfferItemView).viewType == OfferViewType.OFFER_OPENED) {
            (holder.view as OfferOpenView).removeDetailView()?.apply {
                putRecycledHolder(this)
            }
        }
    }

    fun setFavoriteClickListener(listener: (OfferModel) -> Unit) {
        this.favoriteClickListener = listener
    }

    fun setItemClickListener(itemClickListener: ItemClickListener?) {
        this.itemClickListener = itemClickListener
    }

    fun getItems() = items

    /**
     * Shows exactly these rows; the offer screens pass the header rows followed by each vendor and
     * its offers.
     */
    fun setItems(items: List<OfferDisplayItem>) {
        // Replaces all shown rows at once; items and expandedStates are left unchanged.
        list.clear()
        list.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Index of the FILTER row among the shown rows, 0 when there is none.
     */
    fun setFilterPosition(position: Int) {
        // The stored value is not read by any code in this class.
        filterPosition = position
    }

    fun addItem(item: OfferDisplayItem) {
        // The size is read before adding, so the new row is reported at the old end of the shown
        // list.
        val count = list.size
        items.add(item)
        this.list.add(item)
        notifyItemInserted(count)
    }

    fun insertItem(item: OfferDisplayItem, position: Int) {
        try {
            // A position past itemCount is ignored without notifying. Any exception from either
            // add is swallowed, also without notifying.
            if (position <= itemCount) {
                items.add(position, item)
                this.list.add(position, item)
                notifyItemInserted(position)
            }
        } catch (_: Throwable) {

        }
    }

    // False only for the first row below the header rows (items) when no filter row is present
    private fun isTrailingItem(position: Int) =
        position != items.size || items.any { item -> item.type == OfferViewType.FILTER }

    fun setRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        // Keeps the pool reference used by getViewHolderForType and putRecycledHolder, which fail
        // with a null error if this was never called.
        recycledPool = recyclerView.recycledViewPool
    }

    fun getViewHolderForType(type: OfferViewType): RecyclerView.ViewHolder {
        val viewType = type.ordinal
        // The pool is keyed by ordinal; when it has no holder of that type, a new one is created
        // with the stored RecyclerView as parent.
        return recycledPool!!.getRecycledView(viewType)
            ?: createViewHolder(recyclerView, viewType)
    }

    fun putRecycledHolder(holder: RecyclerView.ViewHolder?) {
        recycledPool!!.putRecycledView(holder)
    }

    /**
     * Both values are passed unchanged to each OFFER_SUPPORT row bound afterwards.
     */
    fun setSupportInfo(name: String?, email: String?) {
        supportName = name
        supportEmail = email
    }

    fun setOnlineClickListener(clickListener: (String, String, (String) -> Unit) -> Unit) {
        onlineClickListener = clickListener
    }

    fun setSendMessageListener(listener: (String, String, String, String?, (Boolean) -> Unit) -> Unit) {
        this.sendMessageListener = listener
    }

    fun getSupportEmail() = supportEmail

    fun getSupportName() = supportName

    fun getOnlineClickListener() = onlineClickListener

    fun getSendMessageListener() = sendMessageListener

    /**
     * Returns the live map, so callers' changes affect the entries this adapter holds.
     */
    fun getExpandedStates() = expandedStates
}
