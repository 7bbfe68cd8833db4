/*
 * Lets the user pick a location by typing in a toolbar search view and tapping a row in a list.
 * setupObservers asks the manual locations view model to load, and onViewCreated observes the
 * result. On success it stores the full list and the suggested list, then reruns the filter for
 * the current query. Each text change records searchQuery and runs filterLocations on an IO
 * coroutine, which passes its result to showLocations on the main thread only if that query is
 * still current. Tapping a row hands the location to the activity-scoped selection view model and
 * goes back.
 */
package com.evtabex.abenity.ui.fragment.location.manual

import android.animation.Animator
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import com.evtabex.abenity.databinding.FragmentManualLocationBinding
import com.evtabex.abenity.models.ManualLocation
import com.evtabex.abenity.ui.fragment.AbsListFragment
import extensions.hide
import extensions.setVisible
import extensions.show
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import location.ManualLocationAdapter
import location.ManualLocationClickListener
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import res.DimenRes
import res.FragmentLayoutRes
import res.IdRes
import ads.viewmodel.LocationViewModel
import ads.viewmodel.ManualLocationsViewModel

class ManualLocationFragment : AbsListFragment(FragmentManualLocationBinding::inflate) {
    private var searchView: SearchView? = null
    private var searchFocused: Boolean = false
    private val locationsViewModel: ManualLocationsViewModel by viewModel()
    private val selectionViewModel: LocationViewModel by sharedViewModel()
    /**
     * Stays null until the first successful load, and filterLocations does nothing while it is
     * null.
     */
    private var allLocations: ArrayList<ManualLocation>? = null
    private var suggestedLocations: ArrayList<ManualLocation>? = null
    /**
     * Latest text from the search view, written on the main thread and read by filter coroutines
     * to find stale results.
     */
    private var searchQuery: String = ""

    // An empty query shows the suggested locations instead of filtering all of them.
    private fun filterLocations(query: String) {
        lifecycleScope.launch((Dispatchers.IO)) {
            if (allLocations == null) return@launch

            // If suggestions have not loaded, an empty query falls through to the loop. There
            // contains("") is true for every non-null name, so all named locations show.
            if ((query.isEmpty()) && suggestedLocations != null) {
                if (query == searchQuery) showLocations(suggestedLocations.orEmpty())
                return@launch
            }

            val filteredList = arrayListOf<ManualLocation>()

            for (location in allLocations.orEmpty()) {
                // Case-insensitive substring match, for example "spr" matches "Springfield". A
                // location with a null displayName never matches.
                if (location.displayName?.contains(query, ignoreCase = true) == true) {
                    filteredList.add(location)
                }
            }
            // A query typed since this one started has its own filter; these results are stale.
            if (query == searchQuery) showLocations(filteredList)
        }
    }

    /**
     * Returns true only when it actually cleared focus. As the overlay's touch result, this
     * consumes touches only while the search field is focused.
     */
    private fun clearSearchFocus(): Boolean {
        if (searchView != null && searchFocused) {
            searchView?.clearFocus()
            return true
        }
        return false
    }

    private fun hideListFade() {
        (binding as FragmentManualLocationBinding).vManualLocationListFade.hide()
    }

    override fun createAdapter(): ManualLocationAdapter {
        return ManualLocationAdapter(getSettingsManager()).apply {
            setOnItemClickListener(object : ManualLocationClickListener {
                override fun onLocationClick(manualLocation: ManualLocation) {
                    selectionViewModel.selectLocation(manualLocation)
                    // The selection is stored before going back so the previous screen can read it
                    // from the shared view model.
                    activity?.onBackPressed()
                }
            })
        }
    }

    /**
     * No data source is returned here. The list is filled through showLocations instead.
     */
    override fun getDataSource(): LiveData<*>? {
        return null
    }

    override val layoutResId: Int get() {
        return FragmentLayoutRes.menu_search
    }

    override fun setupObservers() {
        // Starts loading only, and the result arrives through getData, which is observed in
        // onViewCreated.
        locationsViewModel.loadContent()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        searchView = menu.findItem(IdRes.action_search).actionView as SearchView
        styleSearchText()
        searchView?.run {
            queryHint = "Search City Name or Postal Code"
            // The overlay reacts to focus only while the query is empty. Gaining focus fades it
            // from alpha 0 to 1 over 300 ms. Losing focus fades it back to 0 and then hides it.
            setOnQueryTextFocusChangeListener { v, hasFocus ->
                searchFocused = hasFocus

                if (TextUtils.isEmpty(query)) {
                    if (searchFocused) {
                        val listFade = (binding as FragmentManualLocationBinding).vManualLocationListFade
                        listFade.show()
                        ObjectAnimator.ofFloat(listFade, View.ALPHA, 0f, 1f)
                            .setDuration(300)
                            .start()
                    } else {
                        ObjectAnimator.ofFloat((binding as FragmentManualLocationBinding).vManualLocationListFade, View.ALPHA, 1f, 0f)
                            .setDuration(300)
                            .apply {
                                addListener(object : Animator.AnimatorListener {
                                    override fun onAnimationStart(animation: Animator) {
                                    }

                                    override fun onAnimationEnd(animation: Animator) {
                                        hideListFade()
                                    }

                                    override fun onAnimationCancel(animation: Animator) {
                                        // A cancelled fade-out still hides the overlay, so it is
                                        // not left partly transparent.
                                        hideListFade()
                                    }

                                    override fun onAnimationRepeat(animation: Animator) {
                                    }
                                })
                                start()
                            }
                    }
                }
            }
            setOnQueryTextListener(object : SearchView.OnQueryTextListener {
                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit handling to SearchView's default action.
                    return false
                }

                override fun onQueryTextChange(newText: String): Boolean {
                    (binding as FragmentManualLocationBinding).vManualLocationListFade.setVisible(newText.isEmpty())
                    searchQuery = newText
                    filterLocations(searchQuery)
                    return false
                }
            })
            // Keeps the search field expanded instead of collapsing it to an icon.
            setIconifiedByDefault(false)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        locationsViewModel.getData().observe(viewLifecycleOwner, { state ->
            hideProgress()

            if (state.isSuccess()) {
                val response = state.success().value()

                // The first element of the response is every location, and the second is the
                // suggestions. Both are copied into new lists.
                allLocations = (ArrayList(response.first))
                suggestedLocations = (ArrayList(response.second))

                // Applies any query typed before the data arrived.
                filterLocations(searchQuery)
            }
        })
        (binding as FragmentManualLocationBinding).vManualLocationListFade.setOnTouchListener { v, event ->
            clearSearchFocus()
        }
    }

    private fun styleSearchText() {
        searchView?.let { sv ->
            val textView = sv.findViewById<View>(androidx.appcompat.R.id.search_src_text)
            // getDimension returns pixels, so the size is set in px. The size changes only if the
            // view found is a SearchAutoComplete.
            if (textView is SearchView.SearchAutoComplete) textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(
                DimenRes.search_text_size))
        }
    }

    private fun showLocations(list: List<ManualLocation>) {
        // Switches to Main because filterLocations calls this from an IO coroutine.
        lifecycleScope.launch(Dispatchers.Main) {
            (adapter as ManualLocationAdapter).setItems(ArrayList(list))
            // Each new result list starts at its first row.
            listItems.scrollToPosition(0)

            (binding as FragmentManualLocationBinding).tvEmptyView.setVisible(list.isEmpty())
        }
    }

    companion object
}
