/*
 * Connects the user domain interface to a remote sync source, a local location store and a device
 * location provider. Profile, membership and user location reads go to the remote source. Settings
 * and saved locations go to the local store, whose LiveData streams are exposed through getters
 * that call the store on every access. Device location updates run from getCurrentLocation until
 * stopLocationUpdates.
 */
package app.repository2

import androidx.lifecycle.LiveData
import app.domain.UserRepository
import app.location.LocationProvider
import app.repository.UserLocationRepository
import app.repository.UserProfileSync
import com.evtabex.abenity.data.exception.location.LocationPermissionNotGrantedException
import com.evtabex.abenity.domain.model.user.UserLocationModel

class UserRepositoryImpl(
    private val remoteDataSource: UserProfileSync,
    private val localDataSource: UserLocationRepository,
    private val locationProvider: LocationProvider
) : UserRepository {
    /**
     * Runs at construction, so the observer attaches to whatever LiveData the store returns for
     * the setting at that moment.
     */
    init {
        // keeps the location setting source active
        locationEnabledLiveData.observeForever { }
    }

    override suspend fun fetchUser() = remoteDataSource.syncUserProfile().toModel()

    override val locationLiveData
        get() = localDataSource.observeSelectedCity()

    override val locationEnabledLiveData: LiveData<Boolean>
        get() = localDataSource.observeLocationSetting()

    override val userLiveData: LiveData<UserLocationModel?>
        get() = localDataSource.observeUserLocation()

    override suspend fun updateLocation(
        latitude: Float,
        longitude: Float,
        isTracking: Boolean
    ): UserLocationModel {
        // The position is sent and the tracking flag stored only when tracking is requested or the
        // stored setting is on; otherwise only the read-back below happens.
        if (isTracking || localDataSource.isLocationEnabled()) {
            remoteDataSource.reportLocation("$latitude", "$longitude")
            localDataSource.setLocationTracking(isTracking)
        }

        return remoteDataSource
            .getUserLocation()
            .toModel()
            .run {
                // Takes the clear coordinates from the server's values and falls back to the
                // arguments where the server returned a null latitude or longitude.
                this.copy(clearLatitude = this.latitude ?: latitude, clearLongitude = this.longitude ?: longitude)
            }
    }

    override suspend fun fetchUserLocation(): UserLocationModel {
        return remoteDataSource
            .getUserLocation()
            .toModel()
    }

    override suspend fun redeemOffer(providerId: Long, providerOfferId: Long, barcode: String?) =
        remoteDataSource.redeemOffer(providerId, providerOfferId, barcode)

    override suspend fun fetchMembershipCard() = remoteDataSource.syncMembership().toModel()

    @Throws(LocationPermissionNotGrantedException::class)
    override fun getCurrentLocation(onLocation: (Double?, Double?) -> Unit) {
        // A null location from the provider reaches the callback as two nulls.
        locationProvider.startUpdates { onLocation(it?.latitude, it?.longitude) }
    }

    override fun setLocationEnabled(enabled: Boolean) {
        localDataSource.setLocationEnabled(enabled)
    }

    override fun saveUserLocation(userLocation: UserLocationModel) {
        localDataSource.saveUserLocation(userLocation)
    }

    override fun saveLocationName(name: String) {
        localDataSource.saveLocationName(name)
    }

    override fun stopLocationUpdates() {
        locationProvider.stopUpdates()
    }

}
