/*
 * Each method edits the activity's window flags or the decor view's system UI bits; setLightMode
 * and setTranslucent OR into the existing bits, so calling them in either order keeps both
 * effects.
 */
package util

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.WindowManager

/** Status bar look of an activity: see-through, light or dark icons, hidden. */
object StatusBarHelper {

    /** Draws the content under a transparent status bar. */
    fun setTranslucent(activity: Activity) {
        val window = activity.window
        // The translucent flag would draw its own tinted status bar over statusBarColor, and the
        // system-bar-backgrounds flag is needed for the transparent colour to apply.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT
        window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
            // LAYOUT_FULLSCREEN lets content extend under the status bar; LAYOUT_STABLE keeps the
            // reported insets the same when bars show or hide.
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
    }

    /** light = dark icons on a light status bar. */
    fun setLightMode(activity: Activity, light: Boolean) {
        val decor = activity.window.decorView
        decor.systemUiVisibility = if (light) {
            decor.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        } else {
            // Clears only the light bit and keeps every other visibility flag.
            decor.systemUiVisibility and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        }
    }

    fun hideStatusBar(activity: Activity) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }
}
