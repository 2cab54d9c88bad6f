package com.bytedance.msdk.api.v2.slot;

/** Stand-in for the GroMore (bytedance msdk) SDK's GMAdSlotSplash, which no registry serves: a splash request (time-out, download type). */
public class GMAdSlotSplash {
    public final int timeOut;
    public final int downloadType;

    private GMAdSlotSplash(Builder builder) {
        timeOut = builder.timeOut;
        downloadType = builder.downloadType;
    }

    public static class Builder {
        private int timeOut;
        private int downloadType;

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setSplashPreLoad(boolean preload) {
            return this;
        }

        public Builder setMuted(boolean muted) {
            return this;
        }

        public Builder setVolume(float volume) {
            return this;
        }

        public Builder setTimeOut(int timeOut) {
            this.timeOut = timeOut;
            return this;
        }

        public Builder setSplashButtonType(int type) {
            return this;
        }

        public Builder setSplashShakeButton(boolean shake) {
            return this;
        }

        public Builder setDownloadType(int type) {
            this.downloadType = type;
            return this;
        }

        public GMAdSlotSplash build() {
            return new GMAdSlotSplash(this);
        }
    }
}
