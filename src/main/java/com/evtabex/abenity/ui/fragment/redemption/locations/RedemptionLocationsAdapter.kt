/*
 * Reads rows from two lists in order: headRows, grown one row at a time by addItem, then items,
 * which is replaced whole. rowAt maps an adapter position to an entry of one list or the other,
 * and all rows share one two-text layout and holder type.
 */
package com.evtabex.abenity.ui.fragment.redemption.locations

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.binding.TwoTextRowBinding
import com.evtabex.abenity.domain.model.coupon.OfferLocationModel
import com.evtabex.abenity.domain.model.coupon.OfferModel
import com.evtabex.abenity.domain.model.coupon.VendorModel

/**
 * Grid of the locations where an offer can be redeemed. Rows put in with addItem come first (a
 * null row is the header naming the offer and vendor), then one cell per location of items; a tap
 * on a cell goes to listener.
 */
class RedemptionLocationsAdapter(
    context: Context,
    private val offer: OfferModel?,
    private val vendor: VendorModel?
) : RecyclerView.Adapter<RedemptionLocationsAdapter.RowHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val headRows = ArrayList<OfferLocationModel?>()

    var listener: LocationListener? = null

    var items: List<OfferLocationModel>? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * position must be between 0 and headRows.size, or the list add throws. Head rows come first,
     * so the same index is the adapter position given to notifyItemInserted.
     */
    fun addItem(position: Int, item: OfferLocationModel?) {
        headRows.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * With one head row and three items, position 0 reads headRows[0] and position 2 reads
     * items[1]. getItemCount counts items only when it is non-null, so in-range positions never
     * reach a null items.
     */
    private fun rowAt(position: Int): OfferLocationModel? =
        if (position < headRows.size) headRows[position] else items!![position - headRows.size]

    override fun getItemCount(): Int = headRows.size + (items?.size ?: 0)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(TwoTextRowBinding.inflate(inflater, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val location = rowAt(position)
        val binding = holder.binding
        if (location == null) {
            binding.firstText.text = offer?.offerTitle
            binding.secondText.text = vendor?.name
            // Holders are reused, so a header bound into a holder that last showed a location must
            // drop that location's tap action.
            binding.root.setOnClickListener(null)
        } else {
            binding.firstText.text = location.name ?: location.address
            // Null parts are dropped: address "A", no city, state "B" and zip "C" give "A, B, C".
            binding.secondText.text = listOfNotNull(location.address, location.city, location.state, location.zip)
                .joinToString(", ")
            binding.root.setOnClickListener { listener?.onLocationSelected(location) }
        }
    }

    class RowHolder(val binding: TwoTextRowBinding) : RecyclerView.ViewHolder(binding.root)
}
