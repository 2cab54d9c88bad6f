package com.weathersdk.weather.domain.model.city;

import java.util.List;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) answer to a city lookup: the places found. */
public class CityResultBean {
    private List<CityInfo> place;

    public List<CityInfo> getPlace() {
        return place;
    }

    public void setPlace(List<CityInfo> place) {
        this.place = place;
    }
}
