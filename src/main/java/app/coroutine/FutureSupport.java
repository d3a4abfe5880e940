/*
 * Ties a Future's life to a coroutine continuation, so the coroutine's cancellation also cancels
 * the future.
 */
package app.coroutine;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.JobKt;

import java.util.concurrent.Future;

/** Cancels future when the continuation is cancelled. */
final class FutureSupport {
    private FutureSupport() {
    }

    static void disposeOnFuture(CancellableContinuation<?> continuation, Future<?> future) {
        // This has no effect on the continuation when the future finishes first.
        JobKt.cancelFutureOnCancellation(continuation, future);
    }
}
