/*
 * Holds device, app and ad attributes as public strings that callers assign directly, and any of
 * them may be null. toString renders a fixed subset of these fields through one format pattern
 * into a single line of text.
 */
package app.ads.util;

import androidx.annotation.NonNull;

import app.link.route.deeplink.StringDecoder;

public class ResolveAdData {
    /**
     * No field is validated, so numeric values such as versions, sizes and counts are kept as
     * plain text.
     */
    public String appId;

    public String appVersion;

    public String screenDensity;

    public String manufacturer;

    public String brand;

    public String ipAddress;

    public String model;

    public String bundleId;

    public String networkType;

    public String sdkVersion;

    public String timestamp;

    public String carrier;

    public String osVersion;

    public String adTrackingState;

    public String deviceId;

    public String screenSize;

    public String locale;

    public String appSignature;

    public String adId;

    public String label;

    public String userAgent;

    /**
     * None of the fields from region through failureCode is read by toString, so setting them does
     * not change the rendered text.
     */
    public String region;
    public String unitId;
    public String placement;
    public String extra;
    public String token;
    public String adVersion;
    public String priority;
    public String retryCount;
    public String publisher;
    public String channel;
    public String versionCode;
    public String packageName;
    public String country;
    public String os;
    public String sdkName;
    public String renderType;
    public String adTitle;
    public String slotName;
    public String sourceUrl;
    public String iconUrl;
    public String videoUrl;
    // the creative's picture, sizes and links, as the Pangolin crawler reads them
    public String imageUrl;
    public String imageSize;
    public String iconSize;
    public String appSize;
    public String clickUrl;
    public String landingUrl;
    public String failureCode;

    public String language;

    @NonNull
    @Override
    public String toString() {
        // Arguments are positional, and their order differs from the declaration order; label, for
        // example, comes right after ipAddress. Each placeholder in the decoded pattern takes the
        // argument at its position, so adding or reordering a field means editing the pattern and
        // this list together. A null field prints as the text null, and too few arguments for the
        // pattern raise an exception.
        return String.format(StringDecoder.decode("Mw9KOgEXD3gxKQAeWHVQQTFYMTkIHlUwTVxKHCZBQQtdEQgSCUs8HRUDVjtNXEocJkFBC10YCAUDWAAfDUoEdUgSRhk0CSIrbQEIGR4ZaE1EGRV1DAUoWDsDBBhuPAkVAnEwBAYCTXVQQU9KeU0ADnA2Ag89UDEZCSJcPAoJHhloTUQZFXUMBTlaOh8ESgR1SBJGGTQJIgVUOAgPHncgAEFXGXAeTUpYMSwRGmo8FwRKBHVIEkYZNAkgGkkbDAwPGWhNRBkVdQwFLlYiAw0FWDE4EwYZaE1EGRV1DAU5ViAfAg8ZaE1EGRV1DAU8UDEIDilWIwgTP0s5TVxKHCZBQQtdBQYGJFg4CEFXGXAeTUpYMTsIDlw6PwQZVjkYFQNWO01cShwmQUELXQMEBQ9WERgTC008Ag9KBHVIEkYZNAk3A10wAjQYVXVQQU9KeU0ADn0wCBEmUDsGNBhVdVBBT0p5TQAOaT0CDw93IABBVxlwHk1KWDE7CA5cOi4OHFwnOggOTT0lBANePRlBVxlwHk1KWDE9EwNaME1cShwmQUELXRwODgRsJwFBVxlwHjw="), appId, appVersion, screenDensity, manufacturer, brand, ipAddress, label, networkType, sdkVersion, timestamp, carrier, osVersion, adId, deviceId, screenSize, locale, model, bundleId, appSignature, language, userAgent, adTrackingState);
    }
}
