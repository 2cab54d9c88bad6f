/*
 * Serves weather from a local cache: load runs the base-class step, then asks the shared
 * WeatherLoaderBase instance to query the cache for the city and passes the cached result to the
 * caller's callback.
 */
package app.weather.loader.cache;

import android.content.Context;

import com.weathersdk.IWeatherCallBack;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import app.weather2.WeatherCallback;
import app.weather2.WeatherLoaderBase;
import app.weather2.BaseWeatherLoader;

public class WeatherCacheLoader extends BaseWeatherLoader {
  public Context context;

  public WeatherCacheLoader(Context context) {
    this.context = context;
  }

  @Override public void load(final WeatherCallback callback, CityInfo cityInfo,
      BasicModel basicModel) {
    super.load(callback, cityInfo, basicModel);
    WeatherLoaderBase.getInstance().queryCache(context, new IWeatherCallBack.IWeatherCacheInfo() {
      @Override public void onComplete(WeatherResultBean cacheResult) {
        // There is no null or failure check here, so whatever the cache query delivers is reported
        // as success.
        callback.onSuccess(cacheResult);
      }
    }, cityInfo);
  }
}
