// Stand-in for the task/reward SDK (com.jxzy.task): the money-mode task tab and the calls the
// app's rewards actions make on it; gold is granted by the app's backend (api/task/addGold).
package com.jxzy.task;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ads.AdLoader;

/**
 * The SDK's entry point: the ids the host app hands over, the host's reward-ad loader, and the
 * threads the SDK's work runs on. Nothing here sets the ids, so their getters answer null.
 */
public class Manager {
    private static final Manager INSTANCE = new Manager();

    public String appCode;
    public String deviceId;
    public String uuid;
    public AdLoader loadAd = new AdLoader();

    private final ExecutorService io = Executors.newCachedThreadPool(r -> {
        Thread thread = new Thread(r, "task-io");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler main = new Handler(Looper.getMainLooper());

    public static Manager getInstance() {
        return INSTANCE;
    }

    public String getAppCode() {
        return appCode;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** The user id of the task account. */
    public String getUuid() {
        return uuid;
    }

    /** The loader of reward ads; null when the host gives none. */
    public AdLoader getLoadAd() {
        return loadAd;
    }

    /** Runs work that blocks (network) on a background thread. */
    public void runIo(Runnable work) {
        io.execute(work);
    }

    /** Runs work on the main thread. */
    public void runMain(Runnable work) {
        main.post(work);
    }
}
