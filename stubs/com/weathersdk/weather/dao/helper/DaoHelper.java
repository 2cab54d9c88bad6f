package com.weathersdk.weather.dao.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.db.weather.DbWeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) weather store: the last weather of each city, kept in preferences under the city's id. */
public class DaoHelper {
    private static DaoHelper instance;
    private final Context context;
    private SharedPreferences prefs;

    private DaoHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized DaoHelper getInstance(Context context) {
        if (instance == null) {
            instance = new DaoHelper(context);
        }
        return instance;
    }

    public synchronized void initDao() {
        if (prefs == null) {
            prefs = context.getSharedPreferences("weathersdk_weather", Context.MODE_PRIVATE);
        }
    }

    public DbWeatherResultBean returnQueryDataByCity(CityInfo cityInfo) {
        initDao();
        String key = String.valueOf(cityInfo == null ? 0 : cityInfo.getCityId());
        String json = prefs.getString(key, null);
        return json == null ? null : new DbWeatherResultBean(Long.parseLong(key), json);
    }

    public List<DbWeatherResultBean> returnQueryData() {
        initDao();
        List<DbWeatherResultBean> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            list.add(new DbWeatherResultBean(Long.parseLong(entry.getKey()), String.valueOf(entry.getValue())));
        }
        return list;
    }

    public void delete(DbWeatherResultBean bean) {
        initDao();
        prefs.edit().remove(String.valueOf(bean.cityId)).commit();
    }

    /** Creates or replaces the city's stored weather. */
    public void curdResult(WeatherResultBean result, CityInfo cityInfo) {
        initDao();
        prefs.edit().putString(String.valueOf(cityInfo == null ? 0 : cityInfo.getCityId()), new Gson().toJson(result)).commit();
    }
}
