package app.repository2

import app.domain.CouponRepository
import com.evtabex.abenity.domain.model.coupon.CouponModel as CouponDto
import com.evtabex.abenity.domain.model.coupon.PopularModel
import com.evtabex.abenity.data.entity.network.coupon.CouponResponse
import com.evtabex.abenity.data.entity.network.coupon.PopularResponse

/**
 * Adapts the data-layer coupon source to the domain interface, converting each network response to
 * CouponDto; an empty result stays an empty list.
 */
class CouponRepositoryImpl(
    private val dataSource: app.repository.CouponRepository
) : CouponRepository {

    override suspend fun getCoupons(): List<CouponDto> {
        return dataSource
            .getCouponHistory()
            .map(CouponResponse::toModel)
    }

    override suspend fun getCoupon(code: String): CouponDto {
        return dataSource
            .getCouponByCode(code)
            .toModel()
    }

    override suspend fun redeemCoupon(couponCode: String, storeId: String): String {
        return dataSource
            .redeemCoupon(couponCode, storeId)
    }

    /**
     * The store id goes to the data source's category lookup as is.
     */
    override suspend fun getCouponsByStore(storeId: String): List<CouponDto> {
        return dataSource
            .getCouponsByCategory(storeId)
            .map(CouponResponse::toModel)
    }

    /**
     * Recommended entries come back as PopularResponse, so they use that type's mapping instead of
     * CouponResponse's.
     */
    override suspend fun getRecommendedCoupons(): List<PopularModel> {
        return dataSource
            .getRecommended()
            .map(PopularResponse::toModel)
    }

    override suspend fun getFavoriteCoupons(): List<CouponDto> {
        return dataSource
            .getFavorites()
            .map(CouponResponse::toModel)
    }

    override suspend fun getCouponsPage(page: Int): List<CouponDto> {
        return dataSource
            .getPage(page)
            .map(CouponResponse::toModel)
    }

    override suspend fun getCouponWithLocations(
        couponId: Long,
        locationId: Long
    ): CouponDto {
        return dataSource
            .loadCouponWithLocations(couponId, locationId)
            .toModel()
    }

    override suspend fun searchNear(
        latitude: Double,
        longitude: Double,
        radius: String
    ): List<CouponDto> {
        return dataSource
            .searchNearby(latitude, longitude, radius)
            .map(CouponResponse::toModel)
    }

    /**
     * Only triggers the fetch; the data source's return value is discarded.
     */
    override suspend fun syncCoupons(timestamp: Long, isPaused: Boolean) {
        dataSource.getCouponListCouponActivity(timestamp, isPaused)
    }

    // Passes the data source's result through unchanged
    override suspend fun submitCouponForm(
        first: String,
        second: String,
        third: String,
        fourth: String
    ) = dataSource.submitCouponForm(first, second, third, fourth)

    override suspend fun getCouponsByTag(tag: String): List<CouponDto> {
        return dataSource
            .getOffer(tag)
            .map(CouponResponse::toModel)
    }

    override suspend fun searchCoupons(query: String): List<CouponDto> {
        return dataSource
            .searchCoupons(query)
            .map(CouponResponse::toModel)
    }

}
