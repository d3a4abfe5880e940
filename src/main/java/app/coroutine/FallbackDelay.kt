/*
 * Holds a process-wide fallback Delay built on a single-thread scheduler.
 */
package app.coroutine

import java.util.concurrent.ScheduledThreadPoolExecutor
import kotlinx.coroutines.Delay
import kotlinx.coroutines.InternalCoroutinesApi

/**
 * The delay that [ExecutorDispatcher] falls back to when its own executor cannot schedule: one
 * shared daemon thread that times resumes and timeouts for every such dispatcher.
 */
@OptIn(InternalCoroutinesApi::class)
object FallbackDelay {
  /**
   * A daemon thread keeps the JVM free to exit while delays are pending. The thread name makes the
   * thread easy to find in dumps.
   */
  @JvmField
  val delay: Delay = ExecutorDispatcher(
    ScheduledThreadPoolExecutor(1) { r -> Thread(r, "delay-fallback").apply { isDaemon = true } }
  )
}
