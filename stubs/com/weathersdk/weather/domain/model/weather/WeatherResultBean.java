package com.weathersdk.weather.domain.model.weather;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) answer to a weather request. */
public class WeatherResultBean {
}
