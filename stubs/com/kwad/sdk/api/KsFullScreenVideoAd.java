package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's KsFullScreenVideoAd, which no package registry serves: named by the
 * network's ad crawler and bidding (its price, and the winning price it is told); no such ad loads here.
 */
public interface KsFullScreenVideoAd {
    int getECPM();

    void setBidEcpm(int price);
}
