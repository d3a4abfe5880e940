/*
 * Every post lands on one shared main-thread Handler, so tasks run one at a time, in the order
 * they were posted.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

/** Posts work to the main thread, whose Looper such work (a CountDownTimer, say) needs. */
public final class TaskRunner {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private TaskRunner() {
    }

    public static void post(Runnable task) {
        MAIN.post(task);
    }
}
