// Stand-in for the attribution SDK (com.reyun.tracking): the attribution query is answered from
// the JVM system property "banxia.attribution" (default "organic"; any other value is the media
// source an attributed install came from; an empty value leaves the query unanswered, as when the
// attribution service cannot be reached).
package com.reyun.tracking.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonObject;

/**
 * Init starts the attribution query; its answer reaches the listener on the main thread as code 200
 * with {"info":{"result":"<source>"}}, where "organic" means not attributed.
 */
public final class Tracking {
    /** System property holding the attribution answer. */
    public static final String ATTRIBUTION_PROPERTY = "banxia.attribution";
    public static final String ORGANIC = "organic";

    public interface IAttributionQueryListener {
        void onComplete(int code, String message);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static volatile IAttributionQueryListener attributionQueryListener;
    private static volatile InitParameters parameters;
    private static volatile String loginAccountId;

    private Tracking() {
    }

    public static void setAttributionQueryListener(IAttributionQueryListener listener) {
        attributionQueryListener = listener;
    }

    public static void initWithKeyAndChannelId(Context context, InitParameters initParameters) {
        parameters = initParameters;
        final String result = System.getProperty(ATTRIBUTION_PROPERTY, ORGANIC);
        if (result.isEmpty()) {
            return;
        }
        JsonObject info = new JsonObject();
        info.addProperty("result", result);
        JsonObject answer = new JsonObject();
        answer.add("info", info);
        final String message = answer.toString();
        MAIN.post(() -> {
            IAttributionQueryListener listener = attributionQueryListener;
            if (listener != null && parameters != null) {
                listener.onComplete(200, message);
            }
        });
    }

    /** Records the account the user logged in with. */
    public static void setLoginSuccessBusiness(String accountId) {
        loginAccountId = accountId;
    }

    /** Ends the session: pending answers are dropped and the listener is released. */
    public static void exitSdk() {
        parameters = null;
        attributionQueryListener = null;
        loginAccountId = null;
    }
}
