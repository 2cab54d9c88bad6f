package com.weathersdk;

import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.city.CityResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.util.List;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) callbacks of a location, weather, cache and city request. */
public interface IWeatherCallBack {
    interface ILocationInfo {
        void onComplete(CityInfo cityInfo);
    }

    interface IWeatherInfo {
        void onSuccess(WeatherResultBean result);

        void onFailure(ServerException exception);
    }

    interface IWeatherCacheInfo {
        void onComplete(WeatherResultBean result);
    }

    interface IWeatherCacheInfos {
        void onComplete(List<WeatherResultBean> results);
    }

    interface ICityInfo {
        void onSuccess(CityResultBean result);

        void onFailure(ServerException exception);
    }
}
