/*
 * Exposes the injected manual-location loader through the domain ConfigRepository interface,
 * returning its pair of location lists without changing them.
 */
package app.repository2

import app.domain.ConfigRepository
import app.repository.ManualLocationLoader
import com.evtabex.abenity.models.ManualLocation

class ConfigRepositoryImpl(
    private val dataSource: ManualLocationLoader
) : ConfigRepository {

    override suspend fun fetchConfig(): Pair<List<ManualLocation>, List<ManualLocation>> {
        return dataSource.loadManualLocations()
    }

}
