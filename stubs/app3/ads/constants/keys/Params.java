package app3.ads.constants.keys;

/**
 * Stand-in for the one-tap sign-in SDK's option keys (app3.ads, served by no registry): the keys of
 * the options a sign-in page is shown with.
 */
public final class Params {
    public static final String KEY_MODE = "mode";
    public static final String KEY_SKIP = "skip";
    public static final String KEY_CALLBACK = "callback";

    private Params() {
    }
}
