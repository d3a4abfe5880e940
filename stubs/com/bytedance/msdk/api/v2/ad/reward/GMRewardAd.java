// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2.ad.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

/** One reward video of an ad unit. Never becomes ready: each load fails. */
public class GMRewardAd {
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GMRewardedAdListener listener;
    private boolean ready = false;
    private boolean destroyed = false;

    public GMRewardAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /**
     * The slot is ignored and a failure is posted without any request being made; the real SDK
     * requests an ad with the slot's settings and calls onRewardVideoAdLoad when one arrives.
     */
    public void loadAd(GMAdSlotRewardVideo adSlot, GMRewardedAdLoadCallback callback) {
        ready = false;
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (!destroyed) {
                callback.onRewardVideoLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad for unit " + adUnitId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    public void setRewardAdListener(GMRewardedAdListener listener) {
        this.listener = listener;
    }

    /** Showing an ad that is not ready fails through the listener. */
    public void showRewardAd(Activity activity) {
        GMRewardedAdListener l = listener;
        if (!ready && l != null && !destroyed) {
            mainHandler.post(() -> l.onRewardedAdShowFail(
                    new AdError(AdError.ERROR_CODE_NO_AD, "ad not ready for unit " + adUnitId)));
        }
    }

    /** The eCPM of the shown ad; null while none was shown. */
    public GMAdEcpmInfo getShowEcpm() {
        return null;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
