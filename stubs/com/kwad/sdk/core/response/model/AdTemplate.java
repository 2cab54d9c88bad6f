package com.kwad.sdk.core.response.model;

/**
 * Stand-in for the Kuaishou (Kwad) ads SDK's ad record (AdTemplate), which no package registry serves:
 * the ad crawler reads its original json from a loaded ad by reflection; no ad here carries one.
 */
public class AdTemplate {
    public String mOriginJString;
}
