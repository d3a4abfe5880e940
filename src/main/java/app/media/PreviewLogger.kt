/*
 * Writes to Logcat only when the configured build type is "banxia_preview", checking the config on
 * every call. Network messages use the tag qq_net and all others use qq_log. A null message is
 * logged as the text "null".
 */
package app.media

import android.util.Log

object PreviewLogger {

    fun debugNet(message: String?) {
        if (AppServices.appConfig.buildType != "banxia_preview") return
        Log.d("qq_net", message.toString())
    }

    fun warnNet(message: String?) {
        if (AppServices.appConfig.buildType != "banxia_preview") return
        Log.w("qq_net", message.toString())
    }

    fun infoNet(message: String?) {
        if (AppServices.appConfig.buildType != "banxia_preview") return
        Log.i("qq_net", message.toString())
    }

    fun debug(message: String?) {
        if (AppServices.appConfig.buildType != "banxia_preview") return
        Log.d("qq_log", message.toString())
    }

    fun error(message: String?) {
        if (AppServices.appConfig.buildType != "banxia_preview") return
        Log.e("qq_log", message.toString())
    }

    fun info(message: String?) {
        if (AppServices.appConfig.buildType != "banxia_preview") return
        Log.i("qq_log", message.toString())
    }
}
