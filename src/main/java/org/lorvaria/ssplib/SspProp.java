package org.lorvaria.ssplib;

/** The ad library's settings, read from its prop file (SspPropKt names the file and keys). */
public final class SspProp {
    public static final SspProp INSTANCE = new SspProp();

    /** The ad server's request URL; the HTTP layer's server setting points it at another server. */
    public final String getServerUrl() {
        return PropFile.INSTANCE.get(SspPropKt.PROP_FILE, SspPropKt.KEY_SERVER_URL, "");
    }

    private SspProp() {
    }
}
