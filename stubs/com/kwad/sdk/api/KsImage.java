package com.kwad.sdk.api;

/** Stand-in for the Kuaishou (Kwad) ads SDK's KsImage, which no package registry serves: one picture of a feed ad. */
public interface KsImage {
    boolean isValid();

    String getImageUrl();
}
