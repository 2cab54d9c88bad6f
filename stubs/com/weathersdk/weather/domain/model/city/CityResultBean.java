package com.weathersdk.weather.domain.model.city;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) answer to a city lookup. */
public class CityResultBean {
}
