// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2.ad.reward;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.reward.RewardItem;

/** Events of a shown reward video. */
public interface GMRewardedAdListener {
    void onRewardedAdShow();

    void onRewardedAdShowFail(AdError adError);

    void onRewardVerify(RewardItem rewardItem);

    void onRewardedAdClosed();
}
