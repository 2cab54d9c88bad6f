package org.lorvaria.ssplib;

/** The ad library's settings, read from its prop file (SspPropKt names the file and keys). */
public final class SspProp {
    public static final SspProp INSTANCE = new SspProp();

    /** The ad server's request URL; the HTTP layer's server setting points it at another server. */
    public final String getServerUrl() {
        return PropFile.INSTANCE.get(SspPropKt.PROP_FILE, SspPropKt.KEY_SERVER_URL, "");
    }

    /** Which location provider the library asks (a provider type named in the prop file). */
    public final String getGetLocationProviderType() {
        return PropFile.INSTANCE.get(SspPropKt.PROP_FILE, SspPropKt.KEY_LOCATION_TYPE, "");
    }

    /** How long a location listener stays registered, in milliseconds (the prop gives seconds; 30 by default). */
    public final long getGetRegisterLocationTimeOut() {
        return PropFile.INSTANCE.getLong(SspPropKt.PROP_FILE, SspPropKt.KEY_REGISTER_LOCATION_TIMEOUT_SEC, "30") * 1000L;
    }

    /** The least time between two location registrations, in milliseconds (the prop gives minutes; 30 by default). */
    public final long getGetRegisterLocationInterval() {
        return PropFile.INSTANCE.getLong(SspPropKt.PROP_FILE, SspPropKt.KEY_REGISTER_LOCATION_INTERVAL_MIN, "30") * 60_000L;
    }

    private SspProp() {
    }
}
