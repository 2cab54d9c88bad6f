package com.bytedance.sdk.openadsdk;

import android.graphics.Bitmap;

/** Stand-in for the Pangolin (openadsdk) SDK's draw (full-screen video feed) ad, which no registry serves. */
public interface TTDrawFeedAd extends TTFeedAd {
    void setCanInterruptVideoPlay(boolean canInterrupt);

    void setPauseIcon(Bitmap icon, int size);
}
