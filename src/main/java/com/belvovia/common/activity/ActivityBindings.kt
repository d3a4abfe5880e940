package com.belvovia.common.activity

import android.app.Activity
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/** Inflates the binding T on first use and sets its root as the activity's content. */
inline fun <reified T : ViewBinding> Activity.inflate(): Lazy<T> = lazy {
    (T::class.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T)
        .also { setContentView(it.root) }
}
