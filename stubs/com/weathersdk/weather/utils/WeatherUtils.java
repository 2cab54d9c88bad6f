package com.weathersdk.weather.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;

import com.weathersdk.weather.domain.model.weather.WeatherBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.util.Calendar;
import java.util.TimeZone;

/** Stand-in for the weather SDK's (com.weathersdk, which no registry serves) weather helpers: whether the last city can be reused, the day's text, the place's clock. */
public final class WeatherUtils {
    private static final String PREFS = "weathersdk_utils";
    /** A new fix within this distance (metres) of the last one keeps the last city. */
    private static final float SAME_CITY_METRES = 5000f;
    /** An IP located city is kept for this long. */
    private static final long IP_CITY_MILLIS = 60 * 60 * 1000L;

    private WeatherUtils() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** Whether the fix is near the last one (then its city is reused); the fix becomes the last one. */
    public static boolean reuseLastCity(Context context, double lon, double lat) {
        SharedPreferences prefs = prefs(context);
        boolean reused = false;
        if (prefs.contains("lon")) {
            float[] distance = new float[1];
            Location.distanceBetween(lat, lon, Double.longBitsToDouble(prefs.getLong("lat", 0)),
                    Double.longBitsToDouble(prefs.getLong("lon", 0)), distance);
            reused = distance[0] < SAME_CITY_METRES;
        }
        prefs.edit().putLong("lon", Double.doubleToLongBits(lon)).putLong("lat", Double.doubleToLongBits(lat)).apply();
        return reused;
    }

    /** Whether the city located by IP is recent enough to be reused. */
    public static boolean reuseLastCityByIP(Context context) {
        long last = prefs(context).getLong("ip_time", 0);
        return last != 0 && System.currentTimeMillis() - last < IP_CITY_MILLIS;
    }

    public static void saveIPLocationTime(Context context) {
        prefs(context).edit().putLong("ip_time", System.currentTimeMillis()).apply();
    }

    /** The day's text: its lowest and highest temperature. */
    public static String getDailyDesc(Context context, WeatherResultBean result) {
        WeatherBean weather = result.getWeather();
        return weather == null ? "" : weather.getMin() + "~" + weather.getMax() + "\u00b0";
    }

    /** The code the app shows for the weather's code; the SDK's codes are shown as they come. */
    public static int changeCode(WeatherResultBean result, int code) {
        return code;
    }

    /** The clock of the place whose UTC offset (hours) is given. */
    public static Calendar compareTimeZone(float utc) {
        int offset = (int) (utc * 60 * 60 * 1000);
        String[] ids = TimeZone.getAvailableIDs(offset);
        return Calendar.getInstance(ids.length > 0 ? TimeZone.getTimeZone(ids[0]) : TimeZone.getDefault());
    }
}
