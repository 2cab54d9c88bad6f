package com.weathersdk.weather.domain.model.weather;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) answer to a weather request: the weather, the place's UTC offset (hours) and the answer's id. */
public class WeatherResultBean {
    private long weatherid;
    private float utc;
    private WeatherBean weather;

    public long getWeatherid() {
        return weatherid;
    }

    public void setWeatherid(long weatherid) {
        this.weatherid = weatherid;
    }

    public float getUtc() {
        return utc;
    }

    public WeatherBean getWeather() {
        return weather;
    }
}
