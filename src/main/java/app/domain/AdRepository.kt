package app.domain

import com.evtabex.abenity.domain.model.advertisment.AdvertisementModel

/**
 * The home feed's link cards and ads (implemented by app.repository2.ContentRepositoryImpl).
 */
interface AdRepository {
    suspend fun getLinkCards(): List<AdvertisementModel>
    suspend fun getAdvertisements(): List<AdvertisementModel>
}
