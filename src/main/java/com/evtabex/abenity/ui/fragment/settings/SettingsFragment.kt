/*
 * Settings screen that keeps the alerts switch in step with AboutViewModel and routes taps to the
 * categories, about, profile and account pages. On creation it marks the account settings entry in
 * the navigation menu and reads a saved screen rotation from the arguments, with -1 meaning none.
 * While that rotation is set, onResume builds a sensor listener that unlocks the activity's
 * requested orientation once the reading falls in a given range. onPause or resetOrientation clear
 * the rotation and unlock it. The listener is disabled on every pause and enabled again on resume.
 */
package com.evtabex.abenity.ui.fragment.settings

import android.content.pm.ActivityInfo
import android.hardware.SensorManager
import android.os.Bundle
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import androidx.lifecycle.Observer
import com.evtabex.abenity.databinding.FragmentSettingsBinding
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.AbsFragment
import com.evtabex.abenity.ui.fragment.navigation.NavigationItem
import extensions.toggleSelected
import navigation.AnalyticsScreen
import navigation.OpenType
import navigation.Router
import org.koin.androidx.viewmodel.ext.android.viewModel
import viewmodels.AboutViewModel
import app.utils.LocaleHolder

class SettingsFragment : AbsFragment<FragmentSettingsBinding>(FragmentSettingsBinding::inflate) {

    private val viewModel: AboutViewModel by viewModel()

    /**
     * Holds a Surface.ROTATION_* value passed in the arguments, or -1 when none was passed or it
     * has been cleared. onResume only builds the listener while it is not -1.
     */
    private var savedOrientation = -1

    /**
     * Built at most once, in onResume, and reused afterwards. It stays null when no rotation was
     * passed.
     */
    private var orientationListener: OrientationEventListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (baseActivity as MainActivity?)?.navigationFragment?.let {
            it.selectMenuItem(NavigationItem.MY_ACCOUNT)
            it.highlightMenuItem(NavigationItem.MY_ACCOUNT_SETTINGS, true)
            (baseActivity as MainActivity).closeDrawer()
        }
        if(arguments != null) {
            savedOrientation = requireArguments().getInt("FROM_MEMBER_CARD_ROTATION_KEY", -1)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindListeners()
        observeViewModel()
    }

    override fun onPause() {
        super.onPause()
        // Clearing savedOrientation means a later onResume won't build a new listener, and an
        // existing one then never resets anything. The listener stops on every pause; onResume
        // enables it again.
        if(savedOrientation != -1) {
            savedOrientation = -1
            requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        if(orientationListener != null && orientationListener!!.canDetectOrientation()) {
            orientationListener!!.disable()
        }
    }

    override fun onResume() {
        super.onResume()
        if(savedOrientation != -1 && orientationListener == null) {
            // Traced: with a saved ROTATION_90, a reading of 270 lies in 181..359, so nothing
            // happens, while a reading of 90 lies outside it, so resetOrientation runs.
            // ROTATION_270 resets on readings of 0 or 180..359, and any other saved value never
            // resets.
            orientationListener = object : OrientationEventListener(activity, SensorManager.SENSOR_DELAY_NORMAL) {
                override fun onOrientationChanged(sensorOrientation: Int) {
                    // Readings with no known orientation are ignored rather than counted toward a
                    // reset.
                    if (sensorOrientation == ORIENTATION_UNKNOWN) {
                        return
                    }

                    // Stays locked while the device is still held in the saved rotation
                    val oldOrientationIsGone = when(savedOrientation) {
                        Surface.ROTATION_90 ->{
                            sensorOrientation in 181..359
                        }
                        Surface.ROTATION_270 ->{
                            sensorOrientation in 1..179
                        }
                        else -> true
                    }

                    if (!oldOrientationIsGone) {
                        resetOrientation()
                    }
                }
            }
        }
        // Without an orientation sensor the listener is never enabled, so only onPause unlocks the
        // requested orientation.
        if(orientationListener != null && orientationListener!!.canDetectOrientation()) {
            orientationListener!!.enable()
        }
    }

    private fun setAlertsSwitch(enabled: Boolean) {
        binding.switchAlerts.isChecked = enabled
        binding.llAlertCategories.toggleSelected(enabled)
    }

    private fun observeViewModel() {
        // Setting isChecked fires the check-change listener bound earlier in onViewCreated
        // whenever the value differs, which sends that value back through updateAlertsEnabled.
        viewModel.isAlertEnabled.observe(viewLifecycleOwner, Observer { isChecked ->
            setAlertsSwitch(isChecked)
        })

        // Starts the load whose result the observer above applies to the switch.
        viewModel.loadAlertsEnabled()
    }

    private fun bindListeners() {
        binding.run {
            switchAlerts.setOnCheckedChangeListener { _, _ ->
                saveAlertsEnabled()
            }

            llAlertCategories.setOnClickListener {
                openCategoriesPage()
            }

            llAlerts.setOnClickListener {
                toggleAlerts()
            }

            llAbout.setOnClickListener {
                openAboutPage()
            }

            llProfile.setOnClickListener {
                openProfilePage()
            }

            llAccount.setOnClickListener {
                openAccountPage()
            }
        }


    }

    private fun saveAlertsEnabled() {
        // Runs after the switch has changed, so the view model receives the new state.
        viewModel.updateAlertsEnabled(binding.switchAlerts.isChecked)
    }

    private fun toggleAlerts() {
        // performClick flips the switch, and the check-change listener then saves the new state,
        // so the row and the switch share one save path.
        binding.switchAlerts.performClick()
    }

    /**
     * Opens the alert categories page.
     */
    private fun openCategoriesPage() {
        Router.getInstance().pushRouteWithoutBundle(AnalyticsScreen.SETTINGS_CATEGORIES, true)
    }

    /**
     * Opens about page.
     */
    private fun openAboutPage() {
        Router.getInstance().pushRouteWithoutBundle(AnalyticsScreen.SETTINGS_ABOUT, true)
    }

    /**
     * Opens profile page.
     */
    private fun openProfilePage() {
        val router = Router.getInstance()
        router.openUrlDefaults(
            OpenType.ACTIVITY,
            String.format(LocaleHolder.getLocale(), "https://%s/perks/profile", viewModel.host),
            null,
            addLang = true
        )
    }

    private fun openAccountPage() {
        val router = Router.getInstance()
        router.openUrlDefaults(
            OpenType.ACTIVITY,
            String.format(LocaleHolder.getLocale(), "https://%s/store/account", viewModel.host),
            null,
            addLang = true
        )
    }

    private fun resetOrientation(){
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        // Clearing savedOrientation makes the next onPause skip its own unlock and keeps the kept
        // listener from resetting again.
        savedOrientation = -1
        if(orientationListener!!.canDetectOrientation()){
            orientationListener!!.disable()
        }
    }

    companion object
}
