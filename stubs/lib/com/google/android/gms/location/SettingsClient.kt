// Stand-in for SettingsClient of com.google.android.gms:play-services-location, which is replaced as
// a whole: its settings check runs in Google Play services, which this machine does not have. This
// one checks android.location.LocationManager's providers.
package com.google.android.gms.location

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.provider.Settings
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class SettingsClient internal constructor(private val context: Context) {

    /**
     * Passes when the providers the requests need are on: GPS for high accuracy, otherwise GPS or
     * the network. Otherwise fails with a ResolvableApiException (RESOLUTION_REQUIRED) whose
     * resolution opens the system's location settings.
     */
    fun checkLocationSettings(request: LocationSettingsRequest): Task<LocationSettingsResponse> {
        val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        val gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
        val network = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        val satisfied =
            if (request.requests.any { it.priority == LocationRequest.PRIORITY_HIGH_ACCURACY }) gps else gps || network
        if (satisfied) return Tasks.forResult(LocationSettingsResponse())
        val resolution = PendingIntent.getActivity(
            context, 0, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), PendingIntent.FLAG_IMMUTABLE
        )
        val status = Status(CommonStatusCodes.RESOLUTION_REQUIRED, "Location settings are not satisfied", resolution)
        return Tasks.forException(ResolvableApiException(status))
    }
}
