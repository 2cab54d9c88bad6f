package com.weathersdk.weather.domain.model.weather;

import java.util.List;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) weather of a place: code, day's range, warning, forecast and the 24 hours. */
public class WeatherBean {
    private int code;
    private int convertCode;
    private int max;
    private int min;
    private String dailyDesc;
    private WarnBean warn;
    private List<ForecastBean> forecast;
    private List<Hour24WthBean> hour24_wth;

    public int getCode() {
        return code;
    }

    public void setConvertCode(int convertCode) {
        this.convertCode = convertCode;
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public void setDailyDesc(String dailyDesc) {
        this.dailyDesc = dailyDesc;
    }

    public WarnBean getWarn() {
        return warn;
    }

    public List<ForecastBean> getForecast() {
        return forecast;
    }

    public List<Hour24WthBean> getHour24_wth() {
        return hour24_wth;
    }
}
