// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

/** One splash ad of an ad unit. Each load fails; after destroy no callback is made. */
public class GMSplashAd {
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GMSplashAdListener listener;
    private boolean destroyed = false;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    /**
     * The slot is ignored and a failure is posted without any request being made; the real SDK
     * requests an ad with the slot's settings and calls onSplashAdLoadSuccess when one arrives.
     */
    public void loadAd(GMAdSlotSplash adSlot, GMSplashAdLoadCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (!destroyed) {
                callback.onSplashAdLoadFail(new AdError(AdError.ERROR_CODE_NO_AD, "no ad for unit " + adUnitId));
            }
        });
    }

    /** Nothing was loaded, so showing fails through the listener. */
    public void showAd(ViewGroup container) {
        GMSplashAdListener l = listener;
        if (l != null && !destroyed) {
            mainHandler.post(() -> l.onAdShowFail(new AdError(AdError.ERROR_CODE_NO_AD, "ad not loaded for unit " + adUnitId)));
        }
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
