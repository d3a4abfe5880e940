// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2;

import android.os.Handler;
import android.os.Looper;

/** Process-wide mediation state: the config (always in place here) and the user segment. */
public final class GMMediationAdSdk {
    private static volatile GMConfigUserInfoForSegment userInfoForSegment;

    private GMMediationAdSdk() {
    }

    /** The stand-in has no remote config to wait for, so its config is always loaded. */
    public static boolean configLoadSuccess() {
        return true;
    }

    /** Answers on the main thread, since the config is already in place. */
    public static void registerConfigCallback(GMSettingConfigCallback callback) {
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(callback::configLoad);
    }

    public static void setUserInfoForSegment(GMConfigUserInfoForSegment userInfo) {
        userInfoForSegment = userInfo;
    }
}
