package app3.ads.sdk;

/** Stand-in for the one-tap sign-in SDK's error (app3.ads, served by no registry): its code and message. */
public final class AdError {
    public final int code;
    public final String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
