package com.jd.ad.sdk.model.error;

/** Stand-in for the JD union ad SDK (com.jd.ad.sdk), which no package registry serves: a load error. */
public class JadError {
    private final int code;
    private final String message;

    public JadError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
