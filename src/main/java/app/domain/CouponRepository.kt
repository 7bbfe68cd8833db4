package app.domain

import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.domain.model.coupon.PopularModel
import com.evtabex.abenity.models.SupportResult

/**
 * Offers, favourites, codes and support about an offer (implemented by app.repository2.CouponRepositoryImpl).
 */
interface CouponRepository {
    suspend fun getCoupons(): List<CouponModel>
    suspend fun getCoupon(code: String): CouponModel
    suspend fun redeemCoupon(couponCode: String, storeId: String): String
    suspend fun getCouponsByStore(storeId: String): List<CouponModel>
    suspend fun getRecommendedCoupons(): List<PopularModel>
    suspend fun getFavoriteCoupons(): List<CouponModel>
    suspend fun getCouponsPage(page: Int): List<CouponModel>
    suspend fun getCouponWithLocations(couponId: Long, locationId: Long): CouponModel
    suspend fun searchNear(latitude: Double, longitude: Double, radius: String): List<CouponModel>
    suspend fun syncCoupons(timestamp: Long, isPaused: Boolean)
    suspend fun submitCouponForm(first: String, second: String, third: String, fourth: String): SupportResult
    suspend fun getCouponsByTag(tag: String): List<CouponModel>
    suspend fun searchCoupons(query: String): List<CouponModel>
}
