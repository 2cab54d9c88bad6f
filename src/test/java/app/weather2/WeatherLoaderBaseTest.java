package app.weather2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.weathersdk.IWeatherCallBack;
import com.weathersdk.ServerException;
import com.weathersdk.weather.dao.helper.DaoHelper;
import com.weathersdk.weather.domain.model.BasicModel;
import com.weathersdk.weather.domain.model.city.CityInfo;
import com.weathersdk.weather.domain.model.weather.WeatherBean;
import com.weathersdk.weather.domain.model.weather.WeatherResultBean;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.net.BaseRequestBody;

/** The weather request: the server's answer is fixed up, stored and handed on; a failed request hands on the stored one. */
@RunWith(RobolectricTestRunner.class)
public class WeatherLoaderBaseTest {
    private static final String ANSWER = "{\"data\":{\"logId\":7,\"result\":{\"utc\":8,\"weather\":{\"code\":3,\"max\":20,"
            + "\"min\":10,\"warn\":{\"code\":1,\"desc\":\"wind\"},\"forecast\":[{\"max\":-1000,\"min\":5}],"
            + "\"hour24_wth\":[{\"hour\":0}]}}}}";
    private HttpServer server;

    @After
    public void tearDown() {
        if (server != null) server.stop(0);
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
    }

    private Object load(Context context, CityInfo city) throws InterruptedException {
        AtomicReference<Object> answer = new AtomicReference<>();
        WeatherLoaderBase.getInstance().loadRemote(context, new IWeatherCallBack.IWeatherInfo() {
            @Override public void onSuccess(WeatherResultBean result) { answer.set(result == null ? "none" : result); }
            @Override public void onFailure(ServerException exception) { answer.set(exception); }
        }, city, new BasicModel("client"));
        for (int i = 0; i < 500 && answer.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer.get();
    }

    @Test
    public void theAnswerIsFixedUpStoredAndHandedOnAndAFailedRequestFallsBackToTheStoredWeather() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ANSWER.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
        CityInfo city = new CityInfo();
        city.setCityId(101);

        WeatherResultBean result = (WeatherResultBean) load(context, city);
        assertEquals(7, result.getWeatherid());
        WeatherBean weather = result.getWeather();
        // a forecast day without its highest temperature takes the day's; a warning without hours shows 4 to 10
        assertEquals(20, weather.getForecast().get(0).getMax());
        assertEquals(5, weather.getForecast().get(0).getMin());
        assertEquals(4, weather.getWarn().getStartHour());
        assertEquals(10, weather.getWarn().getEndHour());
        for (int i = 0; i < 500 && DaoHelper.getInstance(context).returnQueryDataByCity(city) == null; i++) Thread.sleep(10);

        // the server is gone: the stored weather of the city answers; a city with none stored gets nothing
        server.stop(0);
        server = null;
        assertEquals(7, ((WeatherResultBean) load(context, city)).getWeatherid());
        CityInfo other = new CityInfo();
        other.setCityId(202);
        assertEquals("none", load(context, other));
        assertNull(DaoHelper.getInstance(context).returnQueryDataByCity(other));
    }
}
