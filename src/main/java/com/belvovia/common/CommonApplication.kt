/*
 * Sets up process-wide state before any screen runs. attachBaseContext runs first: it installs
 * multidex, then initializes the key-value store and the app initializer. onCreate then stores
 * this instance in the companion properties, initializes the Utils helper and builds the
 * AppConfig. The AppConfig is held in a lateinit field, so getAppConfig only works after onCreate
 * has run or after setAppConfig has been called. The class also gives CameraX a Camera2-based
 * configuration.
 */
package com.belvovia.common

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.camera.camera2.Camera2Config
import androidx.camera.core.CameraXConfig
import androidx.multidex.MultiDex
import app.config.AppConfig
import app.config.AppConfigBuilder
import app.config.ServerUrlConfig
import com.blankj.utilcode.util.Utils
import com.lhl.utils.PackageUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.asExecutor
import startup.AppInitializer
import app.media.KeyValueStore
import kotlin.properties.Delegates

open class CommonApplication : Application(), CameraXConfig.Provider {

    private lateinit var appConfig: AppConfig

    companion object {
        /**
         * Delegates.notNull makes any read before onCreate assigns these throw
         * IllegalStateException. Only this class can set context, but any code can set instance.
         */
        var context: Context by Delegates.notNull()
            private set
        var instance: CommonApplication by Delegates.notNull()
        val TAG = CommonApplication::class.java.simpleName
    }

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // Multidex is installed before the two init calls so that classes in secondary dex files
        // can be loaded when those calls need them.
        MultiDex.install(this)
        KeyValueStore.getInstance().init(this)
        AppInitializer.init(this)
    }

    override fun getCameraXConfig(): CameraXConfig {
        // CameraX runs its camera work on the executor of the coroutine IO dispatcher and logs
        // only at error level.
        return CameraXConfig.Builder.fromConfig(Camera2Config.defaultConfig())
            .setCameraExecutor(Dispatchers.IO.asExecutor())
            .setMinimumLoggingLevel(Log.ERROR)
            .build()
    }

    override fun onCreate() {
        super.onCreate()
        context = this
        instance = this
        Utils.init(this)
        initAppConfig()
    }

    open fun getAppConfig(): AppConfig {
        return appConfig
    }

    fun setAppConfig(appConfig: AppConfigBuilder) {
        this.appConfig = appConfig
    }

    private fun initAppConfig() {
        AppConfigBuilder().apply {
            // The builder is stored before its setters run. The debug flag and the server URL
            // config both come from whether the installed APK is debuggable, while the build type
            // is always the fixed string "release".
            setAppConfig(this)
            setDebug(PackageUtil.isApkInDebug(this@CommonApplication))
                .setServerUrlConfig(ServerUrlConfig(PackageUtil.isApkInDebug(this@CommonApplication)))
                .setBuildType("release")
        }
    }

}
