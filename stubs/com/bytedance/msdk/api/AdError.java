package com.bytedance.msdk.api;

/** Stand-in for the GroMore (bytedance msdk) SDK's AdError, which no registry serves: a load or play error's code and message. */
public class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
