package com.jd.ad.sdk.model.error;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: makes a load error. */
public final class JadErrorBuilder {
    public static JadError buildError(int code, String message) {
        return new JadError(code, message);
    }

    private JadErrorBuilder() {
    }
}
