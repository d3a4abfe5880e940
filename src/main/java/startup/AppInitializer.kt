/*
 * On Android P and later, every process except the main one (whose name equals the package name)
 * gets its own WebView data directory suffix, because two processes cannot share one WebView data
 * directory.
 */
package startup

import android.app.Application
import android.os.Build
import android.webkit.WebView

/** Early set-up, from attachBaseContext: a process other than the main one gets its own WebView data folder. */
object AppInitializer {

    fun init(application: Application) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Application.getProcessName exists only from API 28, hence the version check around
            // it.
            val processName = Application.getProcessName()
            if (processName != null && processName != application.packageName) {
                WebView.setDataDirectorySuffix(processName)
            }
        }
    }
}
