package app.card.ui.core.feed;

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
import app.net.BaseRequestBody;
import app.paging.LoadState;
import sugar.ExceptionLayout;

/**
 * The tag feed page (TemplateFeedFragment on TagTemplateFeedPresenter): the tag's templates from
 * the template server, and a tapped card opens its detail. No line of the app hosts the page, so the test
 * starts it on its own, as a tab's host would.
 */
@RunWith(RobolectricTestRunner.class)
public class TemplateFeedFragmentTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        TimeThrottle.lastThrottledTime = 0L;
        server = new ContentServer(20)
                .addTemplate("201", "Beach", "travel", "", "")
                .addTemplate("202", "Cake", "party", "", "");
        System.setProperty(BaseRequestBody.SERVER_PROPERTY, server.url());
    }

    @After
    public void tearDown() {
        System.clearProperty(BaseRequestBody.SERVER_PROPERTY);
        server.close();
        TimeThrottle.lastThrottledTime = 0L;
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theTagsTemplatesShowAndACardOpensItsDetail() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateFeedFragment page = new TemplateFeedFragment(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        await(() -> page.adapter != null && page.adapter.getItems().size() == 2 && page.adapter.getLoadState() == LoadState.NO_DATA);
        assertEquals("/template/feed?page=0&pageSize=20&tag=0", server.requests().get(0));
        ExceptionLayout state = page.getView().findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        assertEquals(ExceptionLayout.State.DATA, state.getCurrentState());

        RecyclerView list = page.getView().findViewById(com.filter.camera.lite.R.id.rv_template_feed);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        View card = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Cake", ((TextView) card.findViewById(cn.selvorix.R.id.tv_template_title)).getText().toString());
        card.performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getDataString(), next.getDataString().contains("template_detail?extra_id=202"));
    }

    @Test
    public void aRecreatedPageLoadsTheTagsTemplatesAgain() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TemplateFeedFragment page = new TemplateFeedFragment(0);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        await(() -> page.adapter != null && page.adapter.getItems().size() == 2);

        activity.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        await(() -> page.adapter != null && page.adapter.getItems().size() == 2 && page.adapter.getLoadState() == LoadState.NO_DATA);
    }
}
