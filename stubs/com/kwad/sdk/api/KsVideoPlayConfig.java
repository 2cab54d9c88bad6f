package com.kwad.sdk.api;

/** Stand-in for the Kuaishou (Kwad) ads SDK's play options, which no package registry serves: nothing here reads them. */
public class KsVideoPlayConfig {
    private KsVideoPlayConfig() {
    }

    public static class Builder {
        public KsVideoPlayConfig build() {
            return new KsVideoPlayConfig();
        }
    }
}
