package com.jd.ad.sdk.work;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: an express-ad request. */
public final class JadPlacementParams {
    public final String placementId;
    public final float width;
    public final float height;
    public final boolean closeHide;

    private JadPlacementParams(Builder b) {
        placementId = b.placementId;
        width = b.width;
        height = b.height;
        closeHide = b.closeHide;
    }

    public static final class Builder {
        private String placementId;
        private float width;
        private float height;
        private boolean closeHide;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public Builder setTolerateTime(float seconds) {
            return this;
        }

        public Builder setSkipTime(int seconds) {
            return this;
        }

        public Builder setSplashAdClickAreaType(int type) {
            return this;
        }

        public Builder setCloseHide(boolean closeHide) {
            this.closeHide = closeHide;
            return this;
        }

        public JadPlacementParams build() {
            return new JadPlacementParams(this);
        }
    }
}
