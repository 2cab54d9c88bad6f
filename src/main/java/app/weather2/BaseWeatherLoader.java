package app.weather2;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.DataBean;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.city.CityResultBean;
import com.weathersdk.weather.domain.model.weather.ForecastBean;
import com.weathersdk.weather.domain.model.weather.Hour24WthBean;
import com.weathersdk.weather.domain.model.weather.WarnBean;
import com.weathersdk.weather.domain.model.weather.WeatherBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;
import com.weathersdk.weather.utils.WeatherUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import app.weather2.WeatherCallback;
import app.link.route.deeplink.StringDecoder;

public abstract class BaseWeatherLoader {
    public static OkHttpClient client;
    public Gson gson = new Gson();
    public List<Call> calls = new ArrayList<>();


    public OkHttpClient getClient() {
        if (client == null) {
            client = new OkHttpClient().newBuilder().connectTimeout(20 * 1000, TimeUnit.MILLISECONDS).build();
        }
        return client;
    }


    public final void fixWarn(WeatherBean weatherBean) {
        WarnBean warnBean = weatherBean.getWarn();
        if (warnBean != null) {
            if (warnBean.getCode() != 0 || !TextUtils.isEmpty(warnBean.getDesc())) {
                if (warnBean.getStartHour() == -1 || warnBean.getEndHour() == -1) {
                    warnBean.setStartHour(4);
                    warnBean.setEndHour(10);
                }
            }
        }
    }

    public CityResultBean filterCities(Context context, DataBean<CityResultBean> bean) {
        CityResultBean cityResultBean = bean.getResult();
        List<CityInfo> tempList = new ArrayList<>();
        if (cityResultBean != null && cityResultBean.getPlace() != null && !cityResultBean.getPlace().isEmpty()) {
            for (CityInfo city : cityResultBean.getPlace()) {
                if (city == null) {
                    continue;
                }

                if (StringDecoder.decode("Vg==").equals(city.getPlaceType())) {
                    tempList.add(city);
                }
            }
        }
        if (cityResultBean != null) {
            cityResultBean.setPlace(tempList);
        }
        return cityResultBean;
    }


    public WeatherResultBean processResult(Context context, DataBean<WeatherResultBean> bean) {
        long weatherid = bean.getLogId();
        WeatherResultBean weatherResultBean = bean.getResult();
        weatherResultBean.setWeatherid(weatherid);
        WeatherBean weatherBean = weatherResultBean.getWeather();
        if (weatherBean != null) {
            weatherBean.setDailyDesc(WeatherUtils.getDailyDesc(context, weatherResultBean));
            weatherBean.setConvertCode(WeatherUtils.changeCode(weatherResultBean, weatherBean.getCode()));
            int curHour = WeatherUtils.compareTimeZone(weatherResultBean.getUtc()).get(Calendar.HOUR_OF_DAY);
            fixTimeOut(weatherBean, true, curHour);
            fixWarn(weatherBean);
            fixForecast(weatherBean);
        }
        return weatherResultBean;
    }


    public final void fixForecast(WeatherBean weatherBean) {
        List<ForecastBean> forecastBeanList = weatherBean.getForecast();
        if (forecastBeanList == null || forecastBeanList.isEmpty()) {
            return;
        }
        for (ForecastBean forecastBean : forecastBeanList) {
            if (forecastBean.getMax() == -1000 || forecastBean.getMax() == 0) {
                forecastBean.setMax(weatherBean.getMax());
            }
            if (forecastBean.getMin() == -1000 || forecastBean.getMin() == 0) {
                forecastBean.setMin(weatherBean.getMin());
            }
        }

    }

    // Hours before the current one are marked -1, the current hour 0 and later hours 1.
    public final void fixTimeOut(WeatherBean weatherBean, boolean needTodayFlag, int curHour) {
        List<Hour24WthBean> hour24WthBeanList = weatherBean.getHour24_wth();
        if (hour24WthBeanList == null || hour24WthBeanList.size() == 0) {
            return;
        }
        for (Hour24WthBean hour24WthBean : hour24WthBeanList) {
            if (hour24WthBean == null) {
                continue;
            }
            if (needTodayFlag && (curHour > hour24WthBean.getHour() || curHour < hour24WthBean.getHour())) {
                hour24WthBean.setIsTimeOut(-1);
            } else {
                if (curHour == hour24WthBean.getHour()) {
                    hour24WthBean.setIsTimeOut(0);
                } else {
                    hour24WthBean.setIsTimeOut(1);
                }
                needTodayFlag = false;
            }
        }
    }


    public void load(WeatherCallback callback,CityInfo city,BasicModel basicModel){

    }
}
