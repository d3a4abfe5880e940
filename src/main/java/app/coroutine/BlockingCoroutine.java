/*
 * Gives Java code a direct way to call runBlocking, the coroutine builder that bridges blocking
 * code and suspend code.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;

/** runBlocking of kotlinx.coroutines: blocks the calling thread until block completes. */
final class BlockingCoroutine {
    private BlockingCoroutine() {
    }

    /**
     * Throws InterruptedException when the waiting thread is interrupted. On the main thread, the
     * UI stops until block returns.
     */
    static <T> T runBlocking(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) throws InterruptedException {
        return BuildersKt.runBlocking(context, block);
    }
}
