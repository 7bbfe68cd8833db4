/*
 * Fetches the permissions model from PermissionRepository, saves it and records the result in a
 * LiveData. getPermissionsLive exposes the repository's stored permissions. Failures in fetching
 * or saving become a failure result through the handler.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtabex.abenity.domain.model.settings.PermissionsModel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import androidx.lifecycle.MutableLiveData

import app.domain.PermissionRepository

import result.OffersResult

class PermissionsViewModel(private val repository: PermissionRepository) : ViewModel() {
    private val mutablePermissions = MutableLiveData<OffersResult<PermissionsModel>>()
    private val permissionsLive: LiveData<PermissionsModel?> =
        repository.getPermissionsLiveData()

    fun getPermissionsLive(): LiveData<PermissionsModel?> {
        return permissionsLive
    }
    fun loadPermissions() {
        val handler = CoroutineExceptionHandler { _, exception ->
            mutablePermissions.value = OffersResult.failure(exception)
        }
        viewModelScope.launch(handler) {
            val permissionsModel = repository.fetchPermissions()
            // Saving happens before publishing, so a save error is reported as a failure even when
            // the fetch succeeded.
            repository.savePermissions(permissionsModel)
            mutablePermissions.value = OffersResult.success(permissionsModel)
        }
    }
}
