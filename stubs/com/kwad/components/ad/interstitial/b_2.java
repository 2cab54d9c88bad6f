package com.kwad.components.ad.interstitial;

/**
 * Stand-in for an internal ad class of the Kuaishou (Kwad) ads SDK (b_2, its obfuscated name), which no
 * package registry serves: the ad crawler reads a loaded ad's record from it by reflection; none exists here.
 */
public final class b_2 {
    private b_2() {
    }
}
