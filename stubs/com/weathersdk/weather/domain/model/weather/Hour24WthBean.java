package com.weathersdk.weather.domain.model.weather;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) weather of one hour, marked past (-1), current (0) or to come (1). */
public class Hour24WthBean {
    private int hour;
    private int isTimeOut;

    public int getHour() {
        return hour;
    }

    public void setIsTimeOut(int isTimeOut) {
        this.isTimeOut = isTimeOut;
    }
}
