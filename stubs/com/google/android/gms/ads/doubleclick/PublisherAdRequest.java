package com.google.android.gms.ads.doubleclick;

/** Stand-in for Google Mobile Ads' (AdMob's) publisher ad request, which no package registry here serves. */
public final class PublisherAdRequest {
    PublisherAdRequest() {
    }

    public static final class Builder {
        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
