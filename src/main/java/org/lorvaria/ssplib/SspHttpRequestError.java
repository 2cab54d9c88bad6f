package org.lorvaria.ssplib;

import java.io.IOException;

import kotlin.jvm.internal.DefaultConstructorMarker;

/** A failed request of the ad library: its code (negative for a local failure, else the HTTP status). */
public final class SspHttpRequestError extends IOException {
    public final int code;

    public SspHttpRequestError(int code, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
    }

    // Default-argument form: bit 4 of the mask means the cause was left out.
    public SspHttpRequestError(int code, String message, Throwable cause, int mask, DefaultConstructorMarker marker) {
        this(code, message, (mask & 4) != 0 ? null : cause);
    }

    public final int getCode() {
        return code;
    }

    public final int getErrorCode() {
        return code;
    }

    public final String getErrorMessage() {
        return getMessage();
    }
}
