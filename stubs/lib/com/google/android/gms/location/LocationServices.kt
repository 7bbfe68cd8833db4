// Stand-in for LocationServices of com.google.android.gms:play-services-location, which is replaced
// as a whole: its fused provider and settings check run in Google Play services, which this
// machine does not have.
package com.google.android.gms.location

import android.content.Context

object LocationServices {
    fun getFusedLocationProviderClient(context: Context): FusedLocationProviderClient =
        FusedLocationProviderClient(context)

    fun getSettingsClient(context: Context): SettingsClient = SettingsClient(context)
}
