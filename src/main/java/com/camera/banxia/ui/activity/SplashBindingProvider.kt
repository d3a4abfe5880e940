package com.camera.banxia.ui.activity

import android.app.Activity
import android.view.LayoutInflater
import databinding.ActivitySplashBxBinding

/**
 * Inflates the splash binding and sets it as the activity's content view, then returns the
 * attached binding.
 */
class SplashBindingProvider(private val activity: Activity) {
    fun invoke(): ActivitySplashBxBinding {
        val inflater = activity.layoutInflater
        // the binding's static inflate method is resolved by name at runtime
        val binding = ActivitySplashBxBinding::class.java
            .getMethod("\u3147xw", LayoutInflater::class.java)
            .invoke(null, inflater) as ActivitySplashBxBinding
        activity.setContentView(binding.root)
        return binding
    }
}
