package com.weathersdk.weather.domain.model;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) request basics: the client id sent with each request. */
public class BasicModel {
    private String clientId;

    public BasicModel(String clientId) {
        this.clientId = clientId;
    }

    public String getClientId() {
        return clientId;
    }
}
