/*
 * Converts dp to whole pixels by display density, rounding to nearest: 10dp at density 2.75 gives
 * 27.5 + 0.5, which is 28.
 */
package app.media

import android.content.Context

object DpConverter {

    fun dpToPx(context: Context, dp: Float): Int {
        val scale = context.resources.displayMetrics.density
        return (dp * scale + 0.5f).toInt()
    }
}
