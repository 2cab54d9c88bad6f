package com.baidu.mobads.sdk.internal;

/**
 * Stand-in for the Baidu ads SDK's internal loader helper (bl, its obfuscated name), which no package
 * registry serves: where the SDK keeps its downloaded code and that code's version; none is kept here.
 */
public final class bl {
    private bl() {
    }

    public static String a(String packageName) {
        return null;
    }

    public static double b(String path) {
        return 0;
    }
}
