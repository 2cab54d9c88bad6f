package org.lorvaria.ssplib;

/** The ad library's HTTP rules. */
public final class SspHttpRequestKt {

    /** A 2xx answer is a success. */
    public static boolean isHttpCodeOk(int code) {
        return code >= 200 && code < 300;
    }

    private SspHttpRequestKt() {
    }
}
