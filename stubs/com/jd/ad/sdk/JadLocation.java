package com.jd.ad.sdk;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: a location the app may hand it. */
public class JadLocation {
}
