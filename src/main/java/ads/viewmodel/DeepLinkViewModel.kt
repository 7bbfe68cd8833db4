/*
 * Loads advertisements together with link cards into observable LiveData, and turns ad and
 * category links into in-app navigation through Router. loadItems runs in viewModelScope, and any
 * exception from either repository call reaches DeepLinkErrorHandler, which posts a failure
 * instead of a success. openAdvertisementLink reads the stored domain from LocalStorage to decide
 * whether a link's url target stays in the app or opens as an activity. Both open methods build a
 * Bundle keyed by the companion constants for the target screen.
 */
package ads.viewmodel

import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.offer.model.OfferSection
import app.utils.LocaleHolder
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.data.LocalStorage
import app.domain.AdRepository
import com.evtabex.abenity.domain.model.advertisment.AdvertisementModel
import navigation.AnalyticsScreen
import navigation.OpenType
import navigation.Router
import result.OffersResult

class DeepLinkViewModel(
    private val repository: AdRepository,
    private val localStorage: LocalStorage
) : ViewModel() {

    /**
     * Holds the latest result, either the merged list or the handler's failure; getData exposes it
     * read-only.
     */
    private val mutableData = MutableLiveData<OffersResult<List<AdvertisementModel>>>()
    fun getData(): LiveData<OffersResult<List<AdvertisementModel>>> = mutableData

    companion object {
        private const val BUNDLE_OFFER = "BUNDLE_OFFER"
        const val BUNDLE_SCREEN_TYPE = "BUNDLE_SCREEN_TYPE"
        const val BUNDLE_CATEGORY_KEY = "BUNDLE_CATEGORY_KEY"
        private const val BUNDLE_SUB_CATEGORY = "BUNDLE_SUB_CATEGORY"
    }

    fun loadItems() {
        viewModelScope.launch(DeepLinkErrorHandler()) {
            val cached = repository.getLinkCards()
            val items = repository.getAdvertisements()
            // Advertisements come first and link cards follow, although cards are fetched first; 3
            // ads and 2 cards give 5 items with the cards at the end.
            val merged = ArrayList(items).apply { addAll(cached) }
            mutableData.value = OffersResult.success(merged)
        }
    }

    fun getBaseLink(): String? {
        return localStorage.domain
    }

    fun openAdvertisementLink(advertisementLink: String) {
        // Throws when no base link is stored. Ad links are relative to it or start with it.
        val baseUrl = "https://" + getBaseLink()!!

        // Links that neither start with "/" nor with the base URL fall through and nothing
        // happens.
        if (advertisementLink.startsWith("/") || advertisementLink.startsWith(baseUrl)) {
            val uri: Uri = Uri.parse(advertisementLink)
            // The real target is the link's "url" query parameter, and a link without it makes
            // this line throw.
            val url: String = uri.getQueryParameter("url")!!
            // Targets on the base domain open a detail screen, and any other target is opened
            // through Router.openUrl with OpenType.ACTIVITY.
            if (url.startsWith(baseUrl)) {
                val urlUri: Uri = Uri.parse(url)
                val segments: List<String> = urlUri.pathSegments

                // The first path segment is skipped, so for a target path /x/category/a/b the
                // section is "category".
                val sectionName = if (segments.size > 1) segments[1] else null

                if (sectionName == null) return

                // Names are matched to OfferSection constants ignoring case, and an unknown
                // section returns without navigating.
                val offerSection: OfferSection? = OfferSection.values().find { it.name.equals(sectionName, ignoreCase = true) }

                if (offerSection == null) return

                val bundle = Bundle()

                if (offerSection == OfferSection.CATEGORY) {
                    val segmentCount: Int = segments.size
                    var offer = ""
                    // Joins the path segments after the section into "a/b/c"
                    for (index in 2 until segmentCount) {
                        offer = if (TextUtils.isEmpty(offer)) segments.get(index)
                        else
                            String.format(
                                LocaleHolder.locale,
                                "%s/%s",
                                offer,
                                segments.get(index)
                            )
                    }
                    // With the path /x/category/a/b this stores "a/b", and with nothing after the
                    // section it stores an empty string.
                    bundle.putString(BUNDLE_OFFER, offer)
                } else if (offerSection == OfferSection.VENDOR
                    || offerSection == OfferSection.OFFER || offerSection == OfferSection.BRANDS
                ) {
                    // Vendor, offer and brand targets pass only the last path segment, and other
                    // sections put no offer into the bundle.
                    bundle.putString(BUNDLE_OFFER, urlUri.lastPathSegment)
                }

                // The section travels as its ordinal, so reordering OfferSection constants changes
                // the value the detail screen reads.
                bundle.putInt(BUNDLE_SCREEN_TYPE, offerSection.ordinal)
                Router.getInstance().pushRoute(AnalyticsScreen.HOME_DETAIL, bundle, true)
            } else
                Router.getInstance().openUrl(
                    OpenType.ACTIVITY,
                    url,
                    null,
                    false
                )
        }
    }


    fun openCategoryLink(cardLink: String) {
        val segments = cardLink.split('/')
        // The link must contain a "category" segment, because otherwise indexOf gives -1 and
        // subList throws; for "app/category/food/pizza" catType is "food" and subCat is "pizza",
        // and missing parts become null.
        val paramsSegment = segments.subList(segments.indexOf("category"), segments.size)
        val catType = paramsSegment.getOrNull(1)
        val subCat = paramsSegment.getOrNull(2)
        val bundle = Bundle().apply {
            putString(BUNDLE_CATEGORY_KEY, catType)
            putString(BUNDLE_SUB_CATEGORY, subCat)
        }
        Router.getInstance().replaceRoute(AnalyticsScreen.CATEGORY, bundle, true, false)
    }

    /**
     * Serves as the coroutine exception handler for loadItems and turns an uncaught exception into
     * a failure result.
     */
    private inner class DeepLinkErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableData.value = OffersResult.failure(exception)
        }
    }
}
