package auth

import app.media.KeyValueStore
import com.blankj.utilcode.util.TimeUtils
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.LocalBackend
import testsupport.idleUntil

@RunWith(RobolectricTestRunner::class)
class AccessTokenFetcherTest {

    @After
    fun tearDown() {
        System.clearProperty("banxia.server")
    }

    @Test
    fun tokenIsKeptFor25DaysThenFetchedAgain() {
        LocalBackend.start()
        val store = KeyValueStore.getInstance()
        val day = 24 * 3600 * 1000L
        val fresh = TimeUtils.millis2String(System.currentTimeMillis() - 24 * day) + "@kept"
        store.put("access_token", fresh)
        AccessTokenFetcher.refreshAccessToken()
        Thread.sleep(500)
        assertEquals(fresh, store.getString("access_token"))

        store.put("access_token", TimeUtils.millis2String(System.currentTimeMillis() - 26 * day) + "@old")
        AccessTokenFetcher.refreshAccessToken()
        idleUntil { !store.getString("access_token").endsWith("@old") }
        val (time, token) = store.getString("access_token").split("@")
        assertTrue(token, token.startsWith("24."))
        assertTrue(time, System.currentTimeMillis() - TimeUtils.string2Millis(time) < 60_000)
    }
}
