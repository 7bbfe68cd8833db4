package app.repository

import androidx.lifecycle.LiveData
import app.data.LocalStorage
import com.evtabex.abenity.domain.model.settings.PermissionsModel

/** Repo for the permissions step so we can persist permissions and observe the session. */
open class PermissionsRepository(
    private val localStorage: LocalStorage
) {
    open fun savePermissions(permissions: PermissionsModel) {
        localStorage.setPermissions(permissions)
    }

    /**
     * This never returns null because it falls back to the default user id.
     */
    open fun getDomain(): String {
        return localStorage.domain
    }

    open fun observePermissions(): LiveData<PermissionsModel?> {
        return localStorage.permissionLiveData
    }
}
