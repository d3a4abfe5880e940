/*
 * Adapts a Kotlin function into a LiveData Observer that forwards every value.
 */
package com.camera.banxia.ui.activity

import androidx.lifecycle.Observer

class SplashObserver<T>(private val function: (T) -> kotlin.Unit) : Observer<T> {
    override fun onChanged(value: T) {
        function.invoke(value)
    }
}
