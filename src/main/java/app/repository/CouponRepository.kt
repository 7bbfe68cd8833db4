package app.repository

import app.network.api.PerksApiService as ApiService
import app.data.LocalStorage
import com.evtabex.abenity.data.entity.network.coupon.CouponResponse

/**
 * Central place for all coupon stuff. Every method grabs the token from storage
 * so the callers don't have to pass auth around manually.
 *
 * The tricky part is [replaceLocationListOfOffer]: the locations of an offer are fetched
 * separately and injected into the response object.
 */
open class CouponRepository(
    private val api: ApiService,
    private val localStorage: LocalStorage
) {
    open suspend fun getRecommended() = api.getPopularOffers(localStorage.domain)

    open suspend fun getOffer(offerId: String) =
        api.getVendorOffers(localStorage.domain, offerId)

    open suspend fun getCouponsByCategory(categoryId: String) =
        api.getOffersByCategory(localStorage.domain, categoryId)

    open suspend fun getCouponHistory() = api.getNearbyOffers(localStorage.domain)

    open suspend fun redeemCoupon(couponId: String, couponCode: String) =
        api.getCode(localStorage.domain, couponId, couponCode).message

    /**
     * The first offer's locations are replaced by the separately fetched ones before the response
     * is returned.
     */
    open suspend fun getCouponByCode(couponCode: String): CouponResponse {
        val response = api.getOffer(localStorage.domain, couponCode)
        return replaceLocationListOfOffer(response)
    }

    /**
     * The response is dropped. Both values go out as strings, for example larg 42 as "42" and
     * enabled as "1" or "0".
     */
    open suspend fun getCouponListCouponActivity(larg: Long, enabled: Boolean) {
        api.updateFavorite(
            localStorage.domain, larg.toString(), (if (enabled) 1 else 0).toString()
        )
    }

    open suspend fun searchCoupons(search: String) = api.searchCoupons(localStorage.domain, search)

    open suspend fun submitCouponForm(name: String, email: String, message: String, offerId: String?) =
        api.contactSupport(localStorage.domain, name, email, message, offerId)

    open suspend fun getCouponDetails(offerId: String) =
        api.getOffer(localStorage.domain, offerId)

    open suspend fun getFavorites() = api.getFavorites(localStorage.domain)

    open suspend fun searchNearby(lat: Double, lng: Double, search: String) =
        api.getNearbyOffersByCoordinates(
            localStorage.domain, lat, lng, search
        )

    open suspend fun getPage(page: Int) = api.getNewOffers(localStorage.domain, page)

    open suspend fun loadCouponWithLocations(offerId: Long, row: Long): CouponResponse {
        val response = api.getOfferByProviderId(localStorage.domain, offerId, row)
        return replaceLocationListOfOffer(response)
    }

    /**
     * After getting the coupon response we fire off a second call to fetch the locations
     * of the first offer. If any come back, the offer's location list is replaced by the first one.
     */
    private suspend fun replaceLocationListOfOffer(couponResponse: CouponResponse): CouponResponse {
        val offers = couponResponse.offers
        // With null or empty offers, the response is returned unchanged and no second call is
        // made.
        if (offers.isNullOrEmpty())
            return couponResponse

        // Only the first offer gets fetched locations, and any later offers are left as they came.
        val offer = offers[0]
        val locationOfOffer = api.getNearestLocation(
            localStorage.domain, offer.offerId
        )
        // A null or empty result leaves the existing list alone. Otherwise only the first fetched
        // location is kept, so the list ends up with exactly one entry.
        if (!locationOfOffer.isNullOrEmpty()) {
            // If the offer has no locations or list object, these calls do nothing. The response
            // is changed in place and returned as the same object.
            offer.locations?.locationOfferList?.clear()
            offer.locations?.locationOfferList?.add(locationOfOffer[0])
        }
        return couponResponse
    }
}
