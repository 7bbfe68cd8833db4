/*
 * Loads the manual-location data from ConfigRepository on the injected dispatcher and publishes
 * either the loaded pair of lists or the failure through one LiveData, read through getData.
 * loadContent starts each load, and the inner LoadErrorHandler writes any failure to that same
 * LiveData.
 */
package ads.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import app.domain.ConfigRepository
import com.evtabex.abenity.models.ManualLocation
import result.OffersResult

class ManualLocationsViewModel(
    private val repository: ConfigRepository,
    private val dispatcher: CoroutineDispatcher
) : ViewModel() {

    private val mutableData = MutableLiveData<OffersResult<Pair<List<ManualLocation>, List<ManualLocation>>>>()
    fun getData(): LiveData<OffersResult<Pair<List<ManualLocation>, List<ManualLocation>>>> = mutableData

    /**
     * Each call launches a new load and does not cancel earlier ones, so the result that lands
     * last is the one observers keep.
     */
    fun loadContent() {
        // LiveData.setValue requires the main thread, so dispatcher must run there.
        viewModelScope.launch(dispatcher + LoadErrorHandler()) {
            val items = repository.fetchConfig()
            mutableData.value = OffersResult.success(items)
        }
    }

    /**
     * Keyed by CoroutineExceptionHandler's own key, so launch picks it up as the handler for that
     * coroutine's failures; being inner, it writes to this view model's mutableData.
     */
    private inner class LoadErrorHandler :
        AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

        /**
         * The handler runs in the failed coroutine's context, so the same main-thread rule
         * applies.
         */
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            mutableData.value = OffersResult.failure(exception)
        }
    }
}
