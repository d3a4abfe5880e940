/*
 * Owns at most one SDK reward ad at a time and maps its events onto one of three listener types
 * through a Callbacks bundle. load replaces any previous ad. onCached and present then drive it,
 * and showWhenCached decides whether caching alone leads to a show. Every SDK event is moved onto
 * the main thread and dropped after release or when it comes from a replaced ad. The released
 * flag, the current ad and the activity reference are state that only the main thread should
 * touch.
 */
package ads

import adlistener.RewardAdEventListener
import android.app.Activity
import android.os.Handler
import android.os.Looper
import app.media.KeyValueStore
import app.media.PreviewLogger
import callback.RewardListener
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotRewardVideo
import config.AdConfig
import listener.RewardAdListener
import java.lang.ref.WeakReference

/**
 * Loads a reward video through the ad mediation SDK and shows it. With autoShow the ad is shown as
 * soon as it is cached; otherwise it waits for [show]. A failed load or show and a close are passed
 * to the listener, so a flow gated on the ad goes on either way. SDK calls and listener callbacks
 * run on the main thread; [showRewardAd] may be called from any thread.
 */
class RewardAdManager private constructor(
    activity: Activity?,
    private val autoShow: Boolean,
    private val callbacks: Callbacks
) {

    /**
     * Any event a listener type does not take stays a no-op. For example, the RewardListener
     * constructor never hears shown or rewarded.
     */
    private class Callbacks(
        val ready: () -> Unit = {},
        val shown: () -> Unit = {},
        val rewarded: () -> Unit = {},
        val failed: () -> Unit = {},
        val closed: () -> Unit = {}
    )

    /**
     * onShowFail receives both load and show failures, because both map to failed.
     */
    constructor(activity: Activity, autoShow: Boolean, listener: RewardListener) : this(
        activity, autoShow,
        Callbacks(ready = listener::onAdReady, failed = listener::onShowFail, closed = listener::onAdClose)
    )

    /**
     * Takes the reward event, so a caller can grant the reward before the close arrives.
     */
    constructor(activity: Activity, autoShow: Boolean, listener: RewardAdEventListener) : this(
        activity, autoShow,
        Callbacks(rewarded = listener::onAdRewarded, failed = listener::onAdFailed, closed = listener::onAdClose)
    )

    /**
     * Here failed covers load failures as well, so onAdError fires even when nothing was shown.
     */
    constructor(activity: Activity, autoShow: Boolean, listener: RewardAdListener) : this(
        activity, autoShow,
        Callbacks(shown = listener::onAdShow, failed = listener::onAdError, closed = listener::onAdClose)
    )

    /**
     * Also used by release to drop every block posted here that has not run yet.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Held weakly so a manager outliving its screen does not keep the activity. When the reference
     * is gone, load does nothing and present reports failed.
     */
    private var activityRef = WeakReference(activity)
    /**
     * Only the newest load is kept. Callbacks compare against it by identity to ignore older ads.
     */
    private var rewardAd: GMRewardAd? = null
    /**
     * Starts at autoShow. show sets it to true, and nothing in this class sets it back to false.
     */
    private var showWhenCached = autoShow
    /**
     * Set by release and cleared only by show, so showRewardAd after a release loads nothing.
     */
    private var released = false

    /**
     * Loads the reward video of slot [posId] for user [userId]; [title] and [amount] name the
     * reward. Shown when cached if this manager was made with autoShow.
     */
    fun showRewardAd(userId: String, posId: String, title: String, amount: Int) {
        // On the shared instance, which has no activity until show gives it one, this loads
        // nothing.
        runOnMain { load(userId, posId, title, amount) }
    }

    /**
     * Shows the cached ad in [activity], or loads the shared reward slot and shows it once cached.
     */
    fun show(activity: Activity) {
        runOnMain {
            // show revives a released manager, unlike showRewardAd.
            released = false
            activityRef = WeakReference(activity)
            showWhenCached = true
            // A cached ad is shown at once. Otherwise a new load shows the ad from onCached,
            // because showWhenCached is now true.
            if (rewardAd?.isReady == true) {
                present()
            } else {
                load(
                    KeyValueStore.getInstance().getString("oaIdOrImei"),
                    AdConfig.rewardSlotId, AdConfig.rewardName, 1
                )
            }
        }
    }

    /** Drops the loaded ad and every pending callback. */
    fun release() {
        // Together with the released checks in every callback, this keeps callbacks already queued
        // or arriving later from reaching the listener.
        released = true
        mainHandler.removeCallbacksAndMessages(null)
        rewardAd?.destroy()
        rewardAd = null
    }

    /** As [release], and forgets the activity. */
    fun destroy() {
        release()
        activityRef.clear()
    }

    private fun load(userId: String, posId: String, title: String, amount: Int) {
        val activity = activityRef.get()
        // Returns with no callback at all, so a caller waiting on failed or closed hears nothing
        // in this case.
        if (released || activity == null) return
        // Frees the ad of any earlier load before it is replaced.
        rewardAd?.destroy()
        val ad = GMRewardAd(activity, posId)
        rewardAd = ad
        val adSlot = GMAdSlotRewardVideo.Builder()
            .setUserID(userId)
            .setRewardName(title)
            .setRewardAmount(amount)
            .build()
        ad.loadAd(adSlot, object : GMRewardedAdLoadCallback {
            override fun onRewardVideoAdLoad() {
                PreviewLogger.info("RewardAdManager onRewardVideoAdLoad")
            }

            override fun onRewardVideoCached() {
                // The ad is passed along so onCached can tell whether it is still the current one.
                runOnMain { onCached(ad) }
            }

            override fun onRewardVideoLoadFail(adError: AdError) {
                PreviewLogger.info("RewardAdManager onRewardVideoLoadFail")
                // For example, load A, then load B: a late failure of A has rewardAd === B and is
                // ignored.
                runOnMain { if (!released && rewardAd === ad) callbacks.failed() }
            }
        })
    }

    private fun onCached(ad: GMRewardAd) {
        // Ignores a late cache event from an ad that release or a newer load has replaced.
        if (released || rewardAd !== ad) return
        callbacks.ready()
        // Without show or autoShow, the ad stays cached until show presents it.
        if (showWhenCached) present()
    }

    private fun present() {
        val ad = rewardAd
        val activity = activityRef.get()
        // Reports a failure instead of showing when the activity is gone or finishing, so a gated
        // flow can go on.
        if (ad == null || activity == null || activity.isFinishing) {
            callbacks.failed()
            return
        }
        ad.setRewardAdListener(object : GMRewardedAdListener {
            override fun onRewardedAdShow() {
                // These checks drop SDK events that arrive after release, even though the ad
                // itself was destroyed.
                runOnMain { if (!released) callbacks.shown() }
            }

            override fun onRewardedAdShowFail(adError: AdError) {
                runOnMain { if (!released) callbacks.failed() }
            }

            override fun onRewardVerify(rewardItem: RewardItem) {
                runOnMain { if (!released) callbacks.rewarded() }
            }

            override fun onRewardedAdClosed() {
                runOnMain { if (!released) callbacks.closed() }
            }
        })
        ad.showRewardAd(activity)
    }

    private fun runOnMain(block: () -> Unit) {
        // Runs in place on the main thread, so callbacks raised there keep their order with the
        // caller's code.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post(block)
    }

    companion object {
        /**
         * Built with no activity, no autoShow and no-op callbacks. It can only show through
         * show(activity).
         */
        private val shared by lazy { RewardAdManager(null, false, Callbacks()) }

        /** The one manager for reward ads that no screen listens to. */
        @JvmStatic
        fun get(): RewardAdManager = shared
    }
}
