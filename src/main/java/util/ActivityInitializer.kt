/*
 * Locks the screen to portrait, then sets or clears the light status-bar flag through
 * StatusBarHelper; Java callers also get a one-argument overload that keeps light icons.
 */
package util

import android.app.Activity
import android.content.pm.ActivityInfo

/** Common set-up of every screen: portrait, and with lightStatusBar dark status bar icons. */
object ActivityInitializer {

    @JvmOverloads
    fun init(activity: Activity, lightStatusBar: Boolean = false) {
        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        StatusBarHelper.setLightMode(activity, lightStatusBar)
    }
}
