/*
 * Loads one reward video per call and hands it back as a RewardAd wrapped around the SDK ad and
 * the activity. The listener is told only once the video is cached, so onSuccess always means the
 * ad can be shown. A failed load destroys the SDK ad before reporting, so the caller never
 * receives a dead ad.
 */
package ads;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo;

import app.media.KeyValueStore;
import app.media.PreviewLogger;
import config.AdConfig;

/**
 * Loads reward videos of the task tab through the ad mediation SDK, from the shared reward slot.
 * Answers on the SDK's callback thread (the main thread).
 */
public class AdLoader {

    /**
     * Loads one reward video for the task ad type adType (logged only; every type uses the shared
     * reward slot). userId null means the stored device id. Without an activity nothing can load
     * and the listener hears onError at once.
     */
    public void load(final AdLoadListener listener, int adType, String userId, final Activity activity) {
        if (activity == null) {
            listener.onError("no activity to load the ad in");
            return;
        }
        PreviewLogger.INSTANCE.info("AdLoader load adType=" + adType);
        // A fresh SDK ad object is made for every load, so each call can produce a separate
        // RewardAd.
        final GMRewardAd ad = new GMRewardAd(activity, AdConfig.rewardSlotId);
        GMAdSlotRewardVideo adSlot = new GMAdSlotRewardVideo.Builder()
                .setUserID(userId != null ? userId : KeyValueStore.getInstance().getString("oaIdOrImei"))
                .setRewardName(AdConfig.rewardName)
                .setRewardAmount(1)
                .build();
        ad.loadAd(adSlot, new GMRewardedAdLoadCallback() {
            @Override
            public void onRewardVideoAdLoad() {
            }

            // Success is reported on cache rather than on load, because the video can only be
            // shown once it is cached.
            @Override
            public void onRewardVideoCached() {
                listener.onSuccess(new RewardAd(ad, activity));
            }

            @Override
            public void onRewardVideoLoadFail(AdError adError) {
                // Freed here because no RewardAd will own it. The message falls back to "load
                // failed" when the SDK passes no error.
                ad.destroy();
                listener.onError(adError != null ? adError.message : "load failed");
            }
        });
    }
}
