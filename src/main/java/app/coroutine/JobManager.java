/*
 * Gives Java code the kotlinx.coroutines Job extensions with the argument defaults filled in. The
 * $default forms check their mask bit and pass null for a defaulted argument, then call the plain
 * helper. All the other helpers call JobKt directly, and the unused last argument is ignored.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobKt;

import java.util.concurrent.CancellationException;

/**
 * The Job helpers of kotlinx.coroutines (JobKt) for Java callers. In the $default forms, bit 1 of
 * the mask nulls the first optional argument and bit 2 the second, as the Kotlin defaults do.
 */
final class JobManager {
    private JobManager() {
    }

    static void cancelContextWith$default(CoroutineContext context, CancellationException cause, int mask, Object unused) {
        // For example, mask 1 cancels with no cause, whatever cause was passed.
        cancelContextWith(context, (mask & 1) != 0 ? null : cause);
    }

    /**
     * Bit 1 set gives a root job with no parent.
     */
    static CompletableJob getJobState$default(Job parent, int mask, Object unused) {
        return getJobState((mask & 1) != 0 ? null : parent);
    }

    /**
     * The message is not optional here, so only bit 2 matters. For example, mask 2 cancels job
     * with message and a null cause.
     */
    static void logJobError$default(Job job, String message, Throwable cause, int mask, Object unused) {
        logJobError(job, message, (mask & 2) != 0 ? null : cause);
    }

    /** Disposes childHandle once job completes; the returned handle undoes that. */
    static DisposableHandle attachChild(Job job, DisposableHandle childHandle) {
        return JobKt.disposeOnCompletion(job, childHandle);
    }

    /** Cancels the Job of context, if it has one. */
    static void cancelContext(CoroutineContext context) {
        // A null cause lets kotlinx build a default CancellationException.
        JobKt.cancel(context, null);
    }

    static void cancelContextWith(CoroutineContext context, CancellationException cause) {
        JobKt.cancel(context, cause);
    }

    static Job getContextJob(CoroutineContext context) {
        // Throws IllegalStateException when context holds no Job.
        return JobKt.getJob(context);
    }

    /** A new active job, the child of parent when parent is not null. */
    static CompletableJob getJobState(Job parent) {
        return JobKt.Job(parent);
    }

    static boolean isContextActive(CoroutineContext context) {
        // true when context has no Job at all.
        return JobKt.isActive(context);
    }

    /** Cancels job with message and cause. */
    static void logJobError(Job job, String message, Throwable cause) {
        JobKt.cancel(job, message, cause);
    }

    /** Cancels job and suspends until it has completed. */
    static Object awaitJob(Job job, Continuation<? super Unit> continuation) {
        // Returns COROUTINE_SUSPENDED while waiting, so it fits a suspend caller's continuation.
        return JobKt.cancelAndJoin(job, continuation);
    }

    static void cancelJob(Job job) {
        // Cancels without waiting for the job to finish.
        job.cancel(null);
    }
}
