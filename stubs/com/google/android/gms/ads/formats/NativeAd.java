package com.google.android.gms.ads.formats;

import android.net.Uri;

/** Stand-in for Google Mobile Ads' (AdMob's) native ad base, which no package registry here serves: its image asset. */
public abstract class NativeAd {
    public abstract static class Image {
        public abstract Uri getUri();
    }
}
