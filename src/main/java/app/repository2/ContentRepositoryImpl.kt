package app.repository2

import app.domain.AdRepository
import app.repository.SessionRepository

/**
 * Serves link cards and advertisements from the session data source, converting each fetched item
 * to its domain model.
 */
class ContentRepositoryImpl(
    private val dataSource: SessionRepository
) : AdRepository {

    override suspend fun getLinkCards() =
        dataSource.getLinkCards().linkCards.map { it.toModel() }

    override suspend fun getAdvertisements() =
        dataSource.getAdvertisements().map { it.toModel() }
}
