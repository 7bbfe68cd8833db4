// Stand-in for LocationSettingsResponse of com.google.android.gms:play-services-location, which is
// replaced as a whole: its settings check runs in Google Play services, which this machine does
// not have. The result of a settings check that passed.
package com.google.android.gms.location

class LocationSettingsResponse internal constructor()
