package org.lorvaria.ssplib;

/** The ad library's debug switch, read by its classes before each log line. */
public final class SspSdkKt {
    public static final boolean DEBUG = false;
}
