/*
 * Sets up the application process: on creation it builds and registers a release SDK
 * configuration, keeps itself in the companion for static access, loads a native library and
 * observes the whole-process lifecycle. The observer counts foreground entries and stamps the time
 * of each move to the background. When the app comes back after at least 15 seconds away, it opens
 * Splash over the current top activity with a launch type extra.
 */
package com.camera.banxia.ui

import android.app.Application
import android.content.Intent
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import com.blankj.utilcode.util.ActivityUtils
import com.camera.banxia.ui.activity.Splash
import com.belvovia.common.CommonApplication
import app.config.AppConfigBuilder
import app.config.ServerUrlConfig
import app.media.KeyValueStore

class BaseApplication : CommonApplication() {

    val tag="MainApplication"

    companion object {
        /**
         * Set in onCreate; reading context before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var application: Application
        val context: Application
            get() = application
    }
    private fun initSdkConfig() {
        val config = AppConfigBuilder()
        // The builder is registered first and configured afterwards on the same instance.
        setAppConfig(config)
        config.setDebug(false)
            .setServerUrlConfig(ServerUrlConfig(false))
            .setFlavor("banxia")
            .setBuildType("release")
    }

    override fun onCreate() {
        super.onCreate()
        initSdkConfig()
        application = this

        System.loadLibrary("msaoaidsec")

        ProcessLifecycleOwner.get().lifecycle.addObserver(ApplicationObserver())
    }

    /**
     * Counts onStart calls that pass the flag check; lastStopTime stays 0 until the first onStop.
     */
    private var startCount = 0
    private var lastStopTime = 0L

    inner class ApplicationObserver : DefaultLifecycleObserver {
        override fun onCreate(owner: LifecycleOwner) {
            super.onCreate(owner)
        }

        override fun onResume(owner: LifecycleOwner) {
            super.onResume(owner)
        }

        override fun onPause(owner: LifecycleOwner) {
            super.onPause(owner)
        }

        override fun onStart(owner: LifecycleOwner) {
            super.onStart(owner)

            // When isGenuine is true and is_not_new_people is false, this returns before counting,
            // so startCount never grows and Splash is never reopened.
            if (KeyValueStore.getInstance().getBoolean("isGenuine")) {
                if (!KeyValueStore.getInstance().getBoolean("is_not_new_people")) return
            }
            startCount++
            // 恢复到前台
            val now = System.currentTimeMillis()
            val diff = now - lastStopTime
            val minBackgroundMillis = 15 * 1000L

            // startCount > 1 skips the cold start, where lastStopTime is still 0. Example: stop at
            // t and start at t + 20000 gives diff 20000 ≥ 15000, so Splash opens; at t + 10000
            // nothing happens.
            if (startCount > 1 && diff >= minBackgroundMillis) {
                val top = ActivityUtils.getTopActivity()
                if (top != null && top !is Splash) {
                    val intent = Intent(top, Splash::class.java)
                    intent.putExtra("launch_type", 2)
                    // If a Splash is already in the task, CLEAR_TOP removes the activities above
                    // it instead of stacking a new one.
                    intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    top.startActivity(intent)
                }
            }

        }

        override fun onStop(owner: LifecycleOwner) {
            super.onStop(owner)
            // ProcessLifecycleOwner dispatches onStop when the whole app leaves the foreground, so
            // this marks the start of background time.
            lastStopTime = System.currentTimeMillis()
        }

        override fun onDestroy(owner: LifecycleOwner) {
            super.onDestroy(owner)
        }


    }
}
