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

    open suspend fun getVendorOffers(vendor: String) =
        api.getVendorOffers(localStorage.domain, vendor)

    open suspend fun getCouponsByCategory(categoryId: String) =
        api.getOffersByCategory(localStorage.domain, categoryId)

    open suspend fun getNearbyOffers() = api.getNearbyOffers(localStorage.domain)

    open suspend fun getCode(providerId: String, providerOfferId: String) =
        api.getCode(localStorage.domain, providerId, providerOfferId).message

    /**
     * The first offer's locations are replaced by the separately fetched ones before the response
     * is returned.
     */
    open suspend fun getCouponByCode(couponCode: String): CouponResponse {
        val response = api.getOffer(localStorage.domain, couponCode)
        return replaceLocationListOfOffer(response)
    }

    /**
     * The response is dropped. Both values go out as strings, for example offerId 42 as "42" and
     * isFavorite as "1" or "0".
     */
    open suspend fun updateFavorite(offerId: Long, isFavorite: Boolean) {
        api.updateFavorite(
            localStorage.domain, offerId.toString(), (if (isFavorite) 1 else 0).toString()
        )
    }

    open suspend fun searchCoupons(search: String) = api.searchCoupons(localStorage.domain, search)

    open suspend fun contactSupport(name: String, email: String, message: String, offerId: String?) =
        api.contactSupport(localStorage.domain, name, email, message, offerId)

    open suspend fun getCouponDetails(offerId: String) =
        api.getOffer(localStorage.domain, offerId)

    open suspend fun getFavorites() = api.getFavorites(localStorage.domain)

    open suspend fun searchNearby(lat: Double, lng: Double, country: String) =
        api.getNearbyOffersByCoordinates(
            localStorage.domain, lat, lng, country
        )

    open suspend fun getNewOffers(limit: Int) = api.getNewOffers(localStorage.domain, limit)

    open suspend fun loadCouponWithLocations(providerId: Long, providerOfferId: Long): CouponResponse {
        val response = api.getOfferByProviderId(localStorage.domain, providerId, providerOfferId)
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
