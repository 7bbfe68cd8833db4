package viewmodels

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

import base.MutableState

import repository.ListRepository

import result.OffersResult

class ListViewModel(private val repository: ListRepository) : ViewModel() {
    private var mutableList = MutableState<OffersResult<List<Unit>?>>()
    private val list: MutableState<OffersResult<List<Unit>?>> = mutableList
    private val listLive: LiveData<OffersResult<List<Unit>?>> =
        repository.listLive()

    /**
     * Repository-backed stream; loadList publishes to getList instead.
     */
    fun getListLive(): LiveData<OffersResult<List<Unit>?>> = listLive

    fun getList(): MutableState<OffersResult<List<Unit>?>> = list
    fun loadList() {
        val handler = CoroutineExceptionHandler { _, exception ->
            mutableList.value = OffersResult.failure(exception)
        }
        viewModelScope.launch(handler) {
            val list = repository.fetchList()
            // A null result is stored as an empty list but still published as a success holding
            // null.
            repository.saveList(list ?: emptyList())
            mutableList.value = OffersResult.success(list)
        }
    }
}
