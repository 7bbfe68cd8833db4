/*
 * Shows the header above search or nearby results, built from the item's TextFlag and the location
 * saved in LocalStorage. setIsSearch chooses the wording, which bind reads. bind wires the
 * location button to the location screen, shows or hides the button by isEnabled, and hides the
 * whole view when no location is saved.
 */
package com.evtabex.abenity.ui.offer.view

import android.content.Context
import android.view.View
import app.utils.LocaleHolder
import com.evtabex.abenity.TheApplication
import app.binding.ItemOfferSearchBinding
import app.offer.display.BaseOfferListItem
import app.offer.display.OfferViewType
import app.offer.display.TextFlag
import navigation.AnalyticsScreen
import navigation.Router
import app.data.LocalStorage

class SearchTitleView(context: Context) : BaseOfferView<BaseOfferListItem<*>, ItemOfferSearchBinding>(context, OfferViewType.SEARCH_TITLE, ItemOfferSearchBinding::inflate) {

    /**
     * Defaults to search wording; a change takes effect at the next bind.
     */
    private var isSearch = true

    fun setIsSearch(isSearch: Boolean) {
        this.isSearch = isSearch
    }

    private var userStore: LocalStorage = TheApplication.instance.localStorage

    override fun bind(model: BaseOfferListItem<*>) {
        super.bind(model)
        binding.locationButton.setOnClickListener {
            Router.instance.replaceRouteWithoutBundle(AnalyticsScreen.LOCATION, true, false)
        }
        // The cast throws ClassCastException when the item's model is not a TextFlag.
        if ((model.model as TextFlag).isEnabled) binding.locationButton.visibility = View.VISIBLE else binding.locationButton.visibility = View.GONE
        val sessionLocation = userStore.savedLocation
        sessionLocation?.let {
            // Search mode quotes the TextFlag value before the location's name and postal code;
            // the other mode names only the location.
            if (isSearch) binding.searchTitle.text = String.format(
                LocaleHolder.current(),
                "\"%s\" Offers Found in\n%s (%s)",
                (model.model as TextFlag).value,
                it.name,
                it.postalCode
            )
            else binding.searchTitle.text = String.format(
                LocaleHolder.current(),
                "Currently displaying offers near\n%s (%s)",
                it.name,
                it.postalCode
            )
            this.visibility = View.VISIBLE
        } ?: run { this.visibility = View.GONE }
    }
}
