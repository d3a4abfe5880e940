package norsatro

import android.view.MotionEvent
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TouchReporterTest {

    class Sink {
        val messages = mutableListOf<String>()
        fun cc(type: Int, json: String) = messages.add(json)
    }

    private fun touch(action: Int, x: Float) = TouchReporter.handleTouchEvent(
        "u1", "ad1", MotionEvent.obtain(0, 0, action, x, 20f, 0.5f, 0.25f, 0, 1f, 1f, 0, 0))

    @Test
    fun touchAndAdEventsCarryTheirFields() {
        val sink = Sink()
        TouchReporter.init(RuntimeEnvironment.getApplication(), "org1", "key1", sink)
        TouchReporter.activeTouches.clear()
        TouchReporter.completedCount.set(0)
        TouchReporter.blockStartTime.set(0)
        TouchReporter.configureThresholds(300, 1)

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
        assertEquals("0.250000000", data.getJSONObject("down").getString("size"))
        assertEquals("0.500000000", data.getJSONObject("up").getString("pressure"))
        // the limit of one touch is reached: further touches are not reported
        touch(MotionEvent.ACTION_DOWN, 30f)
        touch(MotionEvent.ACTION_UP, 30f)
        assertEquals(1, sink.messages.size)

        val ad = JSONObject(TouchReporter.buildAdEvent("u2", 2, "ad9", "1.5", "reward"))
        assertEquals("reward/u2/org1", ad.getString("scene") + "/" + ad.getString("uid") + "/" + ad.getString("oid"))
        val adData = ad.getJSONObject("data")
        assertEquals("2/ad9/1.5/", listOf("from", "adid", "price", "app_bid").joinToString("/") { adData.getString(it) })
    }
}
