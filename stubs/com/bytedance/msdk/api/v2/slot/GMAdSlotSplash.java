// Stand-in for the GroMore ad mediation SDK (com.bytedance.msdk): no ad is ever loaded; every
// load answers through its failure callback on the main thread, so the app's flows go on.
package com.bytedance.msdk.api.v2.slot;

/** Request parameters of a splash ad. */
public class GMAdSlotSplash {
    public final int imageWidth;
    public final int imageHeight;
    public final int timeOutMillis;
    public final String userId;
    public final String placementId;

    GMAdSlotSplash(Builder b) {
        imageWidth = b.imageWidth;
        imageHeight = b.imageHeight;
        timeOutMillis = b.timeOutMillis;
        userId = b.userId;
        placementId = b.placementId;
    }

    public static class Builder {
        private int imageWidth;
        private int imageHeight;
        private int timeOutMillis;
        private String userId;
        private String placementId;

        public Builder setImageAdSize(int width, int height) {
            imageWidth = width;
            imageHeight = height;
            return this;
        }

        public Builder setTimeOut(int millis) {
            timeOutMillis = millis;
            return this;
        }

        public Builder setUserID(String userId) {
            this.userId = userId;
            return this;
        }

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(this);
        }
    }
}
