package app.cutout.tabs;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import app.content.server.ContentServer;
import app.feed.template.list.TemplateFeedTest;
import app.sticker.cutout.ui.StickerPickerFragmentTest;
import app.sticker.store.AppContext;
import cn.selvorix.R;

/** The sticker store panel driven as its host drives it (nothing opens it): the sticker categories from the content server as store pages, a tapped sticker downloaded and handed on, OK and close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutoutTabFragmentTest {
    private ContentServer server;

    @Before
    public void setUp() throws Exception {
        server = StickerPickerFragmentTest.startServer();
    }

    @After
    public void tearDown() {
        StickerPickerFragmentTest.stopServer(server);
    }

    @Test
    public void aTappedStickerIsDownloadedAndHandedToTheHost() throws Exception {
        List<String> calls = new ArrayList<>();
        List<AppContext> applied = new ArrayList<>();
        CutoutTabFragment panel = new CutoutTabFragment(4);
        panel.setOperation(StickerPickerFragmentTest.host(calls, applied));
        panel.setEffectParams(StickerPickerFragmentTest.stickerParams());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setContentView(panel.createView(LayoutInflater.from(activity)));

        TemplateFeedTest.await(() -> {
            RecyclerView grid = panel.rootView.findViewById(R.id.recyclerView);
            return grid != null && grid.getChildCount() == 1;
        });
        // one category: its store page, no tabs
        assertEquals(View.GONE, panel.rootView.findViewById(R.id.arp).getVisibility());
        StickerPickerFragmentTest.tapFirstStickerAndAwait(panel.rootView, applied);

        panel.rootView.findViewById(R.id.amw).performClick();
        panel.rootView.findViewById(R.id.jc).performClick();
        assertEquals(List.of("attached4", "ok", "close"), calls);
    }
}
