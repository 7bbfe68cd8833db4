/*
 * Loads coupon listings from the repository on viewModelScope and publishes each outcome as an
 * OffersResult on a per-listing LiveData that screens observe. Every loader follows the same path:
 * a launched coroutine calls one repository method, posts onSuccess with the list, and otherwise
 * lets a CoroutineExceptionHandler post onFailure. Nearby offers and redemptions each have two
 * writers, so whichever coroutine finishes last decides what observers see. The support-message,
 * code and favorite actions report through callbacks, the Router or the Logger rather than
 * LiveData.
 */
package app.coupon.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.evtabex.abenity.data.exception.network.ApiRequestException
import com.evtabex.abenity.domain.model.coupon.CouponModel
import com.evtabex.abenity.domain.model.coupon.OfferModel
import errors.ErrorHandler
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import androidx.lifecycle.MutableLiveData
import logging.Logger
import navigation.Router
import app.domain.CouponRepository
import resources.StringRes
import result.OffersResult

/**
 * Each listing keeps a private writable MutableLiveData behind a read-only LiveData. Every load posts
 * either a success or a failure to that same state, so observers never wait without an outcome,
 * except when viewModelScope is cancelled as the ViewModel is cleared.
 */
class CouponViewModel(private val repository: CouponRepository) : ViewModel() {

    /**
     * Written only by loadCategoryOffers, which loadCategoryById also reaches.
     */
    private val _categoryOffers = MutableLiveData<OffersResult<List<CouponModel>>>()
    fun getCategoryOffers(): LiveData<OffersResult<List<CouponModel>>> = _categoryOffers

    private val _popularListings = MutableLiveData<OffersResult<List<CouponModel>>>()
    val popularListings: LiveData<OffersResult<List<CouponModel>>>
        get() = _popularListings

    /**
     * Exposed as offersLD and filled only by search, so observers of offersLD receive search
     * results.
     */
    private val _searchResults = MutableLiveData<OffersResult<List<CouponModel>>>()
    val offersLD: LiveData<OffersResult<List<CouponModel>>>
        get() = _searchResults

    private val _featuredOffers = MutableLiveData<OffersResult<List<CouponModel>>>()
    fun getFeaturedOffers(): LiveData<OffersResult<List<CouponModel>>> = _featuredOffers

    private val _redemptions = MutableLiveData<OffersResult<List<CouponModel>>>()
    val redemptions: LiveData<OffersResult<List<CouponModel>>>
        get() = _redemptions

    private val _vendorOffers = MutableLiveData<OffersResult<List<CouponModel>>>()
    val vendorOffers: LiveData<OffersResult<List<CouponModel>>>
        get() = _vendorOffers

    /**
     * Only clearFavorites writes here; no load in this class fills it from the repository.
     */
    private val _favorites = MutableLiveData<OffersResult<List<CouponModel>>>()
    val favorites: LiveData<OffersResult<List<CouponModel>>>
        get() = _favorites

    /**
     * Shared by loadNearbyOffers and refreshNearbyOffers; an earlier call is not cancelled, so a
     * slower coordinate search can overwrite a newer refresh.
     */
    private val _nearbyOffers = MutableLiveData<OffersResult<List<CouponModel>>>()
    fun getNearbyOffers(): LiveData<OffersResult<List<CouponModel>>> = _nearbyOffers

    private val _offerDetails = MutableLiveData<OffersResult<List<CouponModel>>>()
    val offerDetails: LiveData<OffersResult<List<CouponModel>>>
        get() = _offerDetails

    fun loadOfferDetails(limit: Int) {
        // postValue may be called from any thread; if several values are posted before the main
        // thread runs, observers get only the last one.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _offerDetails.postValue(OffersResult.onFailure(throwable))
        }) {
            // limit is passed to getNewCoupons unchanged, and the resulting list is published as
            // this listing's content.
            _offerDetails.postValue(OffersResult.onSuccess(repository.getNewCoupons(limit)))
        }
    }

    fun loadNearbyOffers(lat: Double, lng: Double, country: String) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _nearbyOffers.postValue(OffersResult.onFailure(throwable))
        }) {
            val listing = repository.searchNear(lat, lng, country)
            _nearbyOffers.postValue(OffersResult.onSuccess(listing))
        }
    }

    fun refreshNearbyOffers() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _nearbyOffers.postValue(OffersResult.onFailure(throwable))
        }) {
            // Re-fills the nearby state from getCoupons, which takes no coordinates or country.
            _nearbyOffers.postValue(OffersResult.onSuccess(repository.getCoupons()))
        }
    }

    fun loadCategoryById(categoryId: Long) {
        // The numeric id becomes the category string, so 42L queries the category "42".
        loadCategoryOffers(categoryId.toString())
    }

    fun loadCategoryOffers(category: String) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _categoryOffers.postValue(OffersResult.onFailure(throwable))
        }) {
            val listing = repository.getCouponsByCategory(category)
            _categoryOffers.postValue(OffersResult.onSuccess(listing))
        }
    }

    fun clearFavorites() {
        // Posts an empty success synchronously in effect, with no repository call, so observers
        // see an empty list rather than a failure.
        _favorites.postValue(OffersResult.onSuccess(listOf()))
    }

    fun updateFavorite(offer: OfferModel) {
        // A failed favorite update is only logged; no LiveData is posted and the caller gets no
        // signal.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            Logger.error(throwable)
        }) {
            // Sends the offer's id together with its current isFavoriteStatus, so the caller sets
            // that flag to the wanted value before calling.
            offer.offerId.let {
                repository.updateFavorite(
                    it,
                    offer.isFavoriteStatus
                )
            }
        }
    }

    fun sendSupportMessage(
        name: String,
        email: String,
        message: String,
        details: String?,
        resultCallback: (Boolean) -> Unit
    ) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            // Shows the server's error message, or a generic server-down alert when there is none
            ErrorHandler.handleApiError(Router.getInstance(), throwable, null) { error: ApiRequestException ->
                if (error.errorMessage != null) {
                    Router.getInstance().showErrorMessage(error.errorMessage, null)
                } else {
                    Router.getInstance().showAlert(
                        StringRes.error_server_down_title,
                        StringRes.error_server_down_message,
                        StringRes.error_server_down_button,
                        null
                    )
                }
            }
            // Runs after the error has been shown, so the caller learns of failure whichever alert
            // was used.
            resultCallback(false)
        }) {
            val result =
                repository.contactSupport(name, email, message, details ?: "")
            // Any non-null reply counts as success; the reply's content is not inspected.
            resultCallback(result != null)
        }
    }

    fun getSingleCode(
        providerId: String,
        providerOfferId: String,
        successCallback: (String) -> Unit
    ) {
        // On failure successCallback is never called; the error is routed only through
        // ErrorHandler, so the caller must not wait on the callback.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            ErrorHandler.handleError(Router.getInstance(), throwable, null)
        }) {
            val result =
                repository.getCode(providerId, providerOfferId)
            successCallback(result)
        }
    }

    fun loadVendorOffers(vendor: String) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _vendorOffers.postValue(OffersResult.onFailure(throwable))
        }) {
            val listing = repository.getVendorOffers(vendor)
            _vendorOffers.postValue(OffersResult.onSuccess(listing))
        }
    }

    fun loadPopularListings() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _popularListings.postValue(OffersResult.onFailure(throwable))
        }) {
            val listing =
                repository.getRecommendedCoupons().map { it.listing }
            _popularListings.postValue(OffersResult.onSuccess(listing))
        }
    }

    fun search(query: String) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _searchResults.postValue(OffersResult.onFailure(throwable))
        }) {
            val listing = repository.searchCoupons(query)
            _searchResults.postValue(OffersResult.onSuccess(listing))
        }
    }

    fun loadFeaturedOffers() {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _featuredOffers.postValue(OffersResult.onFailure(throwable))
        }) {
            // The featured listing is filled from getFavoriteCoupons.
            _featuredOffers.postValue(OffersResult.onSuccess(repository.getFavoriteCoupons()))
        }
    }

    // The single claimed redemption is published as a one-element list
    fun claimOffer(offer: String) {
        // claimOffer and loadRedemptions both write _redemptions, so a failure from one replaces a
        // success from the other.
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _redemptions.postValue(OffersResult.onFailure(throwable))
        }) {
            _redemptions.postValue(
                OffersResult.onSuccess(
                    listOf(
                        repository.getCoupon(
                            offer
                        )
                    )
                )
            )
        }
    }

    fun loadRedemptions(providerId: Long, providerOfferId: Long) {
        viewModelScope.launch(CoroutineExceptionHandler { _, throwable ->
            _redemptions.postValue(OffersResult.onFailure(throwable))
        }) {
            // The coupon fetched with its locations is wrapped as a one-element list, as in
            // claimOffer, so observers read redemptions the same way for both sources.
            _redemptions.postValue(OffersResult.onSuccess(listOf(repository.getCouponWithLocations(providerId, providerOfferId))))
        }
    }
}
