package app.cutout.template;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.LayoutInflater;

import androidx.recyclerview.widget.RecyclerView;

import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.content.server.ContentServer;
import app.feed.template.list.TemplateFeedTest;
import app.reader.ui.pager.TemplatePageCallback;
import app.resource.core.template.storage.local.AppConfig;
import app.ui.model.DownloadRecord;
import app.ui.template.adapter.TemplateAdapter;
import cn.selvorix.R;

/** The template page panel driven as its mode drives it (its host, the cutout modes' AdContainer, is out): the opened template's collection from the content server, a pick handed on. */
@RunWith(RobolectricTestRunner.class)
public class CutoutTemplatePageTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        app.base.core.feature.util.Album.lastTime = Long.MIN_VALUE / 2; // the tap guard: no tap yet
        server = TemplateFeedTest.startServer()
                .addTemplate("201", "Head A", "4", "", "")
                .addTemplate("202", "Head B", "4", "", "");
    }

    @After
    public void tearDown() {
        server.close();
    }

    @Test
    public void thePanelListsTheTemplatesCollectionWithTheOpenedOneMarkedAndHandsOnAPick() throws Exception {
        List<String> calls = new ArrayList<>();
        List<ResourceInfo> picked = new ArrayList<>();
        CutoutTemplatePage panel = new CutoutTemplatePage();
        panel.setOperation(new TemplatePageCallback() {
            public void onShow() { calls.add("show"); }
            public void onCancel() { calls.add("cancel"); }
            public void setSelection(ResourceInfo template) { picked.add(template); }
        });
        DownloadRecord record = new DownloadRecord();
        record.id = "201";
        panel.setParentPanel(record);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(panel.createView(LayoutInflater.from(activity)));

        RecyclerView list = panel.rootView.findViewById(R.id.ami);
        TemplateAdapter adapter = (TemplateAdapter) list.getAdapter();
        TemplateFeedTest.await(() -> adapter.getItemCount() == 2);
        assertEquals("202", adapter.getItems().get(1).getId());
        assertEquals(0, adapter.getCurrentIndex());

        TemplateFeedTest.await(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, picked.size());
        assertEquals("202", picked.get(0).getId());
        assertEquals(AppConfig.resolvePath("202"), picked.get(0).getLocalPath());
        assertEquals("202", panel.selectedTemplateId);
        assertTrue(server.requests().contains("/template/detail?id=201"));

        panel.rootView.findViewById(R.id.amw).performClick();
        assertEquals(List.of("show", "cancel"), calls);
    }
}
