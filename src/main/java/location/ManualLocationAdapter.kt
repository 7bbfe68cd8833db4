/*
 * Backs a list of manual locations with views that highlight the selected city and report taps to
 * an optional listener. setItems copies the items into the adapter's own list and redraws it. The
 * click handler is attached once per holder, when the holder is created.
 */
package location

import android.view.ViewGroup
import app.adapter.NavigationAdapter
import app.adapter.NavigationAdapterBase
import app.adapter.NavigationViewHolder
import app.data.LocalStorage
import com.evtabex.abenity.models.ManualLocation
import com.evtabex.abenity.ui.fragment.location.manual.ManualLocationView

class ManualLocationAdapter(private val localStorage: LocalStorage) :
    NavigationAdapterBase<ManualLocation>(), NavigationAdapter<ManualLocation> {
    private var listener: ManualLocationClickListener? = null

    override fun onBindViewHolder(holder: NavigationViewHolder, pos: Int) {
        // The selected-city check ignores case, so "Boston" matches a stored "boston".
        val location: ManualLocation = items[pos] as ManualLocation
        // the second argument marks the entry whose name matches the stored one
        (holder.view as ManualLocationView).bindLocation(location,
            location.displayName.equals(localStorage.selectedCity, true))
    }

    override fun createItemView(parent: ViewGroup, viewType: Int): ManualLocationView {
        return ManualLocationView(parent.context)
    }

    fun setOnItemClickListener(listener: ManualLocationClickListener?) {
        this.listener = listener
    }

    override fun setItems(items: ArrayList<ManualLocation>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onHolderCreated(holder: NavigationViewHolder, pos: Int) {
        super.onHolderCreated(holder, pos)
        (holder.view as ManualLocationView)
            .apply {
                setOnClickListener {
                    // Reads the holder's current adapter position at click time rather than the
                    // position at creation, and does nothing while no listener is set.
                    listener?.onLocationClick(items[holder.adapterPosition] as ManualLocation)
                }
            }
    }
}
