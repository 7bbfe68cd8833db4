/*
 * Shows offers as pins on a Google map, with a location search bar and a preview popup that slides
 * open when a pin is tapped. Loading runs in a fixed order: the map callback creates the
 * controller and reloads categories, and each successful category result starts an offer load
 * chosen by the BUNDLE_METHOD argument. The base class then hands the offer list to onListUpdated,
 * which places the pins and centers the camera once. Manual locations load in onCreate and fill a
 * suggestion list that the search field filters as the user types. Choosing or submitting a
 * location stores it in selectedLocation and runs the same reload chain.
 */
package com.evtabex.abenity.ui.fragment.map

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import app.binding.HomeBinding as FragmentOfferMapViewBinding
import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.models.Filter
import com.evtabex.abenity.models.FilterType
import com.evtabex.abenity.models.ManualLocation
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.category.CategoryFragment
import com.evtabex.abenity.ui.fragment.popular.PopularFragment
import com.evtabex.abenity.ui.fragment.recent.NewFragment
import com.evtabex.abenity.ui.offer.AbsOfferFragment
import app.coupon.viewmodel.CouponViewModel
import dialogs.AppDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import viewmodels.ListViewModel
import location.ManualLocationAdapter
import location.ManualLocationClickListener
import navigation.AnalyticsScreen
import navigation.Router
import app.offer.display.OfferDisplayItem
import app.offers.list.OfferListAdapter
import offers.map.OfferClusterItem
import offers.map.OfferMapController
import app.offer.model.OfferSection
import org.koin.androidx.viewmodel.ext.android.viewModel
import ads.viewmodel.ManualLocationsViewModel
import resources.R

/**
 * Implements OnMapReadyCallback so that getMapAsync in onViewCreated can hand the map back to this
 * fragment.
 */
class OfferMapFragment : AbsOfferFragment(
    FragmentOfferMapViewBinding::inflate
), OnMapReadyCallback {

    private lateinit var mapController: OfferMapController
    /**
     * Read again on each access; the cast matches the inflate function passed to the superclass
     * constructor.
     */
    private val viewBinding get() = binding as FragmentOfferMapViewBinding
    private val localStorage get() = getSettingsManager()
    /**
     * Full list of searchable locations, null until locationsViewModel first succeeds;
     * filterLocations and search submit do nothing while it is null.
     */
    private var manualLocations: ArrayList<ManualLocation>? = null
    /**
     * Suggestions shown when the query is empty, taken from the second half of the loaded pair.
     */
    private var defaultLocations: ArrayList<ManualLocation>? = null
    /**
     * Cleared only after moveCameraToInitialPosition has animated the camera, so later list
     * updates leave the camera where the user put it.
     */
    private var shouldCenterMap = true
    /**
     * Mirrors the search field text so the locations observer can re-filter with it once data
     * arrives.
     */
    private var searchQuery = ""
    /**
     * Set by a suggestion tap, a matching search submit, or an empty submit that uses the map
     * center; it outranks the saved location in loadOffersForLocation and
     * moveCameraToInitialPosition.
     */
    private var selectedLocation: ManualLocation? = null
    /**
     * Pin whose popup is open, or null when the popup is closed; onOfferPopupClicked does nothing
     * while it is null.
     */
    private var selectedOffer: OfferClusterItem? = null
    private lateinit var locationsAdapter: ManualLocationAdapter

    private val mapViewModel: CouponViewModel by viewModel()
    private val categoriesViewModel: ListViewModel by viewModel()
    private val locationsViewModel: ManualLocationsViewModel by viewModel()

    /**
     * -1 when arguments exist but hold no id, null when there are no arguments; loadCategoryOffers
     * treats both as having no id.
     */
    private val categoryId by lazy { arguments?.getLong("BUNDLE_CATEGORY_ID", -1) }
    private val toolbarName by lazy { arguments?.getString("BUNDLE_TOOLBAR_NAME") }
    /**
     * Holds a fragment class name; NewFragment, PopularFragment and CategoryFragment each select
     * their own mode, and any other value, null included, selects nearby offers.
     */
    private val method by lazy { arguments?.getString("BUNDLE_METHOD") }
    private val categoryKey by lazy { arguments?.getString("BUNDLE_CATEGORY_KEY") }
    private val subCategory by lazy { arguments?.getString("BUNDLE_SUB_CATEGORY") }

    /**
     * Offer list adapter for the base class; openFilterScreen casts it back to read its expanded
     * states.
     */
    override fun createAdapter(): OfferListAdapter {
        return OfferListAdapter(
            showSearch = false,
            showNearby = false,
            domain = appConfig.getDomain(),
            clearOnLoad = true,
            mapEnabled = true
        )
    }

    /**
     * Does nothing when baseActivity is null or the layout has no toolbar view.
     */
    override fun initToolbar() {
        (baseActivity as MainActivity?)?.setupToolbar(view?.findViewById<Toolbar>(R.id.toolbar))
    }

    fun isRootScreen(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val filter = localStorage.filter
        // With a subcategory argument the filter becomes a child category keyed
        // "categoryKey/subCategory", so key "food" and sub "pizza" give "food/pizza". Otherwise a
        // parent or child category filter left by another screen is reset to SHOW_ALL, and other
        // filter types are kept.
        if (subCategory != null) {
            localStorage.setFilter(Filter(FilterType.CHILD_CATEGORY, "$categoryKey/$subCategory"))
        } else if (filter.filterType == FilterType.PARENT_CATEGORY || filter.filterType == FilterType.CHILD_CATEGORY) {
            localStorage.setFilter(Filter(FilterType.SHOW_ALL))
        }
        // The location adapter must exist before onViewCreated attaches it to
        // the suggestion list.
        setupLocationPicker()
        // Starts the locations load early; its observer is attached later, in onViewCreated.
        locationsViewModel.loadContent()
    }

    /**
     * Must map method the same way as the categories observer does, so the LiveData the base class
     * watches is the one the chosen load fills. For example, NewFragment pairs offerDetails here
     * with loadOfferDetails there.
     */
    override fun getDataSource(): LiveData<*> {
        return when(method) {
            NewFragment::class.java.name -> mapViewModel.offerDetails
            PopularFragment::class.java.name -> mapViewModel.popularListings
            CategoryFragment::class.java.name -> mapViewModel.getCategoryOffers()
            else -> mapViewModel.getNearbyOffers()
        }
    }

    /**
     * Reloads categories only; the offer reload follows from the categories observer, so every
     * refresh goes categories first, then offers.
     */
    override fun refreshData() {
        categoriesViewModel.loadList()
    }

    // Runs before each offer load; the loads themselves start from onMapReady.
    override fun setupObservers() = showProgress()

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * mapController is lateinit and assigned only here. onBackToListClicked and the suggestion click
     * use it, so they need this callback to have run first; onListUpdated and the offer-list
     * observer skip their work until then, and the category and offer loads therefore start here.
     */
    override fun onMapReady(gMap: GoogleMap) {
        // A new controller is built on each map callback and replaces any earlier one.
        mapController = OfferMapController(
            context = requireContext(),
            googleMap = gMap
        )

        // Categories may already be cached when the map becomes ready, so they are passed now
        // (null when none loaded, or the last load failed); later updates come from the offer-list
        // observer.
        mapController.setCategories(categoriesViewModel.getList().value?.takeIf { it.isSuccess() }?.getSuccess()?.getData())

        // A pin tap fills the popup, then expands mainLayout; the popup background changes only
        // after the expand animation ends.
        mapController.setOnClickListener { item ->
            selectedOffer = item
            with(viewBinding) {
                subtitleText.text = item.vendorName
                titleText.text = item.offer.offerTitle
                // When no icon resource is found, the avatar keeps what it showed before;
                // clearPopupFields empties it when the popup closes.
                mapController.getCategoryIconRes(item.offer)?.let {
                    avatar.setImageResource(it)
                }
            }
            this@OfferMapFragment.expandView(viewBinding.mainLayout) {
                viewBinding.contentLayout.setBackgroundColor(
                    ContextCompat.getColor(requireContext(), R.color.popup_background)
                )
            }
        }
        // Starts the first category load, and with it the first offer load, now that the
        // controller exists.
        refreshData()
    }

    override fun onListUpdated(items: List<OfferDisplayItem>) {
        super.onListUpdated(items)
        // Offers kept from before the screen was made again wait for the map as well.
        if (!::mapController.isInitialized) return
        // Only CouponModel items become pins; other display items are dropped.
        val couponModels = items.map { it.model }.filterIsInstance<CouponModel>()
        mapController.setCoupons(couponModels)

        // An empty coupon list calls showDialog, which uses createDialog.
        if (couponModels.isEmpty()) {
            showDialog()
        }

        if (shouldCenterMap) {
            moveCameraToInitialPosition(couponModels)
        }

        // Ends the progress that setupObservers started before the load.
        hideProgress()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lifecycleScope.launch {
            // If no SupportMapFragment exists under R.id.fragment_container, onMapReady never runs.
            val mapFrag = childFragmentManager.findFragmentById(R.id.fragment_container) as? SupportMapFragment
            mapFrag?.getMapAsync(this@OfferMapFragment)
        }

        // The hint reads "name postalCode, country", for example "Springfield 12345, US", and is
        // null when no location is saved; onSearchFocusChanged restores the same format.
        val primaryAddressModel = localStorage.savedLocation

        view?.findViewById<EditText>(R.id.search_input)?.apply {
            hint = primaryAddressModel?.let { "${it.name} ${it.postalCode}, ${it.country}" }
        }

        view?.findViewById<Button>(R.id.secondary_button)?.setOnClickListener { _ -> onBackToListClicked() }

        view?.findViewById<ImageButton>(R.id.search_button)?.setOnClickListener { _ -> onFilterClicked() }

        view?.findViewById<Button>(R.id.primary_button)?.setOnClickListener { _ -> onSearchSubmitClicked() }

        view?.findViewById<ImageButton>(R.id.clear_button)?.setOnClickListener { _ -> onClearSearchClicked() }

        view?.findViewById<EditText>(R.id.search_input)?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            // Shows the clear button only when there is text, and widens the right padding from 20
            // dp to 45 dp to make room for it. At density 2.0 that is 90 px rather than 40 px.
            override fun afterTextChanged(s: Editable?) {
                val query = s.toString()
                val density = resources.displayMetrics.density
                viewBinding.searchBar.clearButton.isVisible = query.isNotEmpty()
                viewBinding.searchBar.searchInput.setPadding(
                    viewBinding.searchBar.searchInput.paddingLeft,
                    viewBinding.searchBar.searchInput.paddingTop,
                    ((if (query.isNotEmpty()) 45 else 20) * density).toInt(),
                    viewBinding.searchBar.searchInput.paddingBottom
                )
                // searchQuery is updated before filtering so that a later locations load
                // re-filters with this text.
                searchQuery = query
                filterLocations(query)
            }
        })

        view?.findViewById<EditText>(R.id.search_input)?.setOnFocusChangeListener { v, hasFocus ->
            onSearchFocusChanged(v, hasFocus)
        }

        view?.findViewById<ImageButton>(R.id.back_button)?.setOnClickListener { _ -> onSearchBackClicked() }
        // Tapping the popup body opens the offer detail; tapping the logo only closes the popup.
        view?.findViewById<ConstraintLayout>(R.id.main_layout)?.setOnClickListener { v -> onOfferPopupClicked(v) }
        view?.findViewById<ImageView>(R.id.logo)?.setOnClickListener { _ -> onOfferPopupCloseClicked() }

        // Offers load only after the category list succeeds. Every success reloads offers for the
        // mode given in BUNDLE_METHOD, and refreshData reaches this path through loadList.
        categoriesViewModel.getList().observe(viewLifecycleOwner) {
            // A list kept from before the screen was made again waits for the map: onMapReady loads
            // it anew.
            if(it.isSuccess() && ::mapController.isInitialized) {
                mapController.setCategories(it.getSuccess().getData())
                when(method) {
                    NewFragment::class.java.name -> loadNewOffersAll()
                    PopularFragment::class.java.name -> loadPopularOffersAll()
                    CategoryFragment::class.java.name -> loadCategoryOffers()
                    else -> loadOffersForLocation()
                }
            }
        }

        // The loaded pair holds the full list first and the defaults second; both are copied, then
        // filtered with the current query so that text typed before the load is applied.
        locationsViewModel.getData().observe(viewLifecycleOwner) {
            if(it.isSuccess()) {
                val locations = it.getSuccess().getData()
                manualLocations = ArrayList(locations.first)
                defaultLocations = ArrayList(locations.second)
                filterLocations(searchQuery)
            }
        }

        viewBinding.listView.layoutManager = LinearLayoutManager(requireContext())
        // locationsAdapter was created in onCreate, so it exists by this point.
        viewBinding.listView.adapter = locationsAdapter
    }

    /**
     * Override used by showDialog in the base class; returns null while the activity is finishing
     * or destroyed.
     */
    override fun createDialog(): AlertDialog? {
        val activity = requireActivity()

        // A closing activity gets no dialog; showDialog skips the null.
        if (activity.isFinishing || activity.isDestroyed) {
            return null
        }

        // Initialize and return the AlertDialog using the builder
        return AppDialog.Builder(activity).setMessage(R.string.loading).setCancelable(false).create()
    }

    /*
    * UI Interaction
    * */
    private fun onSearchFocusChanged(view: View, hasFocus: Boolean) {
        // Focus shows the suggestion list and empties both hint and text. Clearing the text runs
        // the TextWatcher with an empty query, which shows the default locations. Losing focus
        // hides the list and restores the saved-location hint, and leaves the typed text.
        viewBinding.listView.isVisible = hasFocus
        (view as EditText).hint = if (hasFocus) {
            ""
        } else {
            localStorage.savedLocation?.let { "${it.name} ${it.postalCode}, ${it.country}" }
        }
        if (hasFocus) {
            view.setText("")
        }
    }

    private fun onSearchBackClicked() {
        // While suggestions are open, back only closes the search; otherwise it leaves the screen.
        if (viewBinding.listView.isVisible) {
            hideKeyboard(requireContext(), viewBinding.searchBar.searchInput)
            viewBinding.searchBar.searchInput.clearFocus()
        } else {
            Router.requireInstance().goBack()
        }
    }

    private fun onBackToListClicked() {
        // Stores the map's visible bounds in settings before routing to the list screen that
        // matches method.
        localStorage.setLatLngBounds(mapController.visibleBounds)
        hideKeyboard(requireContext(), viewBinding.searchBar.searchInput)
        viewBinding.searchBar.searchInput.clearFocus()
        when (method) {
            NewFragment::class.java.name -> Router.requireInstance().pushRouteWithoutBundle(AnalyticsScreen.NEW, true)
            PopularFragment::class.java.name -> Router.requireInstance().pushRouteWithoutBundle(AnalyticsScreen.POPULAR, true)
            CategoryFragment::class.java.name -> {
                val bundle = Bundle()
                // The category id is passed only when it is not -1; the toolbar name is always
                // put, even when null.
                if (categoryId != -1L) {
                    bundle.putLong("BUNDLE_CATEGORY_ID", categoryId!!)
                }
                bundle.putString("BUNDLE_TOOLBAR_NAME", toolbarName)
                Router.requireInstance().pushRoute(AnalyticsScreen.CATEGORY, bundle, true)
            }
            else -> {
                val bundle = Bundle()
                bundle.putBoolean("append_green_title", false)
                Router.requireInstance().pushRoute(AnalyticsScreen.NEARBY, bundle, true)
            }
        }
    }

    private fun onOfferPopupClicked(view: View) {
        // The selection is cleared first, so taps during the collapse find null and do not push
        // the detail screen twice.
        selectedOffer?.let { offer ->
            selectedOffer = null
            clearPopupFields()
            this@OfferMapFragment.collapseView(view) {
                viewBinding.contentLayout.setBackgroundResource(R.drawable.content_background)
            }
            val bundle = Bundle().apply {
                // The detail key is "providerId:providerOfferId", so provider 7 and offer 42 give
                // "7:42".
                val id = "${offer.offer.providerId}:${offer.offer.providerOfferId}"
                putString("BUNDLE_OFFER", id)
                putInt("BUNDLE_SCREEN_TYPE", OfferSection.OFFER.ordinal)
            }
            Router.requireInstance().pushRoute(AnalyticsScreen.HOME_DETAIL, bundle, true)
        }
    }

    private fun onOfferPopupCloseClicked() {
        // Closes the popup without navigating; the background resets after the collapse ends.
        selectedOffer = null
        clearPopupFields()
        this@OfferMapFragment.collapseView(viewBinding.mainLayout) {
            viewBinding.contentLayout.setBackgroundResource(R.drawable.content_background)
        }
    }

    private fun onFilterClicked() {
        hideKeyboard(requireContext(), viewBinding.searchBar.searchInput)
        viewBinding.searchBar.searchInput.clearFocus()
        // Passes the list adapter's expanded states to the filter screen.
        openFilterScreen()
    }

    private fun onSearchSubmitClicked() {
        hideKeyboard(requireContext(), viewBinding.searchBar.searchInput)
        viewBinding.searchBar.searchInput.clearFocus()
        val query = viewBinding.searchBar.searchInput.text.toString()
        // An empty query searches at the map center, converted to a temporary ManualLocation, then
        // reloads.
        if (query.isEmpty()) {
            selectedLocation = mapController.cameraTarget.toManualLocation()
            refreshData()
        } else {
            if (manualLocations != null) {
                lifecycleScope.launch(Dispatchers.Default) {
                    // Takes the first location whose name contains the query, ignoring case, so
                    // "port" matches "Portland". Nothing happens while locations are still
                    // unloaded.
                    val location = manualLocations!!.firstOrNull { it.displayName.contains(query, ignoreCase = true) }
                    if(location != null) {
                        selectedLocation = location
                        refreshData()
                        withContext(Dispatchers.Main) { }
                    }
                    else {
                        // No match shows the location_not_found dialog on the main thread.
                        withContext(Dispatchers.Main) { createLoadingDialog().show() }
                    }
                }
            }
        }
    }

    private fun onClearSearchClicked() {
        // Clearing runs the TextWatcher, which hides the clear button and shows the default
        // locations.
        viewBinding.searchBar.searchInput.text.clear()
    }

    /*
    * Offer and Location Management
    * */
    private fun filterLocations(query: String) {
        // Filtering runs on the IO dispatcher; showLocations moves the result back to the main
        // thread.
        lifecycleScope.launch(Dispatchers.IO) {
            // Nothing happens until locations have loaded; the observer on locationsViewModel calls
            // this again with the current searchQuery once they arrive.
            manualLocations ?: return@launch

            // An empty query with defaults loaded shows the defaults. An empty query without
            // defaults reaches the loop, where contains("") matches every entry, so the full list
            // is shown.
            if (TextUtils.isEmpty(query) && defaultLocations != null) {
                showLocations(defaultLocations!!)
                return@launch
            } else {
                var filteredList = ArrayList<ManualLocation>()
                for (location in manualLocations!!) {
                    if (location.displayName.contains(query, ignoreCase = true)) {
                        filteredList.add(location)
                    }
                }
                showLocations(filteredList)
            }
        }
    }

    private fun showLocations(locations: List<ManualLocation>) {
        // Adapter updates run on the main thread; the list is copied before it is handed over.
        lifecycleScope.launch(Dispatchers.Main)  {
            locationsAdapter.setItems(ArrayList(locations))
            // The scroll is skipped when isBindingInitialized is false, while the adapter still
            // receives the items.
            if (isBindingInitialized) {
                viewBinding.listView.scrollToPosition(0)
            }
        }
    }

    /**
     * Chooses what to load in order: a real id loads by id, otherwise categoryKey, and when
     * neither is present id 0 is used.
     */
    private fun loadCategoryOffers() {
        setupObservers()
        if (categoryId != null && categoryId != -1L) {
            mapViewModel.loadCategoryById(categoryId!!)
        } else if (categoryKey != null) {
            mapViewModel.loadCategoryOffers(categoryKey!!)
        } else {
            mapViewModel.loadCategoryById(0L)
        }
    }

    private fun loadOffersForLocation() {
        // Coordinates come from selectedLocation first, then from a saved location that has both
        // latitude and longitude; without either, popular listings load. A missing country becomes
        // an empty string.
        if(selectedLocation != null) {
            setupObservers()
            val lat = selectedLocation!!.latitude
            val lng = selectedLocation!!.longitude
            val country = selectedLocation!!.country ?: ""
            mapViewModel.loadNearbyOffers(lat.toDouble(), lng.toDouble(), country)
        } else {
            val location = localStorage.savedLocation
            if(location?.latitude != null && location.longitude != null) {
                setupObservers()
                val lat = location.latitude!!.toDouble()
                val lng = location.longitude!!.toDouble()
                val country = location.country ?: ""
                mapViewModel.loadNearbyOffers(lat, lng, country)
            } else {
                setupObservers()
                mapViewModel.loadPopularListings()
            }
        }
    }

    private fun loadNewOffersAll() {
        setupObservers()
        mapViewModel.loadOfferDetails(200)
    }

    private fun loadPopularOffersAll() {
        setupObservers()
        mapViewModel.loadPopularListings()
    }

    /**
     * Chooses the camera target in order: selectedLocation, then the saved location, then the
     * first location of the first coupon. With no selection and an empty list nothing moves and
     * shouldCenterMap stays true, so the next non-empty list centers the map.
     */
    private fun moveCameraToInitialPosition(offerList: List<CouponModel>) {
        lifecycleScope.launch(Dispatchers.Default) {
            if (selectedLocation == null) {

                if (offerList.isNotEmpty()) {
                    val location = localStorage.savedLocation
                    val initialPosition: LatLng =
                        if (location?.latitude != null && location.longitude != null) {
                            LatLng(location.latitude!!.toDouble(), location.longitude!!.toDouble())
                        } else {
                            val firstOffer = offerList.first()
                            // Requires the first coupon to have at least one offer with at least
                            // one location and a longitude; otherwise the !! operators throw.
                            val firstLocation = firstOffer.offers!!.first().locations!!.first()
                            LatLng(firstLocation.latitude, firstLocation.longitude!!)
                        }

                    // The camera animation and the view size reads run on the main thread.
                    withContext(Dispatchers.Main) {
                        mapController.animateToPoint(
                            initialPosition, 2000, viewBinding.fragmentContainer.height, viewBinding.fragmentContainer.width
                        )
                    }
                    shouldCenterMap = false
                }
            } else {
                val initialPosition = LatLng(selectedLocation!!.latitude.toDouble(), selectedLocation!!.longitude.toDouble())
                withContext(Dispatchers.Main) {
                    mapController.animateToPoint(
                        initialPosition, 2000, viewBinding.fragmentContainer.height, viewBinding.fragmentContainer.width
                    )
                }

                shouldCenterMap = false
            }
        }
    }

    /*
    * Setup Components
    * */
    private fun setupLocationPicker() {
        // Clicking a suggestion fills the field, which re-filters through the TextWatcher, and
        // clearing focus then hides the list. selectedLocation is set before refreshData so that
        // loadOffersForLocation uses it.
        locationsAdapter = ManualLocationAdapter(localStorage)
        // mapController is read inside the click, so the suggestion list must not be tapped before
        // onMapReady.
        locationsAdapter.setOnItemClickListener(object : ManualLocationClickListener {
            override fun onLocationClick(item: ManualLocation) {
                viewBinding.searchBar.searchInput.setText(item.displayName)
                selectedLocation = item
                hideKeyboard(requireContext(), viewBinding.searchBar.searchInput)
                viewBinding.searchBar.searchInput.clearFocus()
                val location = LatLng(item.latitude.toDouble(), item.longitude.toDouble())
                mapController.animateToPoint(location, 2000, viewBinding.fragmentContainer.height, viewBinding.fragmentContainer.width)
                refreshData()
            }
        })
    }

    private fun expandView(
        view: View,
        onAnimationEnd: () -> Unit
    ) {
        /** Measure view before animation starts */
        val parent = view.parent as View
        // Measures at the parent's exact width with unbounded height, to get the full content
        // height before the view is shown.
        view.measure(
            View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        )
        val measuredHeight = view.measuredHeight
        view.layoutParams.height = 1
        view.visibility = View.VISIBLE

        val animation = ExpandAnimation(
            view = view,
            measuredHeight = measuredHeight
        )

        /** Change duration proportionally to view height */
        animation.duration = (
                measuredHeight / view.context.resources.displayMetrics.density
                ).toInt().toLong()

        animation.setAnimationListener(
            ExpandAnimationEndListener(onEnd = onAnimationEnd)
        )

        /** Start animation effect fo change in view height */
        view.startAnimation(animation)
    }

    private fun collapseView(
        view: View,
        onAnimationEnd: () -> Unit
    ) {
        // Uses the last measured height without measuring again, so the view must have been laid
        // out before.
        val measuredHeight = view.measuredHeight

        val animation = CollapseAnimation(
            view = view,
            measuredHeight = measuredHeight
        )

        /** Change duration proportionally to view height */
        animation.duration = (
                measuredHeight / view.context.resources.displayMetrics.density
                ).toInt().toLong()

        animation.setAnimationListener(
            CollapseAnimationEndListener(onEnd = onAnimationEnd)
        )

        /** Start animation effect fo change in view height */
        view.startAnimation(animation)
    }

    /**
     * Clears the popup so that the next pin does not show stale text or a stale icon.
     */
    private fun clearPopupFields() {
        with(viewBinding) {
            subtitleText.text = null
            titleText.text = null
            avatar.setImageDrawable(null)
        }
    }

    /*
    * Convenience
    * */
    private fun openFilterScreen() {
        val bundle = Bundle()
        bundle.putSerializable("BUNDLE_OFFERS_LIST", (adapter as OfferListAdapter).getExpandedStates())
        Router.requireInstance().pushRoute(AnalyticsScreen.FILTER, bundle, true)
    }

    private fun LatLng.toManualLocation(): ManualLocation {
        // Latitude and longitude are narrowed from Double to Float.
        return ManualLocation.createTemp(this.latitude.toFloat(), this.longitude.toFloat())
    }

    private fun hideKeyboard(context: Context, view: View) {
        val inputMethodManager = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Hides the soft keyboard through the given view's window token, with no flags.
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * Builds a non-cancelable dialog with the location_not_found message, shown when search submit
     * finds no match.
     */
    private fun createLoadingDialog(): AlertDialog {
        return AppDialog.Builder(requireActivity())
            .setMessage(R.string.location_not_found)
            .setCancelable(false)
            .create()
    }

    /**
     * Grows the height linearly with interpolated time, so a 300 px view is 150 px tall at 0.5.
     * The last frame switches to WRAP_CONTENT so the view can still resize to later content.
     */
    private class ExpandAnimation(
        private val view: View?,
        private val measuredHeight: Int
    ) : Animation() {

        public override fun applyTransformation(
            interpolatedTime: Float,
            transformation: Transformation?
        ) {
            /** Set height of view according to current animation time */
            view?.layoutParams?.height = if (interpolatedTime == 1f) {
                /** if last frame then set view height based on WRAP_CONTENT */
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                /** for in-between time use actual measured height */
                (measuredHeight * interpolatedTime).toInt()
            }
            /** request new layout */
            view?.requestLayout()
        }

        /**
         * Reports that bounds change, so the parent lays the view out again on each frame.
         */
        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    /**
     * Only the end callback is used; it runs the caller's lambda once the expand finishes.
     */
    private class ExpandAnimationEndListener(
        private val onEnd: () -> Unit
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    /**
     * Shrinks from the measured height, so 300 px at 0.25 gives 300 − 75 = 225 px. On the last
     * frame the view is hidden, and the next expandView makes it visible again.
     */
    private class CollapseAnimation(
        private val view: View?,
        private val measuredHeight: Int
    ) : Animation() {

        public override fun applyTransformation(
            interpolatedTime: Float,
            transformation: Transformation?
        ) {
            /** Set height of view according to current animation time */
            if (interpolatedTime == 1f) {
                /**
                 * If last frame then instead of applying height as zero,
                 * make view gone.
                 * Otherwise view may have been left with some height.
                 * */
                view?.visibility = View.GONE
            } else {
                view?.layoutParams?.height =
                    measuredHeight - (measuredHeight * interpolatedTime).toInt()
                view?.requestLayout()
            }
        }

        override fun willChangeBounds(): Boolean {
            return true
        }
    }

    /**
     * Runs the caller's lambda once the collapse finishes; the start and repeat callbacks do
     * nothing.
     */
    private class CollapseAnimationEndListener(
        private val onEnd: () -> Unit
    ) : Animation.AnimationListener {

        override fun onAnimationStart(animation: Animation?) {
        }

        override fun onAnimationEnd(animation: Animation?) {
            onEnd()
        }

        override fun onAnimationRepeat(animation: Animation?) {
        }
    }

    companion object
}
