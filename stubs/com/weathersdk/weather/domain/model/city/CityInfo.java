package com.weathersdk.weather.domain.model.city;

import android.location.Location;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) city: its id, coordinates, place type and the device location it was found from. */
public class CityInfo {
    private long cityId;
    private double lat;
    private double lon;
    private String placeType;
    private transient Location location;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public String getPlaceType() {
        return placeType;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
