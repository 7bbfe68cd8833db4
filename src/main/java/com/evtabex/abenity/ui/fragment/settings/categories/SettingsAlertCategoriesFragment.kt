/*
 * Lists notification alert categories as selectable items and saves the chosen category ids
 * through the settings manager. onViewCreated starts observeViewModel, which subscribes to the
 * list loader, requests a load and shows progress. A successful load stores the categories and
 * calls setupObservers, which marks each item from the saved ids and publishes the
 * adapter-populated list through resultLiveData, the list's data source. Each item click toggles
 * its selection, saves the whole id set and refreshes that item.
 */
package com.evtabex.abenity.ui.fragment.settings.categories

import android.os.Bundle
import android.view.View
import categories.SettingsCategoryAdapter
import categories.SettingsCategoryItem
import com.evtabex.abenity.databinding.FragmentDefaultListViewBinding
import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel
import com.evtabex.abenity.ui.fragment.AbsListFragment
import items.BaseGroupMainItem as ListItem
import app.ui.group.ItemCallback as OnItemClickListener
import androidx.lifecycle.MutableLiveData
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.StringRes
import result.OffersResult
import viewmodels.ListViewModel

open class SettingsAlertCategoriesFragment : AbsListFragment(FragmentDefaultListViewBinding::inflate) {

    private val listViewModel: ListViewModel by viewModel()
    /**
     * Assigned only in setupObservers, so a successful load must happen before any item click
     * touches this set.
     */
    protected lateinit var selectedIds: HashSet<Long>
    private var categories: List<SettingsCategoryModel> = emptyList()

    override fun shouldShowToolbar(): Boolean = false

    override fun createAdapter(): SettingsCategoryAdapter {
        return SettingsCategoryAdapter()
    }

    /**
     * Written only by setupObservers and returned as the data source for the list.
     */
    private val resultLiveData: MutableLiveData<OffersResult<List<ListItem>>> = MutableLiveData()

    override fun getDataSource(): MutableLiveData<OffersResult<List<ListItem>>> {
        return resultLiveData
    }

    private fun observeViewModel() {
        val loader = listViewModel.getList()
        loader.observe(viewLifecycleOwner) { result ->
            hideProgress()
            // Success with null data shows an empty-data dialog, and an Error shows its message.
            // Any other result only hides the progress.
            if (result is OffersResult.Success) {
                result.data?.let {
                    categories = it as List<SettingsCategoryModel>
                    setupObservers()
                } ?: Router.getInstance().showTitledDialog(
                    getString(StringRes.ERROR_TITLE),
                    getString(StringRes.EMPTY_DATA_MESSAGE),
                    getString(StringRes.DISMISS))
            } else if (result is OffersResult.Error) {
                Router.getInstance().showTitledDialog(
                    getString(StringRes.ERROR_TITLE),
                    result.error.message,
                    getString(StringRes.DISMISS))
            }
        }
        listViewModel.loadList()
        showProgress()
    }

    override fun setupObservers() {
        // Re-reads the saved ids each time, so the selections shown match what is stored.
        selectedIds = getSettingsManager().notificationCategoryIds.toHashSet()
        val list = ArrayList<ListItem>(categories.size)
        categories.forEach { category ->
            val item: ListItem = SettingsCategoryItem(category)
            // With saved ids {3, 7}, the category with id 7 starts selected and the one with id 5
            // does not.
            item.isSelected = selectedIds.contains(category.categoryId)
            list.add(item)
        }
        val unwrappedList = ArrayList<ListItem>()
        (adapter as SettingsCategoryAdapter).populate(unwrappedList, "", list.toList())
        resultLiveData.value = OffersResult.success(unwrappedList)
        hideProgress()
    }

    protected override fun onPrepare() {
        super.onPrepare()
        (adapter as SettingsCategoryAdapter).setOnItemClickListener(object : OnItemClickListener<SettingsCategoryItem> {
            override fun onItemClick(item: SettingsCategoryItem) {
                // Toggles the item. With the set {3, 7}, clicking 7 leaves {3}, and clicking 5
                // gives {3, 5}.
                if (item.isSelected) {
                    item.isSelected = false
                    selectedIds.remove(item.category.categoryId)
                } else {
                    selectedIds.add(item.category.categoryId)
                    item.isSelected = true
                }
                // The full set is saved after every click, so the stored ids always follow the
                // latest toggle.
                getSettingsManager().saveCategoryIds(selectedIds)
                (adapter as SettingsCategoryAdapter).onItemChanged(item.position)
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
    }
}
