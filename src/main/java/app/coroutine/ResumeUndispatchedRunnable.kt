/*
 * Wraps a CancellableContinuation as a Runnable, so a scheduler can resume a waiting coroutine.
 */
package app.coroutine

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Resumes [continuation] with Unit right on the thread that runs this task (the executor's
 * scheduler thread), without dispatching it again through [dispatcher].
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ResumeUndispatchedRunnable(
  private val dispatcher: CoroutineDispatcher,
  private val continuation: CancellableContinuation<Unit>
) : Runnable {
  override fun run() {
    // resumeUndispatched skips dispatch only when the continuation's own dispatcher is dispatcher.
    // Otherwise the continuation resumes in its usual mode.
    with(continuation) { dispatcher.resumeUndispatched(Unit) }
  }
}
