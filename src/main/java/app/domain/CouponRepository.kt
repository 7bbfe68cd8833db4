/*
 * Declares suspending reads of offers by code, category, vendor, search text or map position. It
 * also covers favourite updates, code lookup and a support message about an offer. The same
 * provider and offer ids are Strings in getCode but Longs in getCouponWithLocations and
 * updateFavorite, so callers convert between the two.
 */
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
    suspend fun getCode(providerId: String, providerOfferId: String): String
    suspend fun getCouponsByCategory(categoryId: String): List<CouponModel>
    suspend fun getRecommendedCoupons(): List<PopularModel>
    suspend fun getFavoriteCoupons(): List<CouponModel>
    suspend fun getNewCoupons(limit: Int): List<CouponModel>
    suspend fun getCouponWithLocations(providerId: Long, providerOfferId: Long): CouponModel
    suspend fun searchNear(latitude: Double, longitude: Double, country: String): List<CouponModel>
    suspend fun updateFavorite(offerId: Long, isFavorite: Boolean)
    suspend fun contactSupport(name: String, email: String, message: String, offerId: String): SupportResult
    suspend fun getVendorOffers(vendor: String): List<CouponModel>
    suspend fun searchCoupons(query: String): List<CouponModel>
}
