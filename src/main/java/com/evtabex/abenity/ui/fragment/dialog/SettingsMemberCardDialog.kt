/*
 * Adds a settings load beside the card load and holds the card back until both have arrived. Each
 * result calls showCard, which proceeds only once hasMembershipCard sees both values, whichever
 * arrives last. onCardReady then passes the settings to bindSettings. A failed settings load
 * dismisses without showing an error.
 */
package com.evtabex.abenity.ui.fragment.dialog

import viewmodels.AboutViewModel
import com.evtabex.abenity.domain.model.settings.SettingsModel
import org.koin.androidx.viewmodel.ext.android.viewModel

abstract class SettingsMemberCardDialog : BaseMemberCardDialog() {
    private var settings: SettingsModel? = null

    private val settingsViewModel: AboutViewModel by viewModel()

    override fun hasMembershipCard(): Boolean {
        return super.hasMembershipCard() && settings != null
    }

    override fun fetchData() {
        super.fetchData()
        settingsViewModel.loadSettings()
    }

    override fun observeData() {
        super.observeData()
        settingsViewModel.settingsResult().observe(this) {
            if (it.isSuccess()) {
                settings = it.success().value()
                showCard()
            } else {
                dismiss()
            }
        }
    }

    override fun onCardReady() = bindSettings(settings)

    abstract fun bindSettings(settings: SettingsModel?)
}
