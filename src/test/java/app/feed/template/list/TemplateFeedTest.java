package app.feed.template.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import app.content.server.ContentServer;
import app.paging.LoadState;
import cn.selvorix.MainActivity;
import selvorix.HomeFragment;
import sugar.ExceptionLayout;

/** The main screen's Home tab: the template feed, read page by page from the content server. */
@RunWith(RobolectricTestRunner.class)
public class TemplateFeedTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = startServer();
    }

    /** Three templates served two a page, the app pointed at them and past its first-launch pages. */
    public static ContentServer startServer() throws Exception {
        ContentServer server = new ContentServer(2)
                .addTemplate("101", "Summer", "travel", "", "")
                .addTemplate("102", "Birthday", "party", "", "")
                .addTemplate("103", "Retro", "film", "", "");
        FeedPresenter.setServerUrl(RuntimeEnvironment.getApplication(), server.url());
        RuntimeEnvironment.getApplication().getSharedPreferences("launch_state", 0).edit()
                .putBoolean("intro_shown", true).putBoolean("privacy_agreed", true).putBoolean("options_shown", true).commit();
        return server;
    }

    @After
    public void tearDown() {
        server.close();
    }

    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    public static TemplateFeedFragment feedOf(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                return ((HomeFragment) f).getFeed();
            }
        }
        throw new AssertionError("no home page");
    }

    @Test
    public void homeTabShowsTheServersTemplatesAndACardOpensItsDetail() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TemplateFeedFragment feed = feedOf(main);
        assertNotNull(feed);
        // the first page, then the next one asked for as the list's end comes into view
        await(() -> feed.feedAdapter.getItems().size() == 3 && feed.feedAdapter.getLoadState() == LoadState.NO_DATA);
        assertEquals("/template/feed?page=0", server.requests().get(0));
        assertEquals("/template/feed?page=1", server.requests().get(1));
        assertEquals(View.GONE, feed.getView().findViewById(com.filter.camera.lite.R.id.page_load_state_view).getVisibility());

        RecyclerView list = feed.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Birthday", ((TextView) card.findViewById(cn.selvorix.R.id.tv_template_title)).getText().toString());
        card.performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals("xapplink://cn.selvorix/template_detail?extra_id=102&selected=102&extra_title=Birthday", next.getDataString());
    }

    @Test
    public void aFailedFirstLoadShowsNoNetworkAndReloadFetchesAgain() throws Exception {
        server.failNext(1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TemplateFeedFragment feed = feedOf(main);
        ExceptionLayout state = feed.getView().findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        await(() -> state.getCurrentState() == ExceptionLayout.State.NO_NET);
        assertEquals(View.VISIBLE, state.getVisibility());

        state.findViewById(cn.selvorix.R.id.tv_reload).performClick();
        await(() -> feed.feedAdapter.getItems().size() >= 2);
        assertEquals(ExceptionLayout.State.DATA, state.getCurrentState());
    }
}
