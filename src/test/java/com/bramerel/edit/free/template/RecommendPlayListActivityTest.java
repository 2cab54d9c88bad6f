package com.bramerel.edit.free.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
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
import org.robolectric.android.controller.ActivityController;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import app.feature.template.data.source.recommend.RecommendRepository;
import sugar.RouterActivity;

@RunWith(RobolectricTestRunner.class)
public class RecommendPlayListActivityTest {
    private HttpServer server;
    private int status = 200;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/recommend", exchange -> {
            byte[] body = ("{\"data\":[{\"bannerActivityId\":7,\"title\":\"Old photo\",\"bannerUrl\":\"\",\"operationType\":1,\"link\":\"xapplink://cn.selvorix/template_detail?id=7\"},"
                    + "{\"bannerActivityId\":8,\"title\":\"Cartoon\",\"bannerUrl\":\"\",\"operationType\":1,\"link\":\"xapplink://cn.selvorix/template_detail?id=8\"}]}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(body); }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void pointAtServer(String url) {
        RuntimeEnvironment.getApplication().getSharedPreferences(RecommendRepository.PREFS, Context.MODE_PRIVATE)
                .edit().putString(RecommendRepository.KEY_SERVER, url).commit();
    }

    private RecommendPlayListActivity open() throws InterruptedException {
        ActivityController<RecommendPlayListActivity> controller = Robolectric.buildActivity(RecommendPlayListActivity.class).setup();
        RecommendPlayListActivity activity = controller.get();
        for (int i = 0; i < 500 && activity.isLoading; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void showsThePlaysAndACardOpensItsPlay() throws Exception {
        pointAtServer("http://127.0.0.1:" + server.getAddress().getPort() + "/recommend");
        RecommendPlayListActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llRefresh).getVisibility());
        assertEquals(3, list.getAdapter().getItemCount()); // two plays and the footer
        assertEquals(1, list.getAdapter().getItemViewType(2));

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertNotNull(next); // the card's deep link, through the route table
        assertEquals(RouterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("xapplink://cn.selvorix/template_detail?id=8", next.getDataString());
    }

    @Test
    public void aFailedLoadShowsRefreshAndTheNextOpeningUsesTheKeptList() throws Exception {
        pointAtServer("http://127.0.0.1:" + server.getAddress().getPort() + "/recommend");
        open();
        status = 500;
        RecommendPlayListActivity again = open();
        RecyclerView list = again.findViewById(R.id.recyclerView);
        assertEquals(3, list.getAdapter().getItemCount()); // kept from the first load, no fetch

        status = 500;
        again.findViewById(R.id.tvRefresh).performClick();
        for (int i = 0; i < 500 && (i == 0 || again.isLoading); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, again.findViewById(R.id.llRefresh).getVisibility());
        assertEquals(View.GONE, list.getVisibility());
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
