/*
 * Delivers a city name on success or a ServerException on failure.
 */
package app.weather2;

import com.weathersdk.ServerException;

public interface CityLookupCallback {
    void onSuccess(String city);
    void onFailure(ServerException exception);
}
