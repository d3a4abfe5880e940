/*
 * Checks the JSON that TouchReporter builds for finished touches and ad events, along with its
 * report limit and timeout cap. reporter re-initialises the shared TouchReporter with a new Sink
 * and clears its active touches and counters so earlier tests leave no trace, then sets the
 * thresholds. touch and fingers then feed handleTouchEvent with uid u1 and cid ad1, and each
 * reported touch arrives in the sink as one JSON string.
 */
package norsatro

import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class TouchReporterTest {

    class Sink {
        val messages = mutableListOf<String>()
        /**
         * Keeps only the JSON text; the type argument is dropped.
         */
        fun cc(type: Int, json: String) = messages.add(json)
    }

    /**
     * One pointer at y 20 with pressure 0.5 and size 0.25, the values the fixed strings below are
     * checked against.
     */
    private fun touch(action: Int, x: Float) = TouchReporter.handleTouchEvent(
        "u1", "ad1", MotionEvent.obtain(0, 0, action, x, 20f, 0.5f, 0.25f, 0, 1f, 1f, 0, 0))

    /** One event of two fingers at xs, the second pressing harder; action applies to pointer [index]. */
    private fun fingers(action: Int, index: Int, vararg xs: Float) = TouchReporter.handleTouchEvent(
        "u1", "ad1", MotionEvent.obtain(0, 0, action or (index shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), xs.size,
            Array(xs.size) { MotionEvent.PointerProperties().apply { id = it } },
            Array(xs.size) { MotionEvent.PointerCoords().apply { x = xs[it]; y = 20f; pressure = 0.5f + it * 0.25f } },
            0, 0, 1f, 1f, 0, 0, 0, 0))

    private fun reporter(maxCount: Int) = Sink().also {
        TouchReporter.init(RuntimeEnvironment.getApplication(), "org1", "key1", it)
        TouchReporter.activeTouches.clear()
        TouchReporter.completedCount.set(0)
        TouchReporter.blockStartTime.set(0)
        // The first value is the session timeout, capped at 1800; maxCount is how many touches get
        // reported before further ones are dropped.
        TouchReporter.configureThresholds(300, maxCount)
    }

    @Test
    fun touchAndAdEventsCarryTheirFields() {
        val sink = reporter(1)

        // Down, two moves and up make one touch: move_count counts both moves, while move holds
        // only the first, at x 11.
        touch(MotionEvent.ACTION_DOWN, 10f)
        touch(MotionEvent.ACTION_MOVE, 11f)
        touch(MotionEvent.ACTION_MOVE, 12f)
        touch(MotionEvent.ACTION_UP, 13f)
        val e = JSONObject(sink.messages.single())
        assertEquals(listOf("touch", "u1", "ad1", "org1", "key1", "1.0.0"),
            listOf("scene", "uid", "cid", "oid", "app_key", "app_version").map { e.getString(it) })
        assertEquals(1, e.getInt("os"))
        assertTrue(e.has("rdid") && e.getString("reqid").isNotEmpty() && e.getLong("ts") > 0)
        val data = e.getJSONObject("data")
        assertEquals(2, data.getInt("move_count"))
        assertEquals(listOf(10.0, 11.0, 13.0), listOf("down", "move", "up").map { data.getJSONObject(it).getDouble("x") })
        // Size and pressure come as strings with nine decimals.
        assertEquals("0.250000000", data.getJSONObject("down").getString("size"))
        assertEquals("0.500000000", data.getJSONObject("up").getString("pressure"))
        // the limit of one touch is reached: further touches are not reported
        touch(MotionEvent.ACTION_DOWN, 30f)
        touch(MotionEvent.ACTION_UP, 30f)
        assertEquals(1, sink.messages.size)

        // Ad events are built directly without a touch; app_bid is not passed and comes out as an
        // empty string.
        val ad = JSONObject(TouchReporter.buildAdEvent("u2", 2, "ad9", "1.5", "reward"))
        assertEquals("reward/u2/org1", ad.getString("scene") + "/" + ad.getString("uid") + "/" + ad.getString("oid"))
        val adData = ad.getJSONObject("data")
        assertEquals("2/ad9/1.5/", listOf("from", "adid", "price", "app_bid").joinToString("/") { adData.getString(it) })
    }

    @Test
    fun secondFingerRecordsItsOwnSamples() {
        val sink = reporter(2)
        fingers(MotionEvent.ACTION_DOWN, 0, 10f)
        // The second finger goes down at 50 and up at 60 while the first stays down, so the report
        // is for index 1 alone.
        fingers(MotionEvent.ACTION_POINTER_DOWN, 1, 10f, 50f)
        fingers(MotionEvent.ACTION_POINTER_UP, 1, 10f, 60f)
        val data = JSONObject(sink.messages.single()).getJSONObject("data")
        assertEquals(1, data.getInt("index"))
        assertEquals(listOf(50.0, 60.0), listOf("down", "up").map { data.getJSONObject(it).getDouble("x") })
        assertEquals("0.750000000", data.getJSONObject("up").getString("pressure"))
    }

    @Test
    fun sizeAndPressureKeepTheirDotInAnyLocale() {
        val saved = Locale.getDefault()
        // German formatting writes a decimal comma, so this shows the strings do not follow the
        // default locale.
        Locale.setDefault(Locale.GERMANY)
        try {
            val down = TouchPoint("u1", "ad1", 0).apply { recordEvent(MotionEvent.ACTION_DOWN, 1f, 1f, 0.25f, 0.5f) }.toJson().getJSONObject("down")
            assertEquals("0.250000000/0.500000000", down.getString("size") + "/" + down.getString("pressure"))
        } finally {
            Locale.setDefault(saved)
        }
    }

    @Test
    fun timeoutIsCappedAt1800Seconds() {
        TouchReporter.configureThresholds(5000, 1)
        assertEquals(1800, TouchReporter.sessionTimeout.get())
    }
}
