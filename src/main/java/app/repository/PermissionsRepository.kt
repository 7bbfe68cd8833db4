package app.repository

import androidx.lifecycle.LiveData as a0_2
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
    open fun getUserId(): String {
        return localStorage.domain
    }

    open fun observeSession(): a0_2<PermissionsModel?> {
        return localStorage.permissionLiveData
    }
}
