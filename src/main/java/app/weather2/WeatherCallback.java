/*
 * Delivers one WeatherResultBean on success, or a ServerException when loading fails.
 */
package app.weather2;

import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

public interface WeatherCallback {
    void onSuccess(WeatherResultBean weatherResult);
    void onFailure(ServerException se);
}
