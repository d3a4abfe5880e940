/*
 * Loads and shows a single splash ad and reports one ending to an AdListener. The ended flag is
 * reset at each show and set by the first ending, by destroy, or through end, which lets only the
 * first ending through. A load success, a load failure and a timeout all pass the same gate, so a
 * late event after a timeout is dropped.
 */
package ads

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAd
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash

/**
 * Splash ad of the launch screen: loads one mediation splash ad into a container and tells the
 * listener how it ended. Exactly one of onAdDismiss, onAdSkip and onAdFailed is called per show;
 * onAdShow comes before dismiss or skip when the ad reaches the screen.
 */
class SplashAdManager(private val activity: Activity, private val listener: AdListener) {

    interface AdListener {
        fun onAdDismiss()
        fun onAdSkip()
        fun onAdFailed()
        fun onAdShow()
    }

    /**
     * Kept only so destroy can free the last ad requested.
     */
    private var splashAd: GMSplashAd? = null
    /**
     * Guards the listener: once true, no show, failure, skip or dismiss callback reaches it.
     */
    private var ended = false

    /**
     * Requests the ad for user [oaid] under [codeId] (reported as placement [adId]) and shows it
     * in [container] once loaded. An activity that is already finishing gets no ad and no
     * callback.
     */
    fun show(oaid: String, codeId: String, adId: String, container: ViewGroup) {
        // A finishing or destroyed activity cannot host the ad, so nothing is requested and
        // nothing is reported.
        if (activity.isFinishing || activity.isDestroyed) return
        // Reset so a new show can report again after an earlier one ended.
        ended = false
        val ad = GMSplashAd(activity, codeId)
        splashAd = ad
        ad.setAdSplashListener(object : GMSplashAdListener {
            override fun onAdClicked() {}

            override fun onAdShow() {
                if (!ended) listener.onAdShow()
            }

            override fun onAdShowFail(adError: AdError) {
                end { listener.onAdFailed() }
            }

            override fun onAdSkip() {
                end { listener.onAdSkip() }
            }

            override fun onAdDismiss() {
                end { listener.onAdDismiss() }
            }
        })
        val metrics = activity.resources.displayMetrics
        // A container not yet laid out has width or height 0, so the screen size is asked for
        // instead. For example, a container of 0×0 on a 1080×2340 screen requests 1080×2340.
        val width = if (container.width > 0) container.width else metrics.widthPixels
        val height = if (container.height > 0) container.height else metrics.heightPixels
        val slot = GMAdSlotSplash.Builder()
            .setImageAdSize(width, height)
            .setTimeOut(LOAD_TIMEOUT_MS)
            .setUserID(oaid)
            .setPlacementId(adId)
            .build()
        ad.loadAd(slot, object : GMSplashAdLoadCallback {
            override fun onSplashAdLoadSuccess() {
                // Skipped when a timeout or destroy has already ended this show.
                if (!ended) ad.showAd(container)
            }

            override fun onSplashAdLoadFail(adError: AdError) {
                end { listener.onAdFailed() }
            }

            // LOAD_TIMEOUT_MS bounds the wait, so the launch screen gets onAdFailed instead of
            // hanging.
            override fun onAdLoadTimeout() {
                end { listener.onAdFailed() }
            }
        })
    }

    fun destroy() {
        // Setting ended first silences any SDK callback that is still on its way.
        ended = true
        splashAd?.destroy()
        splashAd = null
    }

    private inline fun end(callback: () -> Unit) {
        // The first ending wins. For example, a timeout and then a late dismiss report only
        // onAdFailed.
        if (ended) return
        ended = true
        callback()
    }

    companion object {
        private const val LOAD_TIMEOUT_MS = 3500
    }
}
