package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.R;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;

import app.filter.category.FilterCategoryAdapter;
import app.cache7.PhotoManager;
import app.gallery.ui.picker.select.SelectConfig;
import app.net.BaseRequestBody;
import app.cartoon.filter.download.FilterCache;
import app.camera.util.TimeThrottle;
import app.link.route.deeplink.activity.DeepLinkRouter;

/** The filter_category_list link: the category list from the material server, a category opens the picker, the pick opens the editor with that filter group. */
@RunWith(RobolectricTestRunner.class)
public class FilterCategoryActivityTest {
    private HttpServer server;
    private String body;
    private String asked;
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        FilterCache.classifyMap.clear();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cut/v3/filter/list", exchange -> {
            asked = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(bytes); }
        });
        server.start();
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopServer() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.stop(0);
    }

    private FilterCategoryActivity open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/filter_category_list"));
        assertEquals(FilterCategoryActivity.class.getName(), DeepLinkRouter.INSTANCE.route(app, link).getComponent().getClassName());
        FilterCategoryActivity activity = Robolectric.buildActivity(FilterCategoryActivity.class, link).setup().get();
        LoadingProgressView progress = activity.findViewById(R.id.circleProgressBar);
        for (int i = 0; i < 500 && progress.isLoading(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return activity;
    }

    @Test
    public void categoryOpensThePickerAndThePickOpensTheEditorWithItsFilterGroup() throws Exception {
        body = "{\"code\":0,\"data\":{\"classifyList\":[{\"classifyId\":3,\"classifyName\":\"Film\",\"classifyDesc\":\"Grain\","
                + "\"classifyIcon\":\"\",\"classifyBanner\":\"\",\"filters\":[{},{}]},{\"classifyId\":4,\"classifyName\":\"Food\",\"filters\":[]}]}}";
        FilterCategoryActivity activity = open();
        assertTrue(asked.contains("name=\"type\"") && asked.contains("\r\n\r\n1\r\n"));
        FilterCategoryAdapter adapter = activity.getAdapter();
        assertEquals(2, adapter.getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivGo).getVisibility());

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        View first = list.getChildAt(0);
        assertEquals("Film(2)", ((android.widget.TextView) first.findViewById(cn.selvorix.R.id.b3d)).getText().toString());
        TimeThrottle.lastThrottledTime = 0L; // an earlier click must not swallow this one
        first.findViewById(cn.selvorix.R.id.b3v).performClick();

        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaSelectActivity.class.getName(), picker.getComponent().getClassName());
        SelectConfig config = PhotoManager.INSTANCE.getSelected().get(PhotoManager.INSTANCE.getSelected().size() - 1).getConfig();
        assertEquals(10004, config.getRequestCode());

        // a campaign user's pick goes to the full editor (others get SnapEditActivity, see SnapEditActivityTest)
        app.ad.splash.UserAttribution.INSTANCE.save(activity, app.ad.splash.UserAttribution.UserAttr.UNNATURAL);
        config.getResultListener().onResult(activity, Collections.singletonList("/sdcard/a.jpg"), 1, false);
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("sugar.PhotoEditActivity", editor.getComponent().getClassName());
        assertEquals("/sdcard/a.jpg", editor.getStringExtra("image_path"));
        assertEquals("Film", editor.getStringExtra("extra_operation"));
    }

    @Test
    public void aFailedRequestShowsTheReloadButtonAndNoGoButton() throws Exception {
        status = 500;
        body = "{\"code\":500,\"msg\":\"server error\"}";
        FilterCategoryActivity activity = open();
        assertNotNull(asked);
        assertEquals(0, activity.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llRefresh).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.refreshLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.ivGo).getVisibility());
    }
}
