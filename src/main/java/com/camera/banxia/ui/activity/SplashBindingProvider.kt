/*
 * Inflates the splash layout's view binding and installs its root as the activity's content view,
 * returning the binding; each call inflates and sets a new view.
 */
package com.camera.banxia.ui.activity

import android.app.Activity
import android.view.LayoutInflater
import app.ui.ActivitySplashBxBinding

class SplashBindingProvider(private val activity: Activity) {
    fun invoke(): ActivitySplashBxBinding {
        val inflater = activity.layoutInflater
        // the binding's static inflate method
        val binding = ActivitySplashBxBinding.inflate(inflater)
        activity.setContentView(binding.root)
        return binding
    }
}
