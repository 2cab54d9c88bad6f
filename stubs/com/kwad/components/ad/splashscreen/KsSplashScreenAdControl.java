package com.kwad.components.ad.splashscreen;

/**
 * Stand-in for an internal ad class of the Kuaishou (Kwad) ads SDK (KsSplashScreenAdControl, its obfuscated name), which no
 * package registry serves: the ad crawler reads a loaded ad's record from it by reflection; none exists here.
 */
public final class KsSplashScreenAdControl {
    private KsSplashScreenAdControl() {
    }
}
