/*
 * Loads weather for a city, optionally after finding the device's position, and manages the local
 * weather cache. A location request and a delayed fallback race for the shared locationHandled
 * flag. Whichever claims it first starts a remote load, and the other returns without doing
 * anything. loadRemote falls back to the cached copy, while loadRemoteOnly reports failures
 * directly. Database work runs on ThreadPool, and results posted through mainHandler reach the
 * caller on the main thread.
 */
package app.weather2;

import android.content.Context;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;

import com.weathersdk.IWeatherCallBack.ICityInfo;
import com.weathersdk.IWeatherCallBack.ILocationInfo;
import com.weathersdk.IWeatherCallBack.IWeatherCacheInfo;
import com.weathersdk.IWeatherCallBack.IWeatherCacheInfos;
import com.weathersdk.IWeatherCallBack.IWeatherInfo;
import com.weathersdk.ServerException;
import com.weathersdk.weather.dao.helper.DaoHelper;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.city.CityResultBean;
import com.weathersdk.weather.domain.model.db.weather.DbWeatherResultBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.List;

import app.weather.api.session.CacheRequestHelper;
import app.weather.api.session.SessionStore;
import app.weather.api.prefs.Prefs;
import app.weather.api.util.Builder;
import app.weather.api.util.thread.ThreadPool;
import app.weather.loader.cache.WeatherCacheLoader;
import app.weather.loader.current.CurrentWeatherLoader;
import app.location.tracker.LocationTracker;
import app.location.tracker.LocationTracker.LocationCallback;
import app.weather.loader.remote.CityRemoteLoader;
import app.weather.loader.remote.WeatherRemoteLoader;
import app.link.route.deeplink.StringDecoder;

/**
 * All callers share one object holding the location state. An overlapping second location load
 * therefore resets the same flag and replaces the pending fallback of the first.
 */
public class WeatherLoaderBase {

    public static WeatherLoaderBase instance;
    public LocationTracker locationTracker;
    /**
     * Set to true by whichever comes first, location delivery or fallback. It is reset to false
     * only at the start of a location-based load.
     */
    public boolean locationHandled = false;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the main thread, whatever
     * thread the loader or pool callback came from.
     */
    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Only one fallback is pending at a time. scheduleFallback replaces it, and it is removed when
     * a location callback arrives or stopLocation runs.
     */
    private Runnable fallbackRunnable;

    static {
        StringDecoder.decode("");
        instance = null;
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static WeatherLoaderBase getInstance(){
        if (instance == null){
            instance = new WeatherLoaderBase();
        }
        return instance;
    }

    /**
     * Creates a new LocationTracker, replacing the field. It reports one CityInfo to
     * locationCallback for each reset of locationHandled.
     */
    public void requestLocation(final Context context, final ILocationInfo locationCallback, final CityInfo cityInfo) {
        locationTracker = new LocationTracker();
        locationTracker.setCallback(new LocationCallback() {
            @Override
            public void onLocation(Location location) {
                if (location != null) {
                    // Any delivery, with or without a fix, cancels the pending fallback before
                    // checking the flag.
                    mainHandler.removeCallbacks(fallbackRunnable);
                    // Deliveries after the first one are dropped here and stop the tracker. The
                    // first delivery leaves the tracker running until such a later one arrives or
                    // stopLocation runs.
                    if (locationHandled) {
                        if (locationTracker != null) {
                            locationTracker.stop();
                        }
                        return;
                    }
                    locationHandled = true;
                    double lon = location.getLongitude();
                    double lat = location.getLatitude();
                    // A CityInfo passed in by the caller is updated in place, so the caller's
                    // object gets the new coordinates. Otherwise a fresh one carries them.
                    CityInfo cityInfo1 = cityInfo;
                    if(cityInfo1 == null){
                        cityInfo1 = new CityInfo();
                        cityInfo1.setLon(lon);
                        cityInfo1.setLat(lat);
                        cityInfo1.setLocation(location);
                        locationCallback.onComplete(cityInfo1);
                    }else {
                        cityInfo.setLon(lon);
                        cityInfo.setLat(lat);
                        cityInfo.setLocation(location);
                        locationCallback.onComplete(cityInfo);
                    }

                    // The coordinates are stored as text only after the callback has run; for
                    // example, lon 13.4 is stored as "13.4".
                    Prefs.put(context, StringDecoder.decode(""), lon + "");
                    Prefs.put(context, StringDecoder.decode(""), lat + "");
                } else {
                    // With no fix the flag is still claimed, so the fallback will not load. The
                    // callback gets the caller's CityInfo unchanged, or a new one with no
                    // coordinates set.
                    mainHandler.removeCallbacks(fallbackRunnable);
                    if (locationHandled) {
                        if (locationTracker != null) {
                            locationTracker.stop();
                        }
                        return;
                    }
                    locationHandled = true;
                    Prefs.put(context, StringDecoder.decode(""), StringDecoder.decode(""));
                    Prefs.put(context, StringDecoder.decode(""), StringDecoder.decode(""));
                    CityInfo cityInfo1 = cityInfo;
                    if(cityInfo1 == null){
                        cityInfo1 = new CityInfo();
                        locationCallback.onComplete(cityInfo1);
                    }else {
                        locationCallback.onComplete(cityInfo1);
                    }
                }
            }
        });
        // Started only after the callback is attached, so no delivery can arrive before it exists.
        locationTracker.start(context);
    }

    public void loadWithLocation(final Context context, final CityInfo cityInfo, final IWeatherInfo callback, final BasicModel basicModel,  boolean isNeedLocation) {
        if(isNeedLocation){
            // Reset before requesting so the new location result and the new fallback can claim
            // it. A stale true value would make both return without loading anything.
            locationHandled = false;
            requestLocation(context, new ILocationInfo() {
                @Override
                public void onComplete(CityInfo cityInfoResult) {
                    // A result without a city id is loaded as it stands.
                    if(cityInfoResult.getCityId() == 0){
                        loadRemote(context, callback, cityInfoResult, basicModel);
                    }else {
                        // When a city id is present, exactly one identifier is kept: a true result
                        // from reuseLastCity keeps the id and zeroes lat/lon, and false keeps the
                        // coordinates and zeroes the id. Example: id 42 at lat 51.5, lon -0.1 that
                        // is reused becomes id 42, lat 0, lon 0.
                        boolean reused = WeatherUtils.reuseLastCity(context, cityInfoResult.getLon(), cityInfoResult.getLat());
                        if (reused) {
                            cityInfoResult.setLat(0);
                            cityInfoResult.setLon(0);
                        } else {
                            cityInfoResult.setCityId(0);
                        }
                        loadRemote(context, callback, cityInfoResult, basicModel);
                    }

                }
            }, cityInfo);
            // Scheduled after the request has started. If a location was delivered during start,
            // the fallback later finds locationHandled true and returns.
            scheduleFallback(context, cityInfo, callback, basicModel);
        }else {
            // With no location needed, the given cityInfo goes straight to loadRemote, with no
            // tracker and no fallback timer.
            loadRemote(context, callback, cityInfo, basicModel);
        }
    }


    /**
     * Runs the same race as loadWithLocation, but a location result goes through loadRemoteOnly
     * with no cache fallback. The timer path still ends in loadRemote, which does read the cache
     * on failure.
     */
    public void loadWithLocationOnly(final Context context, final CityInfo cityInfo, final IWeatherInfo callback, final BasicModel basicModel,  boolean isNeedLocation) {
        if (isNeedLocation){
            locationHandled = false;
            requestLocation(context, new ILocationInfo() {
                @Override
                public void onComplete(CityInfo cityInfoResult) {
                    if(cityInfoResult.getCityId() == 0){
                        loadRemoteOnly(context, callback, cityInfoResult, basicModel);
                    }else {
                        boolean reused = WeatherUtils.reuseLastCity(context, cityInfoResult.getLon(), cityInfoResult.getLat());
                        if (reused) {
                            cityInfoResult.setLat(0);
                            cityInfoResult.setLon(0);
                        } else {
                            cityInfoResult.setCityId(0);
                        }
                        loadRemoteOnly(context, callback, cityInfoResult, basicModel);
                    }
                }
            }, cityInfo);
            scheduleFallback(context, cityInfo, callback, basicModel);
        }else {
            loadRemoteOnly(context, callback, cityInfo, basicModel);
        }
    }

    // Falls back to the IP based lookup when no location arrives within five seconds.
    public void scheduleFallback(final Context context, final CityInfo cityInfo, final IWeatherInfo callback, final BasicModel basicModel) {
        // Cancels any earlier pending fallback so that only the latest one can fire.
        mainHandler.removeCallbacks(fallbackRunnable);
        fallbackRunnable = new Runnable() {
            @Override
            public void run() {
                if (locationHandled) {
                    return;
                }
                // Claims the flag, so a location arriving later is ignored.
                locationHandled = true;
                loadRemoteByIp(context, callback, cityInfo, basicModel);
            }
        };
        mainHandler.postDelayed(fallbackRunnable, 5000L);
    }

    /**
     * A null cityInfo skips the reuse check and reaches loadRemote as null. Otherwise
     * reuseLastCityByIP chooses what to keep: true zeroes the coordinates, and false zeroes the
     * city id.
     */
    public final void loadRemoteByIp(Context context, IWeatherInfo callback, CityInfo cityInfo, BasicModel basicModel) {
        if(cityInfo != null){
            boolean reused = WeatherUtils.reuseLastCityByIP(context);
            if(reused){
                cityInfo.setLon(0);
                cityInfo.setLat(0);
            }else {
                cityInfo.setCityId(0);
            }
        }
        loadRemote(context, callback, cityInfo, basicModel);
    }

    // An empty or failed remote result falls back to the cached weather.
    public final void loadRemote(final Context context, final IWeatherInfo callback, final CityInfo cityInfo, final BasicModel basicModel) {
        new WeatherRemoteLoader(context).load(new WeatherCallback() {
            @Override
            public void onSuccess(final WeatherResultBean result) {
                if(result == null){
                    loadFromCache(context, callback, cityInfo);
                    return;
                }
                // Only a non-null result is posted. loadFromCache already posts its own outcomes,
                // so the branch above needs no post.
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(final ServerException exception) {
                // The remote exception is dropped, and the caller sees whatever the cache load
                // reports instead.
                loadFromCache(context, callback, cityInfo);
            }
        }, cityInfo, basicModel);
    }

    /**
     * Reads the cached weather for cityInfo with no BasicModel and posts either outcome to the
     * main thread. A null success result is forwarded to the callback as it is.
     */
    public void loadFromCache(Context context, final IWeatherInfo callback, CityInfo cityInfo) {
        WeatherCacheLoader cacheLoader = new WeatherCacheLoader(context);
        cacheLoader.load(new WeatherCallback() {
            @Override
            public void onSuccess(final WeatherResultBean result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(final ServerException exception) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(exception);
                    }
                });
            }
        }, cityInfo, null);
    }

    /**
     * Unlike loadRemote, this reports failures and null results to the caller directly, with no
     * cache lookup.
     */
    public final void loadRemoteOnly(Context context, final IWeatherInfo callback, CityInfo cityInfo, BasicModel basicModel) {
        new WeatherRemoteLoader(context).load(new WeatherCallback() {
            @Override
            public void onSuccess(final WeatherResultBean result) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(result);
                    }
                });
            }

            @Override
            public void onFailure(final ServerException exception) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(exception);
                    }
                });
            }
        }, cityInfo, basicModel);
    }


    /**
     * Hands the callback to CurrentWeatherLoader.parse without any main-thread post here, so the
     * thread the callback runs on is decided there.
     */
    public void loadCurrent(Context context, final IWeatherInfo callback, String city){
        CurrentWeatherLoader cacheLoader = new CurrentWeatherLoader(context);
        cacheLoader.parse(callback, city);
    }

    public void saveSession(final String session){
        SessionStore.setSessionToken(session);
    }


    /**
     * Stops the tracker, cancels any pending fallback and cancels CacheRequestHelper requests.
     * locationHandled is left as it is until the next location load resets it.
     */
    public void stopLocation(Context context){
        if (locationTracker != null) {
            locationTracker.stop();
        }
        mainHandler.removeCallbacks(fallbackRunnable);
        CacheRequestHelper.cancelAll();
    }

    /**
     * Each call asks DaoHelper.getInstance for the helper; no reference is kept on this object.
     */
    public DaoHelper getDaoHelper(Context context){
        return DaoHelper.getInstance(context);
    }

    public void initDatabase(Context context){
        getDaoHelper(context).initDao();
    }

    /**
     * The query runs on a pool thread, while Builder.convert runs later on the main thread inside
     * the posted Runnable. When no row is found, the callback gets onComplete(null).
     */
    public void queryCache(final Context context, final IWeatherCacheInfo cacheCallback, final CityInfo cityInfo){
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                final DbWeatherResultBean dbResult = getDaoHelper(context).returnQueryDataByCity(cityInfo);
                if(dbResult != null){
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                           cacheCallback.onComplete(Builder.convert(dbResult));
                        }
                    });
                }else {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            cacheCallback.onComplete(null);
                        }
                    });
                }
            }
        });
    }

    /**
     * Converts every row on the pool thread, then posts the finished list. A null result and an
     * empty result both give onComplete(null), never an empty list; for example, 0 rows gives
     * null.
     */
    public void queryAllCache(final Context context, final IWeatherCacheInfos cacheCallback){
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
               List<DbWeatherResultBean> result = getDaoHelper(context).returnQueryData();
               if(result != null && result.size() != 0){
                   final List<WeatherResultBean> resultList = new ArrayList<>();
                   for (DbWeatherResultBean dbWeatherResultBean : result){
                       resultList.add(Builder.convert(dbWeatherResultBean));
                   }
                   mainHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           cacheCallback.onComplete(resultList);
                       }
                   });
               }else {
                   mainHandler.post(new Runnable() {
                       @Override
                       public void run() {
                           cacheCallback.onComplete(null);
                       }
                   });
               }
            }
        });
    }



    /**
     * Deletes on a pool thread and reports no completion to the caller.
     */
    public void deleteWeather(final Context context, final DbWeatherResultBean dbWeatherResultBean){
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                getDaoHelper(context).delete(dbWeatherResultBean);
            }
        });
    }

    /**
     * The helper is fetched on the calling thread and the lookup runs in one pool task. When a row
     * exists, the delete is queued as a second pool task.
     */
    public void clearCity(final Context context, final CityInfo cityInfo){
        final DaoHelper daoHelper = getDaoHelper(context);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                DbWeatherResultBean result = daoHelper.returnQueryDataByCity(cityInfo);
                if(result != null){
                    deleteWeather(context, result);
                }
            }
        });
    }

    /**
     * Writes through curdResult on a pool thread and returns at once. Pool tasks can run in
     * parallel, so a queryCache submitted right after this call is not guaranteed to see the
     * write.
     */
    public void saveWeather(final Context context, final WeatherResultBean weatherResultBean, final CityInfo cityInfo){
        final DaoHelper daoHelper = getDaoHelper(context);
        ThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                daoHelper.curdResult(weatherResultBean, cityInfo);
            }
        });
    }

    /**
     * Both lookup outcomes are posted to the main thread before they reach the callback.
     */
    public void searchCity(final Context context, final ICityInfo callback, final String cityName, final BasicModel basicModel){
        CityRemoteLoader cityRemoteLoader = new CityRemoteLoader(context);
        cityRemoteLoader.lookupCity(new CityResultCallback() {
            @Override
            public void onSuccess(final CityResultBean cityResultBean) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onSuccess(cityResultBean);
                    }
                });
            }

            @Override
            public void onFailure(final ServerException exception) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(exception);
                    }
                });
            }
        }, cityName, basicModel);
    }


}
