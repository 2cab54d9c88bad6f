package com.weathersdk.weather.domain.model.weather;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) forecast day: its highest and lowest temperature. */
public class ForecastBean {
    private int max;
    private int min;

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getMin() {
        return min;
    }

    public void setMin(int min) {
        this.min = min;
    }
}
