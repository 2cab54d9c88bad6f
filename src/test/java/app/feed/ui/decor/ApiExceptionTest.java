package app.feed.ui.decor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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

import app.camera.util.TimeThrottle;
import app.content.server.ContentServer;
import app.core.main.module.core.cache.ActivityOwner;
import app.deeplink2.DeepLinkNavigator;
import app.link.route.deeplink.activity.DeepLinkRouter;
import app.feed.template.list.TemplateFeedTest;
import app.nativead.ui.AdConfigManager;
import app.paging.LoadState;
import sugar.ExceptionLayout;

/**
 * The other home feed fragment (ApiException on its presenter AdEventCallback): the content
 * server's templates page by page through the presenter's page loader, and a tapped card opens its detail. No line
 * of the app hosts it, so the test starts it on its own, as a tab's host would.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiExceptionTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        TimeThrottle.lastThrottledTime = 0L;
        // the in-app links' handler, as the application sets it up
        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
        server = TemplateFeedTest.startServer();
        // the ad config's source, as the program's start sets it once the privacy terms are agreed
        ActivityOwner.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.close();
        AdConfigManager.getInstance().setAdSource(null);
        TimeThrottle.lastThrottledTime = 0L;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    private static ApiException open(FragmentActivity activity) {
        ApiException page = new ApiException();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();
        return page;
    }

    @Test
    public void theServersTemplatesShowPageByPageAndACardOpensItsDetail() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiException page = open(activity);
        // the first page, then the next one asked for as the list's end comes into view
        await(() -> page.feedAdapter.getItems().size() == 3 && page.feedAdapter.getLoadState() == LoadState.NO_DATA);
        assertEquals("/template/feed?page=0", server.requests().get(0));
        assertEquals("/template/feed?page=1", server.requests().get(1));
        ExceptionLayout state = page.getView().findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        assertEquals(ExceptionLayout.State.DATA, state.getCurrentState());

        RecyclerView list = page.getRecyclerView();
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Birthday", ((TextView) card.findViewById(cn.selvorix.R.id.template_feed_title)).getText().toString());
        card.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("xapplink://cn.selvorix/template_detail?extra_id=102&extra_title=party&selected=102&strategy=party", next.getDataString());
    }

    @Test
    public void aFeedWhoseViewIsMadeAgainLoadsItsTemplatesAgain() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ApiException page = open(activity);
        await(() -> page.feedAdapter.getItems().size() == 3);
        // the fragment stays while its view goes and comes back, as in a pager or from the back stack
        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        await(() -> page.feedAdapter != null && page.feedAdapter.getItems().size() == 3);
    }

    @Test
    public void aFailedFirstLoadShowsNoNetworkAndReloadFetchesAgain() throws Exception {
        server.failNext(1);
        ApiException page = open(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        ExceptionLayout state = page.getView().findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        await(() -> state.getCurrentState() == ExceptionLayout.State.NO_NET);

        state.findViewById(cn.selvorix.R.id.tv_reload).performClick();
        await(() -> page.feedAdapter.getItems().size() == 3);
        assertEquals(ExceptionLayout.State.DATA, state.getCurrentState());
    }
}
