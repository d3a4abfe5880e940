// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2.slot;

/** Request parameters of a reward video. */
public class GMAdSlotRewardVideo {
    public final String userId;
    public final String rewardName;
    public final int rewardAmount;

    GMAdSlotRewardVideo(Builder b) {
        userId = b.userId;
        rewardName = b.rewardName;
        rewardAmount = b.rewardAmount;
    }

    public static class Builder {
        private String userId;
        private String rewardName;
        private int rewardAmount;

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            this.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            this.rewardAmount = rewardAmount;
            return this;
        }

        public GMAdSlotRewardVideo build() {
            return new GMAdSlotRewardVideo(this);
        }
    }
}
