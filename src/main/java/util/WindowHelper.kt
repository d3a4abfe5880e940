/*
 * Thin wrappers over the utilcode BarUtils calls, exposed as static methods for Java callers; each
 * acts at once on the given activity's window.
 */
package util

import android.app.Activity
import com.blankj.utilcode.util.BarUtils

/** Status-bar settings of a full-screen page. */
object WindowHelper {

    /** Lets the content draw behind a transparent status bar. */
    @JvmStatic
    fun setTransparentStatusBar(activity: Activity) {
        BarUtils.transparentStatusBar(activity)
    }

    /** true: dark status-bar icons for a light background; false: light icons. */
    @JvmStatic
    fun setLightStatusBar(activity: Activity, isLight: Boolean) {
        BarUtils.setStatusBarLightMode(activity, isLight)
    }
}
