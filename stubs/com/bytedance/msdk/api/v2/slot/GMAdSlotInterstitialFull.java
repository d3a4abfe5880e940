// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2.slot;

/** Request parameters of an interstitial-full ad. */
public class GMAdSlotInterstitialFull {
    public final GMAdSlotBaiduOption baiduOption;
    public final GMAdSlotGDTOption gdtOption;
    public final int imageWidth;
    public final int imageHeight;
    public final float volume;
    public final String userId;
    public final int orientation;
    public final boolean bidNotify;

    GMAdSlotInterstitialFull(Builder b) {
        baiduOption = b.baiduOption;
        gdtOption = b.gdtOption;
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
        volume = b.volume;
        userId = b.userId;
        orientation = b.orientation;
        bidNotify = b.bidNotify;
    }

    public static class Builder {
        private GMAdSlotBaiduOption baiduOption;
        private GMAdSlotGDTOption gdtOption;
        private int imageWidth;
        private int imageHeight;
        private float volume;
        private String userId;
        private int orientation;
        private boolean bidNotify;

        public Builder setGMAdSlotBaiduOption(GMAdSlotBaiduOption option) {
            baiduOption = option;
            return this;
        }

        public Builder setGMAdSlotGDTOption(GMAdSlotGDTOption option) {
            gdtOption = option;
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setVolume(float volume) {
            this.volume = volume;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setOrientation(int orientation) {
            this.orientation = orientation;
            return this;
        }

        public Builder setBidNotify(boolean bidNotify) {
            this.bidNotify = bidNotify;
            return this;
        }

        public GMAdSlotInterstitialFull build() {
            return new GMAdSlotInterstitialFull(this);
        }
    }
}
