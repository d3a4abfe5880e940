/*
 * Helpers shared by the Robolectric tests: starting the local server with the banxia.server
 * property pointed at its base URL, and running the main looper until a condition holds.
 */
package testsupport

import android.os.Looper
import org.robolectric.Shadows.shadowOf
import server.LocalServer

/** The local server for a test class, with the banxia.server setting pointed at it. */
object LocalBackend {
    fun start(): String {
        LocalServer.start(0)
        System.setProperty("banxia.server", LocalServer.baseUrl())
        return LocalServer.baseUrl()
    }
}

/** Runs the main looper until condition holds; background work (HTTP, IO dispatcher) goes on meanwhile. */
fun idleUntil(timeoutMillis: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMillis
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        if (System.currentTimeMillis() > end) throw AssertionError("not reached in $timeoutMillis ms")
        // The sleep leaves time for background threads; the deadline is checked after the
        // condition, so a last pass always runs.
        Thread.sleep(20)
    }
}
