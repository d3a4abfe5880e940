/*
 * Lets a fragment declare "val b by viewBinding(X::bind)", where each property read calls
 * requireBinding; the FragmentBindings object offers the same factory with the fragment passed as
 * an argument.
 */
package viewbinding

import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/** A fragment's view binding as a property delegate. */
class FragmentViewBindingDelegate<T : ViewBinding>(fragment: Fragment, bind: (View) -> T) :
    FragmentBinding(fragment, bind), ReadOnlyProperty<Fragment, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(thisRef: Fragment, property: KProperty<*>): T = requireBinding() as T
}

fun <T : ViewBinding> Fragment.viewBinding(bind: (View) -> T) = FragmentViewBindingDelegate(this, bind)

object FragmentBindings {
    fun <T : ViewBinding> viewBinding(fragment: Fragment, bind: (View) -> T) = FragmentViewBindingDelegate(fragment, bind)
}
