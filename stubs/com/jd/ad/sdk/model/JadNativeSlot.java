package com.jd.ad.sdk.model;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: a feed-ad request. */
public final class JadNativeSlot {
    public final String placementId;
    public final float imageWidth;
    public final float imageHeight;

    private JadNativeSlot(Builder b) {
        placementId = b.placementId;
        imageWidth = b.width;
        imageHeight = b.height;
    }

    public static final class Builder {
        private String placementId;
        private float width;
        private float height;

        public Builder setPlacementId(String placementId) {
            this.placementId = placementId;
            return this;
        }

        public Builder setImageSize(float width, float height) {
            this.width = width;
            this.height = height;
            return this;
        }

        public JadNativeSlot build() {
            return new JadNativeSlot(this);
        }
    }
}
