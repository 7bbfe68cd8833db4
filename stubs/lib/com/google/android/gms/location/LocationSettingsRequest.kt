// Stand-in for LocationSettingsRequest of com.google.android.gms:play-services-location, which is
// replaced as a whole: its settings check runs in Google Play services, which this machine does
// not have.
package com.google.android.gms.location

class LocationSettingsRequest private constructor(internal val requests: List<LocationRequest>) {

    class Builder {
        private val requests = mutableListOf<LocationRequest>()

        fun addLocationRequest(request: LocationRequest): Builder = apply { requests += request }

        /**
         * No effect here: the stand-in shows no settings dialog of its own (its resolution opens the
         * system's location settings).
         */
        fun setAlwaysShow(show: Boolean): Builder = this

        fun build(): LocationSettingsRequest = LocationSettingsRequest(requests.toList())
    }
}
