/*
 * Static coroutine entry points that keep no state: each method hands its arguments, unchanged and
 * in the same order, to CoroutineCore, except runBlocking, which goes to BlockingCoroutine.
 * Whatever the delegate returns is returned as is, so every behaviour of starting, running and
 * awaiting coroutines lives in those classes.
 */
package app.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Deferred;
import kotlinx.coroutines.Job;

public final class CoroutineBuildersKt {
    /**
     * The trailing int and Object are forwarded untouched; this class reads neither of them, and
     * launch$default below does the same.
     */
    public static Deferred async$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i10, Object obj) {
        return CoroutineCore.async$default(coroutineScope, coroutineContext, coroutineStart, function2, i10, obj);
    }

    public static Job launch$default(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2 function2, int i10, Object obj) {
        return CoroutineCore.launch$default(coroutineScope, coroutineContext, coroutineStart, function2, i10, obj);
    }

    /**
     * Takes the caller's Continuation and returns Object, in the Kotlin suspend-function calling
     * form; the value returned is the delegate's.
     */
    public static final <T> Object awaitBlock(CoroutineContext coroutineContext, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2, Continuation<? super T> continuation) {
        return CoroutineCore.awaitBlock(coroutineContext, function2, continuation);
    }

    public static final <T> Deferred<T> async(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2) {
        return CoroutineCore.async(coroutineScope, coroutineContext, coroutineStart, function2);
    }

    public static final Job launch(CoroutineScope coroutineScope, CoroutineContext coroutineContext, CoroutineStart coroutineStart, Function2<? super CoroutineScope, ? super Continuation<? super Unit>, ? extends Object> function2) {
        return CoroutineCore.launch(coroutineScope, coroutineContext, coroutineStart, function2);
    }

    /**
     * Routed to BlockingCoroutine, not CoroutineCore; the checked InterruptedException it declares
     * reaches the caller unchanged.
     */
    public static final <T> T runBlocking(CoroutineContext coroutineContext, Function2<? super CoroutineScope, ? super Continuation<? super T>, ? extends Object> function2) throws InterruptedException {
        return BlockingCoroutine.runBlocking(coroutineContext, function2);
    }
}
