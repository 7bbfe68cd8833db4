package app.repository2

import app.domain.repository.ConfigRepository
import app.repository.ManualLocationLoader

/**
 * Returns the loader's list unchanged, with no mapping.
 */
class ConfigRepositoryImpl(
    private val dataSource: ManualLocationLoader
) : ConfigRepository {

    override suspend fun fetchConfig(): List<DealerConfig> {
        return dataSource.loadManualLocations()
    }

}
