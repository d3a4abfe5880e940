/*
 * Measures the screen's long-to-short side ratio, so the result is the same in either orientation,
 * and classifies it against 4:3 and 16:9.
 */
package app.media

import android.content.Context

object ScreenRatios {

    /**
     * Mutable fields exposed to Java; changing them changes how getRatioType classifies screens.
     */
    @JvmField
    var RATIO_4_3: Double = 4.0 / 3.0

    @JvmField
    var RATIO_16_9: Double = 16.0 / 9.0

    fun getScreenRatio(context: Context): Double {
        val widthPixels = context.resources.displayMetrics.widthPixels
        val heightPixels = context.resources.displayMetrics.heightPixels
        return widthPixels.coerceAtLeast(heightPixels) * 1.0 / widthPixels.coerceAtMost(heightPixels)
    }

    // 0 when the screen is closer to 4:3, 1 when it is closer to 16:9
    fun getRatioType(context: Context): Int {
        val widthPixels = context.resources.displayMetrics.widthPixels
        val heightPixels = context.resources.displayMetrics.heightPixels
        val ratio = widthPixels.coerceAtLeast(heightPixels) * 1.0 / widthPixels.coerceAtMost(heightPixels)
        // An exact tie goes to 0. Example: 1080x2400 gives 2.222, which is 0.889 from 4:3 and
        // 0.444 from 16:9, so the result is 1.
        return if (kotlin.math.abs(ratio - RATIO_4_3) <= kotlin.math.abs(ratio - RATIO_16_9)) 0 else 1
    }
}
