/*
 * requireBinding returns the cached binding, or on first use binds the fragment's current view and
 * attaches the observer to the view lifecycle. Once the binding has been dropped, the next view is
 * bound afresh.
 */
package viewbinding

import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.belvovia.common.ui.ktx.FragmentBindingLifecycleObserver

/**
 * Holds a fragment's view binding: bound on first use from the fragment's view, dropped when the
 * view is destroyed (FragmentBindingLifecycleObserver).
 */
open class FragmentBinding(private val fragment: Fragment, private val bind: (View) -> ViewBinding) {

    val mainHandler = Handler(Looper.getMainLooper())
    var binding: ViewBinding? = null

    fun requireBinding(): ViewBinding {
        binding?.let { return it }
        // requireView throws when the fragment has no view, so this must run between onCreateView
        // and onDestroyView.
        val bound = bind(fragment.requireView())
        fragment.viewLifecycleOwner.lifecycle.addObserver(FragmentBindingLifecycleObserver(this))
        binding = bound
        return bound
    }
}
