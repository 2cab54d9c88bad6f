package com.weathersdk.weather.domain.model;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) answer data: the result and the answer's log id. */
public class DataBean<T> {
    private long logId;
    private T result;

    public long getLogId() {
        return logId;
    }

    public T getResult() {
        return result;
    }
}
