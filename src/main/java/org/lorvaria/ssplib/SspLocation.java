package org.lorvaria.ssplib;

/** A device position the ad library sends with its requests; either part may be unknown (null). */
public final class SspLocation {
    private final Double latitude;
    private final Double longitude;

    public SspLocation(Double latitude, Double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final Double getLatitude() {
        return latitude;
    }

    public final Double getLongitude() {
        return longitude;
    }
}
