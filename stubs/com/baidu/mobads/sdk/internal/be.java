package com.baidu.mobads.sdk.internal;

/**
 * Stand-in for the Baidu ads SDK's internal file helper (be, its obfuscated name), which no package
 * registry serves: made for the SDK's local code file; its reader is private (reached by reflection).
 */
public final class be {
    public be(String path, String packageName) {
    }
}
