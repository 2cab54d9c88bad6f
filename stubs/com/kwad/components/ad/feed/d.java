package com.kwad.components.ad.feed;

/**
 * Stand-in for an internal ad class of the Kuaishou (Kwad) ads SDK (d, its obfuscated name), which no
 * package registry serves: the ad crawler reads a loaded ad's record from it by reflection; none exists here.
 */
public final class d {
    private d() {
    }
}
