/*
 * Fetches weather for one city over HTTP, stores it, then reports it to a WeatherCallback. load
 * builds the URL from the session base URL, weather path, CityInfo and BasicModel, and enqueues an
 * OkHttp call. The call is also added to the inherited calls list. The handler parses JSON with
 * Gson and maps a null or incomplete reply to ServerException codes 1000 and 1002. It then passes
 * the data through processResult, records the IP location time and saves the result through the
 * WeatherLoaderBase singleton before calling onSuccess.
 */
package app.weather.loader.remote;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BaseModel;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import app.weather.api.session.CacheRequestHelper;
import app.weather.api.session.ResponseCallback;
import app.weather.api.session.SessionStore;
import app.weather2.CityLookupCallback;
import app.weather2.WeatherCallback;
import app.weather2.WeatherLoaderBase;
import app.weather2.BaseWeatherLoader;
import app.link.route.deeplink.StringDecoder;

public class WeatherRemoteLoader extends BaseWeatherLoader {

  /**
   * Needed by the URL builder, by processResult and by both save calls, so it must be non-null
   * when load runs.
   */
  public Context context;

  public WeatherRemoteLoader(Context context) {
    this.context = context;
  }

  @Override
  public void load(final WeatherCallback callback, final CityInfo cityInfo,
      BasicModel basicModel) {
    // Without a callback no request is sent at all.
    if (callback == null) {
      return;
    }

    Request.Builder builder = new Request.Builder();
    // Unlike the city lookup, the two values after the path are null here, and the city is passed
    // in as cityInfo instead.
    String url = CacheRequestHelper.buildUrl(context, SessionStore.baseUrl() + SessionStore.weatherPath, null, null,
        cityInfo, basicModel);
    builder.url(url);
    Call call = getClient().newCall(builder.build());
    CacheRequestHelper.addCall(call);
    call.enqueue(new ResponseCallback(new CityLookupCallback() {
      @Override public void onSuccess(String response) {

        Type type = new TypeToken<BaseModel<DataBean<WeatherResultBean>>>() {}.getType();
        BaseModel<DataBean<WeatherResultBean>> baseModel = gson.fromJson(response, type);
        if (baseModel == null) {
          callback.onFailure(new ServerException(1000, StringDecoder.decode("h/aTsvLEg63Mhc7F")));
          return;
        }
        if (baseModel.getData() == null || baseModel.getData().getResult() == null) {
          callback.onFailure(
              new ServerException(1002, StringDecoder.decode("h/a0sOfAj6D9iN3o3O3V")));
          return;
        }

        DataBean<WeatherResultBean> dataBean = baseModel.getData();
        // The same processed object is both saved and handed to the callback, so the stored copy
        // and the reported copy match.
        WeatherResultBean weatherResultBean = processResult(context, dataBean);
        /**
         * 保存最后更新IP地址位置的时间
         */
        WeatherUtils.saveIPLocationTime(context);
        WeatherLoaderBase.getInstance().saveWeather(context, weatherResultBean, cityInfo);
        /**
         * 加载成功
         */
        callback.onSuccess(weatherResultBean);
      }

      @Override public void onFailure(ServerException serverException) {
        callback.onFailure(serverException);
      }
    }));
    calls.add(call);
  }
}
