package com.weathersdk.weather.domain.model;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) answer envelope: the data of a weather or city answer. */
public class BaseModel<T> {
    private T data;

    public T getData() {
        return data;
    }
}
