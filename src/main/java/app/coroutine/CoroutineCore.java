/*
 * Lets Java code call the kotlinx.coroutines builders async, launch and withContext. It supplies
 * the default arguments that Java cannot omit. The $default forms resolve the mask to concrete
 * values and then call the plain builders, and the unused last argument is ignored.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

/**
 * The coroutine builders of kotlinx.coroutines for Java callers. In the $default forms, bit 1 of
 * the mask leaves the context at EmptyCoroutineContext and bit 2 the start at DEFAULT, as the
 * Kotlin default arguments do.
 */
final class CoroutineCore {
    private CoroutineCore() {
    }

    /**
     * For example, mask 3 gives EmptyCoroutineContext and DEFAULT, while mask 2 keeps the passed
     * context but starts DEFAULT.
     */
    static Deferred async$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object unused) {
        return BuildersKt.async(scope, contextOrDefault(context, mask), startOrDefault(start, mask), block);
    }

    /**
     * Like async$default, but returns a Job with no result value.
     */
    static Job launch$default(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2 block, int mask, Object unused) {
        return BuildersKt.launch(scope, contextOrDefault(context, mask), startOrDefault(start, mask), block);
    }

    /** withContext: runs block in context and suspends the caller until it returns. */
    static <T> Object awaitBlock(CoroutineContext context, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block, Continuation<? super T> continuation) {
        // The return value is either block's result or the COROUTINE_SUSPENDED marker, which is
        // why it is typed Object.
        return BuildersKt.withContext(context, block, continuation);
    }

    /**
     * The Deferred holds block's result or its exception until await.
     */
    static <T> Deferred<T> async(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> block) {
        return BuildersKt.async(scope, context, start, block);
    }

    /**
     * A failure in block goes to the scope's parent job, not to the caller.
     */
    static Job launch(CoroutineScope scope, CoroutineContext context, CoroutineStart start, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> block) {
        return BuildersKt.launch(scope, context, start, block);
    }

    private static CoroutineContext contextOrDefault(CoroutineContext context, int mask) {
        // The passed value is ignored whenever its bit is set, even when it is not null.
        return (mask & 1) != 0 ? EmptyCoroutineContext.INSTANCE : context;
    }

    private static CoroutineStart startOrDefault(CoroutineStart start, int mask) {
        return (mask & 2) != 0 ? CoroutineStart.DEFAULT : start;
    }
}
