package com.qq.e.ads.cfg;

/** Stand-in for the GDT (Tencent ads) SDK's VideoOption, which no package registry serves: how a video creative plays (muted autoplay). */
public class VideoOption {
    public final boolean autoPlayMuted;

    private VideoOption(boolean autoPlayMuted) {
        this.autoPlayMuted = autoPlayMuted;
    }

    public static class Builder {
        private boolean autoPlayMuted = true;

        public Builder setAutoPlayMuted(boolean muted) {
            this.autoPlayMuted = muted;
            return this;
        }

        public VideoOption build() {
            return new VideoOption(autoPlayMuted);
        }
    }
}
