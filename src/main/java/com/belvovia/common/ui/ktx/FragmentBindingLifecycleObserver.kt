/*
 * On destroy, this observer clears the FragmentBinding delegate's binding. It does so by posting
 * to the delegate's mainHandler, so the binding stays set until the current main-thread message
 * has finished. The other callbacks only call the default implementations.
 */
package com.belvovia.common.ui.ktx

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import viewbinding.FragmentBinding

/**
 * Android fragment view lifecycle observer which clears the delegate's binding reference on destroy
 */
internal class FragmentBindingLifecycleObserver(
    private val delegate: FragmentBinding
) : DefaultLifecycleObserver {

    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
    }


    override fun onDestroy(owner: LifecycleOwner) {
        delegate.mainHandler.post { delegate.binding = null }
    }
}
