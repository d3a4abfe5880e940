/*
 * Owns one banner ad's life: load builds the ad and its slot, SDK callbacks go through onMain onto
 * the main thread, and a successful load attaches the banner view to the activity's content. The
 * destroyed flag and the bannerAd identity check make late callbacks harmless after destroy or a
 * newer load. pause and resume forward the host's lifecycle to the ad, and destroy ends it.
 */
package com.belvovia.ad_lib.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.media.KeyValueStore
import app.media.PreviewLogger
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAd
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.slot.GMAdSlotBanner
import listener.AdBannerListener

/**
 * Loads a banner through the ad mediation SDK and, once loaded, puts its view at the bottom of the
 * activity's content. A failed load or show answers through [AdBannerListener.onShowFail].
 * Callbacks reach the listener on the main thread.
 */
class AdBannerManager(private val activity: Activity, private val listener: AdBannerListener) {

    /**
     * Posts callbacks that arrive off the main thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private var bannerAd: GMBannerAd? = null
    private var bannerView: View? = null
    /**
     * Set once by destroy and never cleared; after that load, onMain and attachBannerView do
     * nothing.
     */
    private var destroyed = false

    fun load(slotId: String, bannerType: Int) {
        if (destroyed) return
        val ad = GMBannerAd(activity, slotId)
        bannerAd = ad
        ad.setAdBannerListener(object : GMBannerAdListener {
            override fun onAdShow() {
                onMain { listener.onAdShow() }
            }

            override fun onAdShowFail(adError: AdError) {
                onMain { listener.onShowFail() }
            }

            override fun onAdClosed() {
                onMain {
                    // The view is detached before the listener hears of the close, so no banner is
                    // left on screen when it does.
                    removeBannerView()
                    listener.onAdClose()
                }
            }
        })
        // The user id sent with the slot is read from the key-value store at load time.
        val adSlot = GMAdSlotBanner.Builder()
            .setBannerSize(bannerType)
            .setUserID(KeyValueStore.getInstance().getString("oaIdOrImei"))
            .build()
        ad.loadAd(adSlot, object : GMBannerAdLoadCallback {
            override fun onAdLoaded() {
                onMain { attachBannerView(ad) }
            }

            override fun onAdFailedToLoad(adError: AdError) {
                PreviewLogger.info("AdBannerManager onAdFailedToLoad")
                onMain { listener.onShowFail() }
            }
        })
    }

    fun pause() {
        bannerAd?.onPause()
    }

    fun resume() {
        bannerAd?.onResume()
    }

    fun destroy() {
        destroyed = true
        // Clears every pending posted callback, so none reaches the listener after destroy.
        mainHandler.removeCallbacksAndMessages(null)
        removeBannerView()
        bannerAd?.destroy()
        bannerAd = null
    }

    private fun attachBannerView(ad: GMBannerAd) {
        // A load that finishes after destroy, or after load was called again with a new ad, is
        // ignored because bannerAd no longer matches.
        if (destroyed || bannerAd !== ad) return
        val view = ad.bannerView
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        if (view == null || content == null) {
            listener.onShowFail()
            return
        }
        // Removes the banner attached earlier and detaches the new view from any parent, since
        // addView throws for a view that already has one.
        removeBannerView()
        (view.parent as? ViewGroup)?.removeView(view)
        // Full width, own height, pinned to the bottom by the FrameLayout gravity.
        content.addView(
            view,
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
            )
        )
        bannerView = view
    }

    private fun removeBannerView() {
        bannerView?.let { (it.parent as? ViewGroup)?.removeView(it) }
        bannerView = null
    }

    private fun onMain(block: () -> Unit) {
        if (destroyed) return
        // Runs at once on the main thread; otherwise posts, and the posted block checks destroyed
        // again because destroy may run before it.
        if (Looper.myLooper() == Looper.getMainLooper()) block() else mainHandler.post { if (!destroyed) block() }
    }
}
