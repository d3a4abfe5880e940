/*
 * Wraps a scheduled Future as a coroutine DisposableHandle, so disposing the handle cancels the
 * task.
 */
package app.coroutine

import java.util.concurrent.Future
import kotlinx.coroutines.DisposableHandle

/** Disposing cancels the scheduled [future] without interrupting a task already running. */
class DisposableFutureHandle(private val future: Future<*>) : DisposableHandle {
  override fun dispose() {
    // false lets a task that has already started finish instead of being interrupted.
    future.cancel(false)
  }
}
