// Stand-in for the crash reporting SDK (com.tencent.bugly): reports go to the device log instead of
// a crash service.
package com.tencent.bugly.crashreport;

import android.content.Context;
import android.util.Log;

/** Initialised once with the app id; caught exceptions are written to the log under "CrashReport". */
public final class CrashReport {
    private static final String TAG = "CrashReport";
    private static volatile String appId;
    private static volatile boolean debug;

    private CrashReport() {
    }

    public static void initCrashReport(Context context, String appId, boolean isDebug) {
        CrashReport.appId = appId;
        CrashReport.debug = isDebug;
        Log.i(TAG, "initialised for app " + appId + (isDebug ? " (debug)" : ""));
    }

    /**
     * Only writes the exception to the device log; the Bugly SDK instead reports it to its crash
     * service.
     */
    public static void postCatchedException(Throwable throwable) {
        Log.e(TAG, "caught exception (app " + appId + ")", throwable);
    }
}
