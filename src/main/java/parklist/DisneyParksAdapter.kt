/*
 * Supplies the park list rows: the base class asks createItemView for a new DisneyParkItemView,
 * and onBindViewHolder fills that view with the park at the given position.
 */
package parklist

import android.view.View
import android.view.ViewGroup
import app.adapter.NavigationAdapterBase
import app.adapter.NavigationViewHolder
import com.evtabex.abenity.ui.fragment.disney.DisneyParkItemView
import disneyparks.DisneyParkItem

/**
 * One DisneyParkItemView row per park.
 */
class DisneyParksAdapter : NavigationAdapterBase<DisneyParkItem>() {

    /**
     * viewType is ignored, so every row uses the same view class.
     */
    override fun createItemView(parent: ViewGroup, viewType: Int): View = DisneyParkItemView(parent.context)

    override fun onBindViewHolder(holder: NavigationViewHolder, position: Int) {
        (holder.view as DisneyParkItemView).bind(items[position])
    }
}
