/*
 * Wraps a plain Executor as a coroutine dispatcher that also handles delays and timeouts. Dispatch
 * hands blocks straight to the executor. Delays and timeouts are scheduled on it only when it is a
 * ScheduledExecutorService; otherwise they go to FallbackDelay.delay. Every rejection by the
 * executor passes through handleRejectedTask, which cancels the coroutine context. close shuts the
 * executor down only when it is an ExecutorService.
 */
package app.coroutine

import java.util.concurrent.Executor
import java.util.concurrent.ExecutorService
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.DisposableHandle
import kotlinx.coroutines.ExecutorCoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelFutureOnCancellation
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.cancel

@OptIn(InternalCoroutinesApi::class)
class ExecutorDispatcher(override val executor: Executor) : ExecutorCoroutineDispatcher(), Delay {
  init {
    // Set up the wrapped executor so cancelled delays leave its queue
    removeFutureOnCancel(executor)
  }

  override fun scheduleResumeAfterDelay(
    timeMillis: Long,
    continuation: CancellableContinuation<Unit>
  ) {
    // A null future means either that the executor cannot schedule or that it rejected the task,
    // and both cases fall through to FallbackDelay.
    val future =
      (executor as? ScheduledExecutorService)?.let { scheduleOnExecutor(it, ResumeUndispatchedRunnable(this, continuation), continuation.context, timeMillis) }
    
    if (future != null) {
      // Cancelling the continuation from now on also cancels the pending scheduled future.
      continuation.cancelFutureOnCancellation(future)
    } else {
      FallbackDelay.delay.scheduleResumeAfterDelay(timeMillis, continuation)
    }
  }

  override fun close() {
    // An executor that is not an ExecutorService has no lifecycle to end here, so close leaves it
    // running.
    val executorService = executor as? ExecutorService
    executorService?.shutdown()
  }

  fun handleRejectedTask(context: CoroutineContext, e: RejectedExecutionException) {
    context.cancel(CancellationException("The task was rejected", e))
  }

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    try {
      executor.execute(block)
    } catch (e: RejectedExecutionException) {
      // The context is cancelled first, but the block is still handed to Dispatchers.IO rather
      // than dropped.
      handleRejectedTask(context, e)
      // The executor refused the task, so run it on another dispatcher
      Dispatchers.IO.dispatch(context, block)
    }
  }

  fun scheduleOnExecutor(
    scheduledExecutorService: ScheduledExecutorService,
    task: Runnable,
    context: CoroutineContext,
    timeMillis: Long
  ): ScheduledFuture<*>? {
    return try {
      scheduledExecutorService.schedule(task, timeMillis, TimeUnit.MILLISECONDS)
    } catch (e: RejectedExecutionException) {
      handleRejectedTask(context, e)
      null
    }
  }

  /**
   * Two dispatchers are equal only when they wrap the very same executor instance, which matches
   * the identity hash code below.
   */
  override fun equals(other: Any?): Boolean =
    other is ExecutorDispatcher && other.executor === executor

  override fun hashCode(): Int = System.identityHashCode(executor)

  override fun toString(): String = executor.toString()
  override fun invokeOnTimeout(timeMillis: Long, block: Runnable, context: CoroutineContext): DisposableHandle {
    val future =
      (executor as? ScheduledExecutorService)?.let {
        scheduleOnExecutor(it, block, context, timeMillis)
      }
    return if (future != null) DisposableFutureHandle(future)
    // Fall back when the executor cannot schedule the task
    else FallbackDelay.delay.invokeOnTimeout(timeMillis, block, context)
  }
}
