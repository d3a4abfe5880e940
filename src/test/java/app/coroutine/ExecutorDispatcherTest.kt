/*
 * Checks that ExecutorDispatcher turns an executor's refusal, whether of a plain dispatch or of a
 * delayed timer, into a cancelled job rather than a coroutine that never resumes.
 */
package app.coroutine

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.ScheduledThreadPoolExecutor
import java.util.concurrent.TimeUnit

class ExecutorDispatcherTest {

    @Test
    fun rejectedWorkEndsCancelledInsteadOfHanging() {
        runBlocking {
            var ran = false
            // A fresh Job keeps each launched coroutine outside runBlocking's job, so its
            // cancellation does not cancel the test; the five-second timeout turns a hang into a
            // failure.
            suspend fun runOn(dispatcher: ExecutorDispatcher, body: suspend () -> Unit): Job =
                launch(Job() + dispatcher) { body(); ran = true }.also { withTimeout(5_000) { it.join() } }

            // execute refused: the job is cancelled and still completes (block handed to Dispatchers.IO)
            val refusing = ExecutorDispatcher({ throw RejectedExecutionException("full") })
            assertTrue(runOn(refusing) {}.isCancelled)
            // schedule refused: the delay does not hang, the job ends cancelled
            val noTimer = object : ScheduledThreadPoolExecutor(1) {
                override fun schedule(command: Runnable, delay: Long, unit: TimeUnit): ScheduledFuture<*> =
                    if (delay > 0) throw RejectedExecutionException("no timer") else super.schedule(command, delay, unit)
            }
            assertTrue(runOn(ExecutorDispatcher(noTimer)) { delay(20) }.isCancelled)
            noTimer.shutdown()
            // ran stays false because neither body ran through to completion.
            assertFalse(ran)
        }
    }
}
