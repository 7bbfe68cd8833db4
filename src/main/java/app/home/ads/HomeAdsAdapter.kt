/*
 * Shows advertisement models as HomeItemView rows and passes each tap on a row to an
 * AdClickListener. replaceItems swaps the whole content of the base class's list. Each bind checks
 * how far down the list the user has reached. The first time a row in the last quarter is bound,
 * it asks the Router to request a review.
 */
package app.home.ads

import android.view.ViewGroup
import app.adapter.NavigationAdapter
import app.adapter.NavigationAdapterBase
import app.adapter.NavigationViewHolder
import com.evtabex.abenity.domain.model.advertisment.AdvertisementModel
import com.evtabex.abenity.ui.fragment.home.HomeItemView
import navigation.Router

class HomeAdsAdapter : NavigationAdapterBase<AdvertisementModel>(), NavigationAdapter<AdvertisementModel> {

    private var clickListener: AdClickListener? = null
    private var impressionLogged = false

    override fun replaceItems(items: ArrayList<AdvertisementModel>) {
        // Removal is notified before the new rows are inserted, so old and new rows are reported
        // as separate ranges; when the list is already empty only the insert is sent.
        val current = list.size
        if (current > 0) {
            list.clear()
            notifyItemRangeRemoved(0, current)
        }
        list.addAll(items)
        notifyItemRangeInserted(0, items.size)
    }

    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        val item = list[position] as AdvertisementModel
        (holder.view as HomeItemView).bind(item)
        // Fires once, when a position past three quarters of the list is bound
        val scroll = position / itemCount.toDouble()
        // The flag is never reset, not even by replaceItems, so this runs at most once per
        // adapter; with 8 rows it fires at position 6, as 6 / 8 = 0.75.
        if (scroll >= 0.75 && !impressionLogged) {
            impressionLogged = true
            Router.instance.requestReviewIfEligible()
        }
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): HomeItemView {
        val context = parent.context
        val view = HomeItemView(context)
        // Each row takes the parent's width as measured when the view is created.
        view.itemWidth = parent.width
        return view
    }

    override fun onHolderCreated(holder: NavigationViewHolder, viewType: Int) {
        // The ad is looked up at tap time because one holder serves many positions; getOrNull
        // yields null for a missing position, and the tap is then dropped.
        super.onHolderCreated(holder, viewType)
        (holder.view as HomeItemView).setOnClickListener { v ->
            val ad = list.getOrNull(holder.adapterPosition) as AdvertisementModel?
            if (ad != null) {
                clickListener?.onAdClicked(ad)
            }
        }
    }

    fun setClickListener(listener: AdClickListener?) {
        clickListener = listener
    }
}
