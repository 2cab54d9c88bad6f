/*
 * Delivers a CityResultBean on success or a ServerException on failure.
 */
package app.weather2;

import com.weathersdk.ServerException;
import com.weathersdk.weather.domain.model.city.CityResultBean;

public interface CityResultCallback {
    void onSuccess(CityResultBean cityResult);
    void onFailure(ServerException se);
}
