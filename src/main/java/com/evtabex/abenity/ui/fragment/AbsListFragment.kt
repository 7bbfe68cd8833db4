/*
 * Base class for fragments that show offers in a vertical list fed by LiveData. After the view is
 * created, setupList builds the adapter and layout manager and subscribes this fragment to the
 * subclass's data source. It then calls onPrepare, onLoadStarted (which shows progress) and
 * setupObservers, where subclasses start the load. Each emitted OffersResult hides progress, then
 * either hands the offers to onItemsReceived and the adapter or shows the failure, and finally
 * calls onDataLoaded.
 */
package com.evtabex.abenity.ui.fragment

import app.adapter.NavigationAdapterBase
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.evtabex.abenity.domain.model.coupon.OfferModel
import extensions.hide
import extensions.show
import app.repository.SettingsRepository
import res.IdRes
import result.OffersResult

abstract class AbsListFragment(inflate: (LayoutInflater, ViewGroup?, Boolean) -> ViewBinding) : AbsFragment<ViewBinding>(inflate), Observer<OffersResult<*>> {

    protected lateinit var listItems: RecyclerView
    protected lateinit var progressBar: ProgressBar

    protected lateinit var adapter: RecyclerView.Adapter<*>

    protected val appConfig: SettingsRepository by lazy { SettingsRepositoryProvider(this, null, null).invoke() }

    override fun onChanged(t: OffersResult<*>) {
        handleOutcome(t)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both views must be found before setupList, because it and the progress helpers use these
        // lateinit fields.
        listItems = view.findViewById(IdRes.coupons_category_items)
        progressBar = view.findViewById(IdRes.coupons_progress)

        setupList()
    }

    protected open fun onItemsReceived(newItems: ArrayList<OfferModel>) {
        // nothing to do
    }

    protected open fun onPrepare() {}

    protected open fun onLoadStarted() {
        showProgress()
    }

    protected open fun onDataLoaded() {
        // nothing to do
    }

    protected fun showProgress() {
        progressBar.show()
    }

    protected fun hideProgress() {
        progressBar.hide()
    }

    protected abstract fun getDataSource(): LiveData<*>?

    protected abstract fun createAdapter(): RecyclerView.Adapter<*>

    protected abstract fun setupObservers()

    private fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context)
    }

    protected fun setupList() {
        adapter = createAdapter()
        listItems.layoutManager = createLayoutManager()
        listItems.adapter = adapter

        // Subscription happens before setupObservers starts loading, so that load's results reach
        // onChanged.
        observeData()
        onPrepare()
        onLoadStarted()
        setupObservers()
    }

    protected fun observeData() {
        // A null data source means no subscription, so handleOutcome never runs and the progress
        // bar stays visible.
        @Suppress("UNCHECKED_CAST")
        (getDataSource() as LiveData<OffersResult<*>>?)?.observe(viewLifecycleOwner, this)
    }

    open fun handleOutcome(outcome: OffersResult<*>) {
        hideProgress()
        if (outcome.isSuccess()) {
            // Copying into a new ArrayList gives onItemsReceived and the adapter a mutable list.
            // The adapter must be a NavigationAdapterBase, or the cast below throws.
            @Suppress("UNCHECKED_CAST")
            val offers = ArrayList(outcome.getSuccess().value as List<OfferModel>)
            onItemsReceived(offers)
            (adapter as NavigationAdapterBase<OfferModel>).replaceItems(offers)
            onDataLoaded()
        } else {
            showError(outcome.getFailure().value())
            onDataLoaded()
        }
    }

}
