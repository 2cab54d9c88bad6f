package com.weathersdk.weather.domain.model.db.weather;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) stored weather of a city: the city and the answer as JSON. */
public class DbWeatherResultBean {
    public final long cityId;
    public final String json;

    public DbWeatherResultBean(long cityId, String json) {
        this.cityId = cityId;
        this.json = json;
    }
}
