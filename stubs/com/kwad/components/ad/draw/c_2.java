package com.kwad.components.ad.draw;

/**
 * Stand-in for an internal ad class of the Kuaishou (Kwad) ads SDK (c_2, its obfuscated name), which no
 * package registry serves: the ad crawler reads a loaded ad's record from it by reflection; none exists here.
 */
public final class c_2 {
    private c_2() {
    }
}
