package base

import androidx.lifecycle.MutableLiveData

/**
 * The writable live state a view model keeps behind a read-only LiveData.
 */
typealias MutableState<T> = MutableLiveData<T>
