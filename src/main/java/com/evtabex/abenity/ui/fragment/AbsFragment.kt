package com.evtabex.abenity.ui.fragment

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import app.data.LocalStorage
import app.utils.FragmentAnimations
import com.evtabex.abenity.R
import com.evtabex.abenity.ui.activity.AbsActivity
import errors.handleError
import navigation.Router
import org.koin.android.ext.android.inject

/**
 * Base of the app's screens: inflates the view binding, hands the screen's toolbar to its activity
 * once the view exists and whenever the screen is shown again, inflates the screen's options menu,
 * and shows errors through the Router.
 */
abstract class AbsFragment<VB : ViewBinding>(
    private val inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : Fragment() {

    private var inflatedBinding: VB? = null
    private var toolbarView: Toolbar? = null
    private val storage: LocalStorage by inject()

    /**
     * Set from onCreateView until onDestroyView; reading it outside that span throws.
     */
    val binding: VB
        get() = inflatedBinding!!

    val isBindingInitialized: Boolean
        get() = inflatedBinding != null

    val absActivity: AbsActivity<*>?
        get() = activity as AbsActivity<*>?

    val baseActivity: AbsActivity<*>?
        get() = absActivity

    /**
     * The screen's options menu resource; 0 means no menu.
     */
    open val layoutResId: Int
        get() = 0

    open val isShareEnabled: Boolean
        get() = false

    /**
     * The activity's action bar is shown while the screen is resumed, or hidden when false.
     */
    open val isSupportBarVisible: Boolean
        get() = true

    open val isBottomNavVisible: Boolean
        get() = true

    open val isSwipeEnabled: Boolean
        get() = false

    fun requireBinding(): VB = binding

    open fun shouldShowToolbar(): Boolean = true

    /**
     * False for a screen that is not the activity's content (the drawer's own menu), whose view
     * never takes over the action bar.
     */
    open fun isDrawerEnabled(): Boolean = true

    /**
     * The toolbar given to initToolbar, otherwise the view with id toolbar in the screen's layout.
     */
    open fun getToolbar(): Toolbar? = toolbarView ?: view?.findViewById(R.id.toolbar)

    /**
     * Makes this the screen's toolbar and gives it the route's title.
     */
    fun initToolbar(toolbar: Toolbar?) {
        toolbarView = toolbar
        toolbar?.title = toolbarTitle()
    }

    open fun initToolbar() {
        initToolbar(getToolbar())
        setupToolbar(getToolbar())
    }

    open fun setupToolbar(toolbar: Toolbar?) {
        absActivity?.setupToolbar(toolbar)
    }

    /**
     * The title the Router put in the arguments: the caller's, or the route's own.
     */
    fun toolbarTitle(): String? = arguments?.getString("BUNDLE_TOOLBAR_NAME")

    fun getSettingsManager(): LocalStorage = storage

    /**
     * Loads the screen's data again; the retry action and settings changes call it.
     */
    open fun refreshData() {}

    /**
     * True when the screen went back a page itself, so the back press goes no further.
     */
    open fun goBackInWebView(): Boolean = false

    /**
     * A screen shown again after the one above it was popped takes the action bar back.
     */
    open fun onVisibilityChanged(visible: Boolean) {
        if (visible && isDrawerEnabled() && shouldShowToolbar()) initToolbar()
    }

    fun trackScreen(name: String) {
        AnalyticsTracker.track(requireActivity(), name)
    }

    fun showError(error: Throwable?) {
        Router.instance.handleError(error)
    }

    fun showError(message: String?) {
        Router.instance.showErrorMessage(message, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        setHasOptionsMenu(layoutResId != 0)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        inflatedBinding = inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isDrawerEnabled() && shouldShowToolbar()) initToolbar()
    }

    override fun onResume() {
        super.onResume()
        absActivity?.supportActionBar?.let { if (isSupportBarVisible) it.show() else it.hide() }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        onVisibilityChanged(!hidden)
    }

    @Deprecated("Deprecated in Java")
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(layoutResId, menu)
    }

    /**
     * While the Router clears the back stack, transitions run without animation.
     */
    override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
        if (!FragmentAnimations.isDisabled()) return super.onCreateAnimation(transit, enter, nextAnim)
        return AlphaAnimation(1f, 1f).apply { duration = 0 }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        inflatedBinding = null
        toolbarView = null
    }

    /**
     * The paging window of list requests, which a retry resets to the first page.
     */
    class PageLoader {
        private var start = 0
        private var size = 0

        fun setOffset(offset: Int) {
            start = offset
        }

        fun setLimit(limit: Int) {
            size = limit
        }

        fun toBundle(): Bundle = bundleOf("offset" to start, "limit" to size)
    }

    companion object {
        val loader = PageLoader()

        /**
         * The request for the fragment's next load: the current paging window.
         */
        fun createRequest(fragment: AbsFragment<*>): Bundle = loader.toBundle()

        /**
         * Puts the request's paging into the fragment's arguments and loads its data again.
         */
        fun load(fragment: AbsFragment<*>, request: Bundle) {
            fragment.arguments?.putAll(request)
            fragment.refreshData()
        }
    }
}
