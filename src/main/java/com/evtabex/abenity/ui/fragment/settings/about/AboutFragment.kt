/*
 * Shows the app's version in the title and wires four rows to the about screen's actions: deleting
 * the user's information, an about dialog, third-party licenses and the privacy policy.
 * onViewCreated calls bindVersionInfo, which reads the installed package's info and then sets the
 * title and all four click listeners. Each row action hands navigation to the Router singleton,
 * except the about dialog, which is built locally.
 */
package com.evtabex.abenity.ui.fragment.settings.about

import android.app.AlertDialog
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import app.utils.LocaleHolder
import app.binding.SlideFourRowBinding as FragmentAboutBinding
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.AbsFragment
import navigation.AnalyticsScreen
import navigation.OpenType
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.viewModel
import resources.StringRes
import viewmodels.AboutViewModel

open class AboutFragment : AbsFragment<FragmentAboutBinding>(FragmentAboutBinding::inflate) {

    private val viewModel: AboutViewModel by viewModel()

    override fun shouldShowToolbar(): Boolean = false

    /**
     * Looks up this app's own package through the host activity cast to MainActivity, and returns
     * null when the package manager throws NameNotFoundException.
     */
    private fun getAppPackageInfo(): PackageInfo? {
        return try {
            (absActivity!! as MainActivity).packageManager.getPackageInfo((absActivity!! as MainActivity).packageName, 0)
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
    }

    protected fun bindVersionInfo() {
        val info = getAppPackageInfo()
        // When no package info is found, the title stays unset and none of the four rows gets a
        // click listener.
        if (info != null) {
            // Fills the version format with the current locale. For example, versionName "2.3" and
            // versionCode 41 are passed as the strings "2.3" and "41".
            val versionText = String.format(
                LocaleHolder.current(),
                getString(StringRes.VERSION_FORMAT),
                info.versionName,
                info.versionCode.toString()
            )
            binding.titleText.text = versionText
            binding.fourthRow.setOnClickListener { openPrivacyPolicy() }
            binding.secondRow.setOnClickListener { showAboutDialog() }
            binding.thirdRow.setOnClickListener { openThirdPartyLicenses() }
            binding.firstRow.setOnClickListener { openDeleteMyInformation() }
        }
    }

    protected fun openDeleteMyInformation() {
        Router.getInstance().replaceRouteWithoutBundle(
            AnalyticsScreen.SETTINGS_ABOUT_DELETE_MY_INFORMATION,
            true, false
        )
    }

    /**
     * Opens a fixed licenses link inside a fragment, without a token, and allows sharing.
     */
    protected fun openThirdPartyLicenses() {
        Router.getInstance().openUrlDefaults(
            type = OpenType.FRAGMENT,
            link = "https://www.acmeperks.example/terms/android-third-party-licenses?popup=1",
            navigateBackTitle = null, withToken = false, allowShare = true
        )
    }

    /**
     * Builds the privacy link by putting the view model's domain into a format string, then opens
     * it as an activity.
     */
    protected fun openPrivacyPolicy() {
        Router.getInstance().openUrlDefaults(
            type = OpenType.ACTIVITY,
            link = String.format(getString(StringRes.PRIVACY_FORMAT), viewModel.domain()),
            navigateBackTitle = null, withToken = false, allowShare = true
        )
    }

    /**
     * The only button dismisses the dialog. Nothing else happens.
     */
    protected fun showAboutDialog() {
        AlertDialog.Builder(absActivity)
            .setMessage(StringRes.ABOUT_MESSAGE)
            .setPositiveButton(StringRes.OK) { dialog, _ ->
                dialog.dismiss()
            }
            .create()
            .show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindVersionInfo()
    }

}
