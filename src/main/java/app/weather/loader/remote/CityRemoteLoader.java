/*
 * Looks up cities by a city code over HTTP and hands the filtered result to a CityResultCallback.
 * lookupCity builds the URL from the session base URL and city path, then sends the request
 * asynchronously on an OkHttp call. The response handler parses the JSON with Gson into nested
 * BaseModel, DataBean and CityResultBean types. A null parse or missing data becomes a
 * ServerException with code 1000 or 1002, and other failures pass through unchanged.
 */
package app.weather.loader.remote;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.BaseModel;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityResultBean;

import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Request;

import app.weather.api.session.CacheRequestHelper;
import app.weather.api.session.ResponseCallback;
import app.weather.api.session.SessionStore;
import app.weather2.CityResultCallback;
import app.weather2.CityLookupCallback;
import app.weather2.BaseWeatherLoader;
import app.link.route.deeplink.StringDecoder;

public class CityRemoteLoader extends BaseWeatherLoader {
  // Decoded once when the class loads; the result is not kept.
  static {
    StringDecoder.decode("JQtNND4OH0s2CDMPSToeCB5WJxQ=");
  }

  /**
   * Used both to build the URL and to filter results, so it must be set before lookupCity runs.
   */
  public Context context;

  public CityRemoteLoader(Context context) {
    this.context = context;
  }

  public void lookupCity(final CityResultCallback callback, String cityCode, BasicModel basicModel) {
    // With no callback there is nobody to report to, so no request is sent.
    if (callback == null) {
      return;
    }

    Request.Builder builder = new Request.Builder();
    String url = CacheRequestHelper.buildUrl(context, SessionStore.baseUrl() + SessionStore.cityPath,
        StringDecoder.decode("DwtUMA=="), cityCode, null, basicModel);
    builder.url(url);
    Call call = getClient().newCall(builder.build());
    // The call is registered with CacheRequestHelper before it is enqueued.
    CacheRequestHelper.addCall(call);
    call.enqueue(new ResponseCallback(new CityLookupCallback() {
      @Override public void onSuccess(String response) {

        // An anonymous TypeToken subclass keeps the full generic type at runtime, which Gson needs
        // to fill the nested beans.
        Type type = new TypeToken<BaseModel<DataBean<CityResultBean>>>() {}.getType();
        BaseModel<DataBean<CityResultBean>> baseModel = gson.fromJson(response, type);
        if (baseModel == null) {
          callback.onFailure(new ServerException(1000, StringDecoder.decode("h/aTsvLEg63Mhc7F")));
          return;
        }
        // getData is checked first so getResult is never called on null; code 1002 marks a parsed
        // reply without data, while 1000 marks a null parse.
        if (baseModel.getData() == null || baseModel.getData().getResult() == null) {
          callback.onFailure(new ServerException(1002, StringDecoder.decode("h/a0sOfAj6D9iN3o3O3V")));
          return;
        }

        DataBean<CityResultBean> dataBean = baseModel.getData();
        callback.onSuccess(filterCities(context, dataBean));
      }

      @Override public void onFailure(ServerException serverException) {
        callback.onFailure(serverException);
      }
    }));
  }
}
