/*
 * Lists Disney parks on top of the shared list fragment, which takes its adapter from
 * createAdapter and its items from getDataSource. setupObservers only asks the view model to load,
 * and dataSource exposes what it loads to the base class.
 */
package com.evtabex.abenity.ui.fragment.disney

import android.os.Bundle
import android.view.View
import com.evtabex.abenity.ui.fragment.AbsListFragment
import com.evtabex.abenity.databinding.FragmentDefaultListViewBinding
import decoration.SpacingItemDecoration
import disneyparks.DisneyParksViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import parklist.DisneyParksAdapter

internal class DisneyParksFragment : AbsListFragment(FragmentDefaultListViewBinding::inflate) {

    /**
     * Koin creates this lazily on first access and scopes it to this fragment.
     */
    private val parksViewModel: DisneyParksViewModel by viewModel()

    override fun getDataSource() = parksViewModel.dataSource()

    override fun setupObservers() {
        parksViewModel.load()
    }

    override fun createAdapter() = DisneyParksAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated, which looks up the list view.
        listItems.addItemDecoration(
            SpacingItemDecoration(
                24,
                42
            )
        )
    }
}
