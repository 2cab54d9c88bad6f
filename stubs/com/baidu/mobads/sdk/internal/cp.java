package com.baidu.mobads.sdk.internal;

/**
 * Stand-in for an internal holder of the Baidu ads SDK (cp, its obfuscated name), which no package
 * registry serves: the ad crawler reads a loaded ad's record from it by reflection; none exists here.
 */
public final class cp {
    private cp() {
    }
}
