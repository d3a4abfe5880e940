/*
 * One process-wide ViewModelStore: each type is created once by NewInstanceFactory, which needs a
 * no-argument constructor, and comes back from the store on later calls.
 */
package eventbus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/** Application-wide view models, such as the one [EventBusCore]. */
object EventBusProvider {

    private val store = ViewModelStore()

    fun <T : ViewModel> getViewModel(type: Class<T>): T =
        ViewModelProvider(store, ViewModelProvider.NewInstanceFactory())[type]
}
