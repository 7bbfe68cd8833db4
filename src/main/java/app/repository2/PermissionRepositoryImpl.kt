/*
 * Joins a local permissions store with a remote verification source. Saving and observing go only
 * to the local store. Fetching reads the stored domain and asks the remote source.
 * fetchPermissions returns the converted result without saving it.
 */
package app.repository2

import androidx.lifecycle.LiveData
import app.domain.PermissionRepository
import app.repository.PermissionsRepository
import app.repository.VerificationRepository
import com.evtabex.abenity.data.entity.network.settings.PermissionResponse
import com.evtabex.abenity.domain.model.settings.PermissionsModel

class PermissionRepositoryImpl(
    private val remoteDataSource: VerificationRepository,
    private val localDataSource: PermissionsRepository
) : PermissionRepository {

    override fun savePermissions(permissions: PermissionsModel) {
        localDataSource.savePermissions(permissions)
    }

    override fun getPermissionsLiveData(): LiveData<PermissionsModel?> {
        return localDataSource.observePermissions()
    }

    /**
     * The domain comes from local storage before the remote call, so the request always uses the
     * stored domain.
     */
    override suspend fun fetchPermissions(): PermissionsModel {
        val domain = localDataSource.getDomain()
        val response: PermissionResponse = remoteDataSource.getUserPermissions(domain)
        // The network PermissionResponse becomes the domain PermissionsModel that callers can then
        // pass to savePermissions.
        return response.toModel()
    }

}
