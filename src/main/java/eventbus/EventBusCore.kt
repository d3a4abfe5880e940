/*
 * Keeps two maps of shared flows, plain and sticky, per key, each created on first use under this
 * object's lock. sendEvent emits into both flows of a key. observeEvent collects one of them in
 * the owner's lifecycle scope, so collection ends when that scope is cancelled on destroy.
 */
package eventbus

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.withStateAtLeast
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.launch

/**
 * The app's event bus: one flow per event key. A sent event reaches every observer of its key; an
 * observer that is below its lifecycle state gets it once it reaches that state. Sticky observers
 * also get the last event sent before they started observing.
 */
class EventBusCore : ViewModel() {

    private val eventFlows = HashMap<String, MutableSharedFlow<Any>>()
    private val stickyEventFlows = HashMap<String, MutableSharedFlow<Any>>()

    private fun getEventFlow(key: String, isSticky: Boolean): MutableSharedFlow<Any> = synchronized(this) {
        (if (isSticky) stickyEventFlows else eventFlows).getOrPut(key) {
            // The Int.MAX_VALUE extra buffer lets emit return without waiting for slow collectors.
            // replay 1 on the sticky flow keeps the latest value for observers that start later.
            MutableSharedFlow(replay = if (isSticky) 1 else 0, extraBufferCapacity = Int.MAX_VALUE)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> observeEvent(
        owner: LifecycleOwner,
        key: String,
        minState: Lifecycle.State,
        dispatcher: CoroutineDispatcher,
        isSticky: Boolean,
        onReceived: (T) -> Unit
    ): Job = owner.lifecycleScope.launch(dispatcher) {
        // Collection is sequential, so while one value waits in withStateAtLeast, later values
        // queue in the buffer behind it.
        getEventFlow(key, isSticky).collect { value ->
            owner.lifecycle.withStateAtLeast(minState) { onReceived(value as T) }
        }
    }

    fun sendEvent(key: String, value: Any, delayMillis: Long) {
        viewModelScope.launch {
            // Both emits happen after the delay inside viewModelScope, so a delay of 0 still
            // delivers asynchronously.
            delay(delayMillis)
            getEventFlow(key, false).emit(value)
            getEventFlow(key, true).emit(value)
        }
    }

    fun removeStickyEvent(key: String) {
        synchronized(this) { stickyEventFlows.remove(key) }
    }

    fun unregister(key: String) {
        synchronized(this) {
            eventFlows.remove(key)
            stickyEventFlows.remove(key)
        }
    }
}
