package app.coroutine

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/**
 * Set-up of an executor that a coroutine dispatcher wraps: a ScheduledThreadPoolExecutor drops
 * cancelled delayed tasks from its queue at once, so cancelled delays do not pile up until their
 * time comes; other executors are left as they are.
 */
fun removeFutureOnCancel(executor: Executor) {
  (executor as? ScheduledThreadPoolExecutor)?.removeOnCancelPolicy = true
}
