package util

import android.os.Handler
import android.os.Looper

/** Runs work on the main thread a little later; cancelPending drops what has not run yet. */
object ThreadHelper {

    /**
     * Shared by every caller of this object, so cancelPending removes every block any caller
     * posted here, not only the caller's own.
     */
    private val handler = Handler(Looper.getMainLooper())

    fun runDelayed(delayMillis: Long = 500L, block: () -> Unit) {
        handler.postDelayed(block, delayMillis)
    }

    fun cancelPending() {
        handler.removeCallbacksAndMessages(null)
    }
}
