package app.domain

import com.evtabex.abenity.models.ManualLocation

/**
 * The places a member can pick as a manual location (implemented by app.repository2.ConfigRepositoryImpl).
 */
interface ConfigRepository {
    suspend fun fetchConfig(): Pair<List<ManualLocation>, List<ManualLocation>>
}
