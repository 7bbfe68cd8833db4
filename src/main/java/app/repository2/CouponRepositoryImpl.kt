/*
 * Implements the domain coupon repository by sending each call to the injected data-layer coupon
 * source. List results are converted element by element with the response type's toModel. Single
 * results call toModel directly. getCode, updateFavorite and contactSupport return the source's
 * result without conversion. The class keeps no state of its own beyond that source.
 */
package app.repository2

import app.domain.CouponRepository
import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.domain.model.coupon.PopularModel
import com.evtabex.abenity.data.entity.network.coupon.CouponResponse
import com.evtabex.abenity.data.entity.network.coupon.PopularResponse

/**
 * Adapts the data-layer coupon source to the domain interface, converting each network response to
 * CouponModel; an empty result stays an empty list.
 */
class CouponRepositoryImpl(
    private val dataSource: app.repository.CouponRepository
) : CouponRepository {

    override suspend fun getCoupons(): List<CouponModel> {
        return dataSource
            .getNearbyOffers()
            .map(CouponResponse::toModel)
    }

    override suspend fun getCoupon(code: String): CouponModel {
        return dataSource
            .getCouponByCode(code)
            .toModel()
    }

    override suspend fun getCode(providerId: String, providerOfferId: String): String {
        // The code string comes back exactly as the source returns it, with no model conversion.
        return dataSource
            .getCode(providerId, providerOfferId)
    }

    override suspend fun getCouponsByCategory(categoryId: String): List<CouponModel> {
        return dataSource
            .getCouponsByCategory(categoryId)
            .map(CouponResponse::toModel)
    }

    override suspend fun getRecommendedCoupons(): List<PopularModel> {
        // Recommended items are PopularResponse rather than CouponResponse, so this list becomes
        // PopularModel values.
        return dataSource
            .getRecommended()
            .map(PopularResponse::toModel)
    }

    override suspend fun getFavoriteCoupons(): List<CouponModel> {
        return dataSource
            .getFavorites()
            .map(CouponResponse::toModel)
    }

    override suspend fun getNewCoupons(limit: Int): List<CouponModel> {
        // The limit is passed through unchecked, so any bound on its value is left to the source.
        return dataSource
            .getNewOffers(limit)
            .map(CouponResponse::toModel)
    }

    /**
     * The provider ids are Long here, while getCode takes them as strings, so callers may need
     * different forms of the same ids.
     */
    override suspend fun getCouponWithLocations(
        providerId: Long,
        providerOfferId: Long
    ): CouponModel {
        return dataSource
            .loadCouponWithLocations(providerId, providerOfferId)
            .toModel()
    }

    override suspend fun searchNear(
        latitude: Double,
        longitude: Double,
        country: String
    ): List<CouponModel> {
        return dataSource
            .searchNearby(latitude, longitude, country)
            .map(CouponResponse::toModel)
    }

    override suspend fun updateFavorite(offerId: Long, isFavorite: Boolean) {
        // Returns Unit, and any exception from the source reaches the caller unchanged.
        dataSource.updateFavorite(offerId, isFavorite)
    }

    // Passes the data source's result through unchanged
    override suspend fun contactSupport(
        name: String,
        email: String,
        message: String,
        offerId: String
    ) = dataSource.contactSupport(name, email, message, offerId)

    override suspend fun getVendorOffers(vendor: String): List<CouponModel> {
        return dataSource
            .getVendorOffers(vendor)
            .map(CouponResponse::toModel)
    }

    override suspend fun searchCoupons(query: String): List<CouponModel> {
        // The query text is forwarded exactly as given, with no trimming or empty check.
        return dataSource
            .searchCoupons(query)
            .map(CouponResponse::toModel)
    }

}
