package sugar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.content.server.ContentServer;
import app.feed.template.list.TemplateFeedTest;
import app.paging.LoadState;

/** The "more templates" page: the content server's template list, page after page by update time. */
@RunWith(RobolectricTestRunner.class)
public class TemplateListActivityTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = TemplateFeedTest.startServer();
    }

    @After
    public void tearDown() {
        server.close();
    }

    private static TemplateListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TemplateListActivity.class)
                .putExtra("extra_title", "More templates");
        return Robolectric.buildActivity(TemplateListActivity.class, intent).setup().get();
    }

    @Test
    public void listsTheServersTemplatesPageByPageAndATapOpensItsDetail() throws Exception {
        TemplateListActivity page = open();
        assertEquals("More templates", ((CommonTitleBar) page.findViewById(com.filter.camera.lite.R.id.title_bar)).titleView.getText().toString());
        // the first page, then the next one (after the first page's last update time) as the list's end comes into view
        TemplateFeedTest.await(() -> page.adapter.getItems().size() == 3 && page.adapter.getLoadState() == LoadState.NO_DATA);
        assertEquals("/template/list?updateTime=0", server.requests().get(0));
        assertEquals("/template/list?updateTime=2", server.requests().get(1));
        ExceptionLayout state = page.findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        assertEquals(ExceptionLayout.State.DATA, state.getCurrentState());

        RecyclerView list = page.findViewById(com.filter.camera.lite.R.id.rv_template_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("xapplink://cn.selvorix/template_detail?extra_id=102&selected=102&extra_title=Birthday", next.getDataString());
    }

    @Test
    public void aFailedFirstPageOffersAReloadThatFetchesItAgain() throws Exception {
        server.failNext(1);
        TemplateListActivity page = open();
        ExceptionLayout state = page.findViewById(com.filter.camera.lite.R.id.page_load_state_view);
        TemplateFeedTest.await(() -> state.getCurrentState() == ExceptionLayout.State.NO_NET);

        state.findViewById(cn.selvorix.R.id.tv_reload).performClick();
        TemplateFeedTest.await(() -> page.adapter.getItems().size() >= 2);
        assertEquals(ExceptionLayout.State.DATA, state.getCurrentState());
    }
}
