/*
 * Loads a full-screen interstitial ad through the mediation SDK and shows it as soon as it is
 * cached, within a deadline. loadWhenConfigReady waits for the SDK configuration. requestAd then
 * starts a load and, on the first attempt of a cycle, arms a 20-second timeout on a main-looper
 * Handler. Load failures retry after 5 seconds and show failures after 1 second, but only while
 * timedOut is false. A successful show cancels the pending runnables; an expired deadline with
 * nothing cached sends onShowFail to the listener.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMMediationAdSdk;
import com.bytedance.msdk.api.v2.GMSettingConfigCallback;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAd;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdListener;
import com.bytedance.msdk.api.v2.ad.interstitialFull.GMInterstitialFullAdLoadCallback;
import com.bytedance.msdk.api.v2.slot.GMAdOptionUtil;
import com.bytedance.msdk.api.v2.slot.GMAdSlotInterstitialFull;

import listeners.AdEventListener;
import app.media.PreviewLogger;
import stats.AdStatsReporter;


public class InterstitialFullManager {
    public Activity activity;
    public String adUnitId;
    public String userId;
    public GMInterstitialFullAd interstitialAd;
    public Handler handler;
    public long timeoutMs = 20000L;
    /**
     * Starting true lets the first requestAd arm the deadline; onRequestTimeout and
     * removePendingCallbacks set it back, which stops retries and lets the next cycle arm a fresh
     * one.
     */
    public boolean timedOut = true;
    public AdEventListener listener;
    public long requestTime = 0;
    /**
     * The show callback subtracts this from the show time to report the load-to-show duration.
     */
    public long loadedTime = 0;

    public String getPlacementId() {
        return placementId;
    }

    public String placementId;

    /**
     * Set only when the ad is cached and cleared by each requestAd; onRequestTimeout reads it to
     * decide whether to report onShowFail.
     */
    public boolean loaded = false;

    /**
     * Registered by loadWhenConfigReady when the configuration is not ready yet, so the request
     * waits until it arrives.
     */
    public GMSettingConfigCallback configCallback = new GMSettingConfigCallback() {
        @Override
        public void configLoad() {
            //配置加载完成的回调,在这里调用广告加载
            requestAd(userId, adUnitId);
        }
    };


    /**
     * Kept in fields so removeCallbacks gets the same Runnable instances that were posted; a fresh
     * lambda would not match them.
     */
    public final Runnable timeoutRunnable = () -> onRequestTimeout();

    public final Runnable reloadRunnable = () -> onReloadDelay();

    public String getAdUnitId() {
        return adUnitId;
    }

    public GMInterstitialFullAd getInterstitialAd() {
        return interstitialAd;
    }

    /**
     * userId, adUnitId and placementId are not set here; callers assign them first, because the
     * config callback and the reload path read the fields.
     */
    public InterstitialFullManager(Activity activity,
                                   AdEventListener listener) {
        this.activity = activity;
        this.listener = listener;
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Ends the cycle. Example: request at 0 s, load failures at 2 s and 9 s, nothing cached by 20
     * s, so the listener gets onShowFail.
     */
    private void onRequestTimeout() {
        PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "执行circularReqRunnable,请求广告已经超时");
        timedOut = true;
        if (!loaded) {
            PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "执行circularReqRunnable-->广告未加载成功,回调onShowFail");
            if (listener != null) listener.onShowFail();
        } else {
            PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "执行circularReqRunnable-->广告加载成功!没有实现此流程");
        }
    }

    /**
     * Runs 5 seconds after a load failure; going through loadWhenConfigReady makes the retry wait
     * for configuration too.
     */
    private void onReloadDelay() {
        if (!timedOut) {
            PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "未超时,reloadRunnable-->继续执行reloadAd()");
            loadWhenConfigReady();
        } else {
            PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "已超时,reloadRunnable-->没有实现此流程");
        }
    }




    public final void requestAd(String userId, String adUnitId) {
        // 创建插全屏广告对象
        interstitialAd = new GMInterstitialFullAd(activity, adUnitId);
        // 1.构建GMAdSlotInterstitialFull广告请求参数
        GMAdSlotInterstitialFull adSlot = new GMAdSlotInterstitialFull.Builder()
                .setGMAdSlotBaiduOption(GMAdOptionUtil.getGMAdSlotBaiduOption().build()) // [建议]百度平台的参数设置
                .setGMAdSlotGDTOption(GMAdOptionUtil.getGMAdSlotGDTOption().build()) // [建议]广点通平台的参数设置
                .setImageAdSize(600, 600)
                .setVolume(0.2f)
                .setUserID(userId)
                .setOrientation(1)
                .setBidNotify(true)
                .build();


        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }

        // Only the first attempt arms the deadline; retries find timedOut false and leave the
        // original timer running, so retries do not extend the 20-second window.
        if (timedOut) {
            timedOut = false;
            handler.postDelayed(timeoutRunnable, timeoutMs);
        }

        requestTime = System.currentTimeMillis();
        // Cleared before loading so a true value from an earlier ad cannot make onRequestTimeout
        // skip onShowFail.
        loaded = false;
        AdStatsReporter.reportLoadRequest(getAdUnitId(), getPlacementId(), requestTime);

        // 2.加载广告
        interstitialAd.loadAd(adSlot, new GMInterstitialFullAdLoadCallback() {
            @Override
            public void onInterstitialFullAdLoad() {
                PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "onInterstitialFullAdLoad");
                loadedTime = System.currentTimeMillis();

            }
            @Override
            public void onInterstitialFullCached() {
                PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "onInterstitialFullCached");
                loaded = true;
                // An ad cached after the deadline keeps loaded true but is not shown here.
                if (!timedOut) {
                    presentAd();
                }
            }
            @Override
            public void onInterstitialFullLoadFail(@NonNull AdError adError) {
                PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "onRewardVideoLoadFail");
                //广告加载失败后还有重试机制

                PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "onRewardVideoLoadFail--5秒后重新获取");
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.postDelayed(reloadRunnable, 5000L);

            }
        });
    }

    /**
     * Entry point for a load cycle: requests at once when the SDK configuration is loaded,
     * otherwise defers to configCallback.
     */
    public void loadWhenConfigReady() {
        if (GMMediationAdSdk.configLoadSuccess()) {
            requestAd(userId, adUnitId);
        } else {
            //sdk配置拉取完成的回调
            GMMediationAdSdk.registerConfigCallback(configCallback);
        }
    }

    /**
     * Runs when the ad shows. timedOut is set back to true, so the next requestAd arms a new
     * deadline.
     */
    public final void removePendingCallbacks() {
        PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "移除了circularReqRunnable+reloadRunnable");
        if (handler != null) {
            handler.removeCallbacks(timeoutRunnable);
            handler.removeCallbacks(reloadRunnable);
        }
        timedOut = true;
    }


    /**
     * Only logs unless the current ad exists and isReady; the listener is attached before showAd
     * so the show callbacks are in place.
     */
    public final void presentAd() {
        if (getInterstitialAd() != null && getInterstitialAd().isReady()) {
            getInterstitialAd().setAdInterstitialFullListener(new GMInterstitialFullAdListener() {


                @Override
                public void onInterstitialFullShow() {
                    PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "onRewardedAdShow");
                    if (listener != null) {
                        //清除所有的请求回调所有的回调清除
                        removePendingCallbacks();
                        listener.onShow();
                    }

                    // Example: loaded at 1,000 ms and shown at 3,500 ms reports 2,500; the cast to
                    // int truncates values beyond the int range.
                    long showTime = System.currentTimeMillis() - loadedTime;
                    AdStatsReporter.reportShowDuration(getAdUnitId(), getPlacementId(), (int) showTime);

                    // The pre-eCPM arrives as a string and is parsed to double, and 0 is reported
                    // when it is missing; a non-numeric string makes parseDouble throw
                    // NumberFormatException.
                    if (getInterstitialAd() != null && getInterstitialAd().getShowEcpm() != null && getInterstitialAd().getShowEcpm().getPreEcpm() != null) {
                        double showEcpm = Double.parseDouble(getInterstitialAd().getShowEcpm().getPreEcpm());
                        AdStatsReporter.reportShowEcpm(getAdUnitId(), getPlacementId(), showEcpm);
                    } else {
                        AdStatsReporter.reportShowEcpm(adUnitId, placementId, 0);
                    }
                }


                @Override
                public void onInterstitialFullShowFail(@NonNull AdError adError) {

                    PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "onRewardedAdShowFail--start");

                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    handler.postDelayed(()->{
                        retryShow();
                    }, 1000L);

                    PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "onRewardedAdShowFail--end");
                }

                @Override
                public void onInterstitialFullClick() {

                }


                @Override
                public void onInterstitialFullClosed() {
                    if (listener != null) listener.onAdClose();
                }


                // Re-enters presentAd only while timedOut is false, so repeated show failures stop
                // once the deadline passes or the ad shows.
                private void retryShow() {
                    if (!timedOut) {
                        presentAd();
                    }
                }
                @Override
                public void onAdOpened() {

                }

                @Override
                public void onAdLeftApplication() {

                }

                @Override
                public void onVideoComplete() {

                }

                @Override
                public void onVideoError() {

                }

                @Override
                public void onRewardVerify(@NonNull RewardItem rewardItem) {

                }

                @Override
                public void onSkippedVideo() {

                }
            });

            getInterstitialAd().showAd(activity);
        } else {
            PreviewLogger.INSTANCE.error("AdInterstitialFullManager" + "当前广告不满足show的条件");
        }
    }
}
