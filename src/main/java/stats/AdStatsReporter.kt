/*
 * Every report goes through record, which drops it while disabled, logs it as "kind|text" and
 * appends it to a history capped at MAX_HISTORY. records hands out a copy of that history taken
 * under the same lock. The companion's static entry points all use the single instance, so Java
 * and Kotlin callers share one history and one enabled switch.
 */
package stats

import android.content.Context
import android.util.Log

/**
 * The app's own statistics reporter: page views, clicks, failures and ad timings are written to the
 * log and kept in a short in-memory history. Nothing is sent anywhere. While [enabled] is false,
 * nothing is recorded.
 */
class AdStatsReporter private constructor() {

    /**
     * Volatile, so a switch made on one thread is seen by record on any other thread without
     * taking the history lock.
     */
    @Volatile
    var enabled: Boolean = true

    /**
     * Guarded by its own monitor in both record and records, and never handed out directly.
     */
    private val history = ArrayList<String>()

    /** The recorded lines, oldest first (at most [MAX_HISTORY]). */
    val records: List<String>
        get() = synchronized(history) { ArrayList(history) }

    /** Records [name] for the app of [context]. */
    fun report(context: Context, name: String) {
        // For example, package "a.b" and name "open" are recorded as "report|a.b: open".
        record("report", "${context.packageName}: $name")
    }

    fun event(name: String) {
        record("event", name)
    }

    fun pageView(page: String) {
        record("page", page)
    }

    private fun record(kind: String, text: String) {
        if (!enabled) return
        // The kind prefix tells lines apart in the log and the history, for example a failure line
        // from an event line.
        val line = "$kind|$text"
        Log.i(TAG, line)
        synchronized(history) {
            history.add(line)
            // Drops the oldest line once the cap is passed: adding the 201st line removes the
            // first, so the size stays at 200.
            if (history.size > MAX_HISTORY) history.removeAt(0)
        }
    }

    companion object {
        private const val TAG = "AdStats"
        const val MAX_HISTORY = 200

        @JvmField
        val instance = AdStatsReporter()

        /** A page reached or a feature used. */
        @JvmStatic
        fun report(name: String) = instance.record("report", name)

        /** A click on [element] of [page]. */
        @JvmStatic
        fun reportEvent(page: String, element: String) = instance.record("event", "$page/$element")

        /** A failed operation with its code and message. */
        @JvmStatic
        fun reportFailure(name: String, code: String, message: String) =
            instance.record("failure", "$name/$code/$message")

        /**
         * Records the same kind of line as reportPage, but goes through the instance's pageView
         * method.
         */
        @JvmStatic
        fun reportPageView(page: String) = instance.pageView(page)

        @JvmStatic
        fun reportPage(page: String) = instance.record("page", page)

        /** An ad request of [adUnitId]/[placementId] at [time]. */
        @JvmStatic
        fun reportLoadRequest(adUnitId: String?, placementId: String?, time: Long) =
            instance.record("ad_load", "$adUnitId/$placementId/$time")

        /** Time from load to show of an ad, in ms. */
        @JvmStatic
        fun reportShowDuration(adUnitId: String?, placementId: String?, duration: Int) =
            instance.record("ad_show_duration", "$adUnitId/$placementId/$duration")

        /** The eCPM of a shown ad. */
        @JvmStatic
        fun reportShowEcpm(adUnitId: String?, placementId: String?, ecpm: Double) =
            instance.record("ad_show_ecpm", "$adUnitId/$placementId/$ecpm")
    }
}
