package com.tencent.klevin.ads.ad;

/** Stand-in for the Klevin (Tencent) ads SDK's NativeImage, which no package registry serves: one picture of a feed ad. */
public interface NativeImage {
    String getImageUrl();
}
