/*
 * Wraps one cached SDK reward ad. show attaches a fresh SDK listener that forwards the SDK events
 * to a RewardAdListener. The SDK ad is destroyed after the close event, so a second show finds it
 * not ready and reports onError.
 */
package ads;

import android.app.Activity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;
import com.bytedance.msdk.api.v2.GMAdEcpmInfo;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardAd;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;

/** A loaded reward video, shown once; it is released when closed. */
public class RewardAd {
    private final GMRewardAd ad;
    private final Activity loadActivity;

    RewardAd(GMRewardAd ad, Activity loadActivity) {
        this.ad = ad;
        this.loadActivity = loadActivity;
    }

    /** Shows the ad in activity, or in the activity it was loaded in when activity is null. */
    public void show(Activity activity, final RewardAdListener listener) {
        // The loading activity may already be finishing by the time of show, so the caller can
        // pass the current one instead.
        Activity host = activity != null ? activity : loadActivity;
        // Each failed check reports through onError with no SDK call, so the listener always hears
        // one outcome.
        if (host == null || host.isFinishing() || !ad.isReady()) {
            listener.onError("ad not ready");
            return;
        }
        ad.setRewardAdListener(new GMRewardedAdListener() {
            @Override
            public void onRewardedAdShow() {
                listener.onSuccess();
            }

            @Override
            public void onRewardedAdShowFail(AdError adError) {
                listener.onError(adError != null ? adError.message : "show failed");
            }

            @Override
            public void onRewardVerify(RewardItem rewardItem) {
                // The eCPM is read at reward time, since it belongs to this show.
                listener.onReward(showEcpm());
            }

            @Override
            public void onRewardedAdClosed() {
                listener.onClose();
                // Closing is the end of this ad's life, so close is reported before the ad is
                // freed.
                ad.destroy();
            }
        });
        ad.showRewardAd(host);
    }

    /** The eCPM of this show from GMRewardAd.getShowEcpm(); 0 when it reports none. */
    private float showEcpm() {
        GMAdEcpmInfo info = ad.getShowEcpm();
        // For example, a pre-eCPM of "12.5" gives 12.5f. A missing info object or a null value
        // gives 0.
        return info != null && info.getPreEcpm() != null ? Float.parseFloat(info.getPreEcpm()) : 0f;
    }
}
