package com.baidu.mobads.sdk.internal;

/**
 * Stand-in for the Baidu ads SDK's internal constants (bw, its obfuscated name), which no package
 * registry serves: the name the SDK reports itself under.
 */
public final class bw {
    public static final String a = "com.baidu.mobads.sdk";

    private bw() {
    }
}
