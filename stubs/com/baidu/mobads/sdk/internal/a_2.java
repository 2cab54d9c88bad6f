package com.baidu.mobads.sdk.internal;

/**
 * Stand-in for the Baidu ads SDK's internal ad record (obfuscated names), which no package registry
 * serves: the ad crawler reads it by reflection from a loaded ad; no ad here carries one, so none is made.
 */
public final class a_2 {
    private a_2() {
    }

    public String a() { return null; }

    public String b() { return null; }

    public String c() { return null; }

    public String d() { return null; }

    public String e() { return null; }

    public String f() { return null; }

    public String g() { return null; }

    public String m() { return null; }

    public String n() { return null; }

    public String v() { return null; }

    public String B() { return null; }

    public String K() { return null; }
}
