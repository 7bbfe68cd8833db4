package com.evtabex.abenity.ui.fragment.disney

import android.os.Bundle
import android.view.View
import com.evtabex.abenity.ui.fragment.AbsListFragment
import databinding.FragmentDefaultListViewBinding
import decoration.SpacingItemDecoration
import disneyparks.DisneyParksViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import parklist.DisneyParksAdapter

internal class DisneyParksFragment : AbsListFragment<DisneyParksAdapter>(FragmentDefaultListViewBinding::inflate) {

    private val parksViewModel: DisneyParksViewModel by viewModel()

    override fun getDataSource() = parksViewModel.dataSource()

    override fun setupObservers() {
        parksViewModel.load()
    }

    override fun createAdapter() = DisneyParksAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after super.onViewCreated so the list view can exist. If getListItems() returns
        // null, no spacing is added.
        getListItems()?.addItemDecoration(
            SpacingItemDecoration(
                24,
                42
            )
        )
    }
}
