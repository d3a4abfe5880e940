package v9

import java.util.concurrent.Executor
import java.util.concurrent.ScheduledThreadPoolExecutor

/** Set-up of an executor that a coroutine dispatcher wraps. */
object goto_ {
  /**
   * A ScheduledThreadPoolExecutor drops cancelled delayed tasks from its queue at once, so
   * cancelled delays do not pile up until their time comes; other executors are left as they are.
   */
  @JvmStatic
  fun ㅍㅋㄾ1ㅜb(executor: Executor) {
    (executor as? ScheduledThreadPoolExecutor)?.removeOnCancelPolicy = true
  }
}
