/*
 * Runs the location settings screen, where the user either detects the current position by GPS or
 * goes to a manual pick, backed by a LocationViewModel shared through the hosting activity. A
 * detect tap checks both location permissions and then GPS. If GPS is off, a Play services
 * settings check runs, and its resolution dialog reports back through settingsLauncher, which
 * re-runs the check. Setting the view model's current-location flag drives the flag observer,
 * which uses a recent last known GPS fix or waits for one fresh update. Other observed values fill
 * in the labels and show update results, and onResume reloads the stored location each time.
 */
package com.evtabex.abenity.ui.fragment.location

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelStoreOwner
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.evtabex.abenity.domain.model.user.UserLocationModel
import com.evtabex.abenity.ui.activity.main.MainActivity
import com.evtabex.abenity.ui.fragment.AbsFragment
import databinding.FragmentLocationBinding
import app.utils.LocaleHolder
import navigation.AnalyticsScreen
import navigation.Router
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.location.LocationProvider
import resources.R
import result.OffersResult
import extensions.setVisible
import ads.viewmodel.LocationViewModel
import java.util.Calendar

class LocationFragment : AbsFragment<FragmentLocationBinding>(FragmentLocationBinding::inflate) {
    /**
     * The owner is the hosting activity, so this instance lives in the activity's ViewModelStore
     * and is shared with anything else that asks that owner.
     */
    private val viewModel: LocationViewModel by viewModel(ownerProducer = { activity as ViewModelStoreOwner })

    private fun checkLocationPermission() {
        // Both coarse and fine location must be granted; if either is missing, the settings dialog
        // below is shown.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED && ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
        ) {
            // Setting the flag to true fires the observer in observeViewModel, which fetches the
            // position; with GPS off, the system settings are checked first.
            if (isGpsEnabled) viewModel.setUseCurrentLocation(true)
            else requestLocationSettings()
        } else {
            // No runtime permission request is made here. The dialog only offers the app's details
            // page in system settings, and because it is not cancelable, only its two buttons
            // close it.
            AlertDialog.Builder(context)
                .setTitle("Unable to get your location")
                .setMessage(
                    "To find nearby offers, allow Abenity to access your location through the settings"
                )
                .setPositiveButton("Settings") { dialog: DialogInterface, _: Int ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    // A "package" URI holding this app's package name makes the details screen
                    // open for this app.
                    intent.data = Uri.fromParts("package", requireContext().packageName, null)
                    startActivity(intent)
                    dialog.dismiss()
                }
                .setNegativeButton("Close") { dialog: DialogInterface, _: Int -> dialog.dismiss() }
                .setCancelable(false)
                .create()
                .show()
        }
    }

    private fun requestLocationSettings() {
        // A null request means no position can be had, so the view model is told the location is
        // unavailable.
        val request = locationProvider.value.getLocationRequest()
        if (request != null) {
            LocationSettingsRequest.Builder().addLocationRequest(request)
                .also { builder: LocationSettingsRequest.Builder ->
                    builder.setAlwaysShow(true)
                    // When the fragment has no context, the safe calls skip both the check and its
                    // listener.
                    context?.let { LocationServices.getSettingsClient(it).checkLocationSettings(builder.build()) }
                        ?.addOnCompleteListener { task ->
                            try {
                                // getResult rethrows a failed check as an ApiException, whose
                                // status code decides what happens next.
                                val response: LocationSettingsResponse = task.getResult(ApiException::class.java)
                            } catch (ex: ApiException) {
                                // Only RESOLUTION_REQUIRED gets a response; any other status code
                                // ends the attempt here.
                                when (ex.statusCode) {
                                    CommonStatusCodes.RESOLUTION_REQUIRED ->  // Location settings are not satisfied, but this can be fixed by showing the user a dialog.
                                        try {
                                            // Show the dialog through the settings launcher, which handles the result.
                                            val resolution = ex.status.resolution
                                            val request = if (resolution != null) IntentSenderRequest.Builder(resolution)
                                                .build() else null
                                            // The user's answer to the resolution dialog arrives
                                            // in the settingsLauncher callback.
                                            settingsLauncher.launch(request)
                                        } catch (e: IntentSender.SendIntentException) {
                                            // Ignore the error.
                                        }
                                }
                            }
                        }
                }
        } else {
            viewModel.onLocationUnavailable()
        }
    }

    /**
     * Each read calls Koin's inject again, and the returned Lazy resolves the LocationProvider
     * when its value is read.
     */
    private val locationProvider: Lazy<LocationProvider>
        get() = inject()
    /**
     * This is false when the fragment has no context or no LocationManager, and it looks only at
     * the GPS provider.
     */
    private val isGpsEnabled: Boolean
        get() {
            val locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            return locationManager != null && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        }
    /**
     * The launcher is registered in a field initializer because registerForActivityResult must run
     * before the fragment is created.
     */
    private var settingsLauncher: ActivityResultLauncher<IntentSenderRequest> =
        registerForActivityResult<IntentSenderRequest, ActivityResult>(ActivityResultContracts.StartIntentSenderForResult(),
            ActivityResultCallback { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    viewModel.onLocationSettingsEnabled()
                    // This runs the permission and GPS check again, which sets the flag if GPS now
                    // reports enabled.
                    checkLocationPermission()
                } else {
                    // A declined dialog leaves the flag unchanged and only shows a toast.
                    Toast.makeText(requireContext(), getString(R.string.location_settings_disabled), Toast.LENGTH_SHORT).show()
                }
            }
        )

    private fun observeViewModel() {
        // The observer follows the view lifecycle. The flag is expected to be non-null, since it
        // is force-unwrapped here and again before the icons are updated.
        viewModel.isUsingCurrentLocation().observe(getViewLifecycleOwner(), Observer { locationEnabled: Boolean? ->
            try {
                if (locationEnabled!!) {
                    //Try to obtain a last known location
                    val manager = context?.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                    var location = manager?.getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    val currentTime = Calendar.getInstance().timeInMillis
                    // 120000 ms is two minutes. A fix taken 90 s ago is used at once, while one
                    // taken 121 s ago leads to a request for a fresh update.
                    if (location != null && location.time > currentTime - 120000) {
                        // The coordinates are narrowed from Double to Float for the view model.
                        viewModel.updateLocation(location.latitude.toFloat(), location.longitude.toFloat())
                    } else {
                        // A 0 ms interval and 0 m distance ask for the next GPS update at once;
                        // the first fix is sent like a recent one, while the current location is
                        // still in use (a pick turns it off), and the listener removed.
                        manager?.requestLocationUpdates(
                            LocationManager.GPS_PROVIDER,
                            0L,
                            0f,
                            object : LocationListener {
                                // Both provider callbacks only log; the listener acts on
                                // onLocationChanged alone.
                                override fun onProviderDisabled(provider: String) {
                                    Log.d("KEK", "Disabled")
                                }

                                override fun onProviderEnabled(provider: String) {
                                    Log.d("KEK", "ENABLED")
                                }

                                override fun onLocationChanged(newLocation: Location) {
                                    // manager is non-null here because this listener is only built
                                    // when the safe call on it goes ahead. Removing updates first
                                    // keeps this to a single delivered fix.
                                    manager.removeUpdates(this)
                                    if (viewModel.isUsingCurrentLocation().value == true) {
                                        viewModel.updateLocation(newLocation.latitude.toFloat(), newLocation.longitude.toFloat())
                                    }
                                }
                            }
                        )
                    }
                }
            } catch (ex: SecurityException) {
                // Without the permission no location can be had, so the current location is not
                // used; the flag's next value updates the icons.
                viewModel.onLocationUnavailable()
            }
            // This runs for true and false alike, after the location branch, including when the
            // SecurityException was caught.
            updateLocationIcons(locationEnabled!!)
        })
        viewModel.locationName().observe(getViewLifecycleOwner(), Observer { name: String? ->
            setLocationName(
                name
            )
        })
        viewModel.userLocation().observe(getViewLifecycleOwner(), Observer { location: UserLocationModel? ->
            showCurrentLocation(
                location
            )
        })
        viewModel.updateResult().observe(getViewLifecycleOwner(), Observer { result: OffersResult<*>? ->
            if (result is OffersResult.Success) {
                // Results that are neither Success nor Error show nothing.
                Toast.makeText(requireContext(), "Location Updated", Toast.LENGTH_SHORT).show()
            } else if (result is OffersResult.Error) {
                showError(result.error)
            }
        })
    }

    private fun bindClickListeners() {
        binding.layoutDetectLocation.setOnClickListener(View.OnClickListener { view: View? -> onDetectClick(view) })
        binding.layoutManualLocation.setOnClickListener(View.OnClickListener { view: View? -> onManualClick(view) })
    }

    private fun onManualClick(view: View?) {
        selectManualLocation()
    }

    private fun onDetectClick(view: View?) {
        checkLocationPermission()
    }

    private fun setLocationName(name: String?) {
        // The update is skipped when the fragment has no view to write to.
        if (view == null) {
            return
        }
        // A null or empty name shows the "not selected" placeholder.
        binding.tvLocationName.text = if (name == null || TextUtils.isEmpty(name)) getString(R.string.location_not_selected) else name
    }

    private fun updateLocationIcons(usingCurrentLocation: Boolean) {
        if (view == null) {
            return
        }
        // The current-location icon shows only when the flag is true and GPS is on. The select
        // icon shows whenever the flag is false, so with the flag true and GPS off, both are
        // hidden.
        binding.ivCurrentLocation.setVisible(
            usingCurrentLocation && isGpsEnabled, false
        )
        binding.ivSelectLocation.setVisible(!usingCurrentLocation, false)
    }

    private fun showCurrentLocation(location: UserLocationModel?) {
        if (view == null) {
            return
        }
        // The text is formatted with the app's held locale, and a null location prints "None".
        binding.tvCurrentSettings.text = java.lang.String.format(
            LocaleHolder.getLocale(),
            "Current location settings:\n%s",
            if (location == null) "None" else location.name
        )
    }

    private fun adjustBannerHeight() {
        // This assumes the host is a MainActivity; any other host, or none, makes the cast or the
        // !! throw.
        val screenWidth = (absActivity as MainActivity?)!!.resources.displayMetrics.widthPixels
        val banner = binding.viewBanner
        banner.layoutParams.width = screenWidth
        // The height follows the screen width; for example, 1080 px wide gives 1080 × 0.192 =
        // 207.36, truncated to 207 px.
        banner.layoutParams.height = (screenWidth.toFloat() * 0.192f).toInt()
        banner.requestLayout()
    }

    protected fun selectManualLocation() {
        // Clearing the flag first means any pending one-shot GPS listener drops its fix, and the
        // flag observer switches the icons.
        viewModel.setUseCurrentLocation(false)
        Router.getInstance().pushRouteWithoutBundle(AnalyticsScreen.MANUAL_LOCATION, true)
    }

    override fun onResume() {
        super.onResume()
        // The location is reloaded on every resume, so the screen refreshes after returning from
        // the manual-location route or from system settings.
        viewModel.loadLocation()
        trackScreen("Location Settings View")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindClickListeners()
        adjustBannerHeight()
        // Listeners and observers are bound again each time a view is created, after the banner is
        // sized.
        observeViewModel()
    }
}
