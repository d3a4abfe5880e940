// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2.slot;

/** Request parameters of a banner. */
public class GMAdSlotBanner {
    public final int bannerSize;
    public final String userId;

    GMAdSlotBanner(Builder b) {
        bannerSize = b.bannerSize;
        userId = b.userId;
    }

    public static class Builder {
        private int bannerSize;
        private String userId;

        public Builder setBannerSize(int bannerSize) {
            this.bannerSize = bannerSize;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public GMAdSlotBanner build() {
            return new GMAdSlotBanner(this);
        }
    }
}
