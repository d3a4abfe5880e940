/*
 * The stored token has the form "<time>@<token>". refreshAccessToken leaves it alone while it is
 * young and replaces it once it is old. The first test brackets the age limit with 24 and 26 days;
 * the second captures the raw request to see where the credentials travel.
 */
package auth

import app.media.KeyValueStore
import com.blankj.utilcode.util.TimeUtils
import com.sun.net.httpserver.HttpServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.LocalBackend
import testsupport.idleUntil
import java.net.InetAddress
import java.net.InetSocketAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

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
        // One day is 86,400,000 ms; 24 days back lies inside the keep period and 26 days back lies
        // outside it.
        val day = 24 * 3600 * 1000L
        val fresh = TimeUtils.millis2String(System.currentTimeMillis() - 24 * day) + "@kept"
        store.put("access_token", fresh)
        AccessTokenFetcher.refreshAccessToken()
        // A fixed wait, because a kept token produces no change to wait for; the half second gives
        // a wrongly started fetch time to overwrite the token before the check.
        Thread.sleep(500)
        assertEquals(fresh, store.getString("access_token"))

        store.put("access_token", TimeUtils.millis2String(System.currentTimeMillis() - 26 * day) + "@old")
        AccessTokenFetcher.refreshAccessToken()
        // Waits on the suffix rather than for a fixed time, because the fetch runs in the
        // background.
        idleUntil { !store.getString("access_token").endsWith("@old") }
        val (time, token) = store.getString("access_token").split("@")
        assertTrue(token, token.startsWith("24."))
        // The new token's timestamp must be within a minute of now, which shows this refresh wrote
        // it.
        assertTrue(time, System.currentTimeMillis() - TimeUtils.string2Millis(time) < 60_000)
    }

    @Test
    fun credentialsGoInTheBodyNotTheUrl() {
        val sent = LinkedBlockingQueue<String>()
        // Port 0 lets the system choose a free loopback port, which becomes the server address
        // below.
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        server.createContext("/") {
            sent.add(it.requestURI.toString() + " " + String(it.requestBody.readBytes()))
            // A 500 response with no body makes the fetch fail; only the request itself matters
            // here.
            it.sendResponseHeaders(500, -1)
            it.close()
        }
        server.start()
        System.setProperty("banxia.server", "http://127.0.0.1:${server.address.port}")
        KeyValueStore.getInstance().put("access_token", null)
        AccessTokenFetcher.refreshAccessToken()
        val request = sent.poll(10, TimeUnit.SECONDS)
        server.stop(0)
        // Comparing the whole URI with the bare path shows that no query string carried anything.
        assertEquals("/oauth/2.0/token", request.substringBefore(" "))
        assertTrue(request, request.substringAfter(" ").contains("client_secret="))
    }
}
