// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2.ad.splash;

import com.bytedance.msdk.api.AdError;

/** Events of a shown splash ad. */
public interface GMSplashAdListener {
    void onAdClicked();

    void onAdShow();

    void onAdShowFail(AdError adError);

    void onAdSkip();

    void onAdDismiss();
}
