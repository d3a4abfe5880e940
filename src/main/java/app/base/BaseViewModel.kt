/*
 * Base ViewModel for screens that load data into LiveData. request runs a suspend call off the
 * main thread and posts its result. A failure is swallowed after logging, so observers simply see
 * no new value.
 */
package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.media.PreviewLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Calls started here are tied to viewModelScope and cancelled when the ViewModel is cleared.
 */
open class BaseViewModel : ViewModel() {

    /**
     * Runs block on the IO dispatcher and sets its answer on liveData on the main thread. A failed call
     * is logged and leaves liveData as it was. isShowLoading is the caller's wish for a loading view.
     */
    fun <T> request(block: suspend () -> T, liveData: MutableLiveData<T>, isShowLoading: Boolean = false) {
        viewModelScope.launch {
            try {
                // The assignment runs back on viewModelScope's main dispatcher, so setValue is
                // legal here.
                liveData.value = withContext(Dispatchers.IO) { block() }
            } catch (e: Exception) {
                // Catching Exception also catches the CancellationException from a cleared scope,
                // which is then logged as well.
                PreviewLogger.error(e.message)
            }
        }
    }

    /**
     * Another name for request, with the same behaviour.
     */
    fun <T> requestData(block: suspend () -> T, liveData: MutableLiveData<T>, isShowLoading: Boolean = false) =
        request(block, liveData, isShowLoading)
}
