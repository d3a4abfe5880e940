/*
 * Static helpers for jobs and coroutine contexts: cancelling a context, reading its job or active
 * flag, attaching a child handle, awaiting or cancelling a job and logging job errors. Each call
 * forwards to JobManager with the same arguments, except disposeOnFuture, which forwards to
 * FutureSupport; nothing is stored here.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.Unit;
import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CompletableJob;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.Job;

import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;

public final class JobHelpersKt {
    /**
     * As with the other $default variants here, the int and Object arguments pass through
     * untouched.
     */
    public static void cancelContextWith$default(CoroutineContext coroutineContext, CancellationException cancellationException, int i10, Object obj) {
        JobManager.cancelContextWith$default(coroutineContext, cancellationException, i10, obj);
    }

    public static CompletableJob getJobState$default(Job job, int i10, Object obj) {
        return JobManager.getJobState$default(job, i10, obj);
    }

    public static void logJobError$default(Job job, String str, Throwable th2, int i10, Object obj) {
        JobManager.logJobError$default(job, str, th2, i10, obj);
    }

    /**
     * Returns the delegate's handle for the attached child.
     */
    public static final DisposableHandle attachChild(Job job, DisposableHandle childHandle) {
        return JobManager.attachChild(job, childHandle);
    }

    public static final void cancelContext(CoroutineContext coroutineContext) {
        JobManager.cancelContext(coroutineContext);
    }

    public static final void cancelContextWith(CoroutineContext coroutineContext, CancellationException cancellationException) {
        JobManager.cancelContextWith(coroutineContext, cancellationException);
    }

    public static final Job getContextJob(CoroutineContext coroutineContext) {
        return JobManager.getContextJob(coroutineContext);
    }

    public static final CompletableJob getJobState(Job job) {
        return JobManager.getJobState(job);
    }

    public static final boolean isContextActive(CoroutineContext coroutineContext) {
        return JobManager.isContextActive(coroutineContext);
    }

    public static final void logJobError(Job job, String str, Throwable th2) {
        JobManager.logJobError(job, str, th2);
    }

    /**
     * Suspend-style signature: the caller's Continuation is passed on, and the Object result is
     * the delegate's, not a Unit built here.
     */
    public static final Object awaitJob(Job job, Continuation<? super Unit> continuation) {
        return JobManager.awaitJob(job, continuation);
    }

    public static final void cancelJob(Job job) {
        JobManager.cancelJob(job);
    }

    /**
     * The only method not backed by JobManager; it pairs a cancellable continuation with a Future
     * through FutureSupport.
     */
    public static final void disposeOnFuture(CancellableContinuation<?> disposable, Future<?> future) {
        FutureSupport.disposeOnFuture(disposable, future);
    }
}
