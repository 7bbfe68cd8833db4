/*
 * Pairs the suspending fetchPermissions with savePermissions and a nullable LiveData for
 * observers.
 */
package app.domain

import androidx.lifecycle.LiveData
import com.evtabex.abenity.domain.model.settings.PermissionsModel

/**
 * The member's permissions (implemented by app.repository2.PermissionRepositoryImpl).
 */
interface PermissionRepository {
    fun savePermissions(permissions: PermissionsModel)
    fun getPermissionsLiveData(): LiveData<PermissionsModel?>
    suspend fun fetchPermissions(): PermissionsModel
}
