// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2.ad.banner;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner;

/** One banner of an ad unit. Each load fails, so there is never a banner view. */
public class GMBannerAd {
    private final String adUnitId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private GMBannerAdListener listener;
    private boolean destroyed = false;

    public GMBannerAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdBannerListener(GMBannerAdListener listener) {
        this.listener = listener;
    }

    /**
     * The slot is ignored and a failure is posted without any request being made; the real SDK
     * requests an ad with the slot's settings and calls onAdLoaded when one arrives.
     */
    public void loadAd(GMAdSlotBanner adSlot, GMBannerAdLoadCallback callback) {
        if (callback == null) {
            return;
        }
        mainHandler.post(() -> {
            if (!destroyed) {
                callback.onAdFailedToLoad(new AdError(AdError.ERROR_CODE_NO_AD, "no ad for unit " + adUnitId));
            }
        });
    }

    /** The loaded banner's view; null, as nothing is loaded. */
    public View getBannerView() {
        return null;
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        mainHandler.removeCallbacksAndMessages(null);
    }
}
