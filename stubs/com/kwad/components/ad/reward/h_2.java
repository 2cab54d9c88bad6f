package com.kwad.components.ad.reward;

/**
 * Stand-in for an internal ad class of the Kuaishou (Kwad) ads SDK (h_2, its obfuscated name), which no
 * package registry serves: the ad crawler reads a loaded ad's record from it by reflection; none exists here.
 */
public final class h_2 {
    private h_2() {
    }
}
