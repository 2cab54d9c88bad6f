/*
 * Turns a raw JSON weather response into a WeatherResultBean: parse deserializes it with the
 * inherited Gson, rejects empty payloads with coded ServerExceptions, post-processes the data,
 * stores it through WeatherLoaderBase, then reports success.
 */
package app.weather.loader.current;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BaseModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.lang.reflect.Type;

import app.link.route.deeplink.StringDecoder;
import app.weather2.WeatherLoaderBase;
import app.weather2.BaseWeatherLoader;

public class CurrentWeatherLoader extends BaseWeatherLoader {

  public Context context;

  public CurrentWeatherLoader(Context context) {
    this.context = context;
  }

  public void parse(IWeatherCallBack.IWeatherInfo weatherInfo, String response) {
    Type type = new TypeToken<BaseModel<DataBean<WeatherResultBean>>>() {
    }.getType();
    // The anonymous TypeToken keeps the nested generic type at runtime so Gson builds the whole
    // wrapper; Gson returns null for an empty response, which leads to code 1000.
    BaseModel<DataBean<WeatherResultBean>> baseModel = gson.fromJson(response, type);
    if (baseModel == null) {
      weatherInfo.onFailure(new ServerException(1000, StringDecoder.decode("h/aTsvLEg63Mhc7F")));
      return;
    }
    // A body such as "{}" parses to a non-null model with no data, so it fails here with code 1002
    // instead of reaching processResult.
    if (baseModel.getData() == null || baseModel.getData().getResult() == null) {
      weatherInfo.onFailure(
          new ServerException(1002, StringDecoder.decode("h/a0sOfAj6D9iN3o3O3V")));
      return;
    }

    DataBean<WeatherResultBean> dataBean = baseModel.getData();
    WeatherResultBean result = processResult(context, dataBean);
    // parse is given no city, so the result is saved with a newly built CityInfo.
    CityInfo city = new CityInfo();
    WeatherLoaderBase.getInstance().saveWeather(context, result, city);
    /**
     * 加载成功
     */
    weatherInfo.onSuccess(result);
  }

}
