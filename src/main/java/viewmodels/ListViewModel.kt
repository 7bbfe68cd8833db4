/*
 * Loads setting categories from ListRepository, stores them back and reports the outcome through
 * getList as an OffersResult. getListLive exposes the repository's own LiveData. A load failure is
 * caught by the handler and published as a failure result instead of crashing.
 */
package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtabex.abenity.domain.model.settings.SettingsCategoryModel

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import androidx.lifecycle.MutableLiveData

import app.domain.ListRepository

import result.OffersResult

class ListViewModel(private val repository: ListRepository) : ViewModel() {
    private var mutableList = MutableLiveData<OffersResult<List<SettingsCategoryModel>?>>()
    private val listLive: LiveData<List<SettingsCategoryModel>> =
        repository.getCategoriesLiveData()

    fun getListLive(): LiveData<List<SettingsCategoryModel>> = listLive

    fun getList(): MutableLiveData<OffersResult<List<SettingsCategoryModel>?>> = mutableList
    fun loadList() {
        val handler = CoroutineExceptionHandler { _, exception ->
            mutableList.value = OffersResult.failure(exception)
        }
        viewModelScope.launch(handler) {
            val list = repository.fetchCategories()
            // A null fetch is stored as an empty list but still published as success(null).
            repository.saveCategories(list ?: emptyList())
            mutableList.value = OffersResult.success(list)
        }
    }
}
