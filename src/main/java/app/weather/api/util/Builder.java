package app.weather.api.util;

import com.google.gson.Gson;
import com.weathersdk.weather.domain.model.db.weather.DbWeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

/** Turns a stored weather row back into the weather answer it was saved from. */
public final class Builder {
    private Builder() {
    }

    public static WeatherResultBean convert(DbWeatherResultBean bean) {
        return new Gson().fromJson(bean.json, WeatherResultBean.class);
    }
}
