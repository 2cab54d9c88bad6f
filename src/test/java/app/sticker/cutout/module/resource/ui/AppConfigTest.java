package app.sticker.cutout.module.resource.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.cutout.edit.material.store.listener.CallbackHolo;
import app.download.ui.TabResourceRecyclerViewAdapter;
import app.sticker.store.AppContext;
import cn.selvorix.R;
import sugar.ExceptionLayout;

/** A sticker category's page in its pager: the grid of its list, and the list's loading states on the page. */
@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

    @Test
    public void thePagerShowsTheCategoryGridAndItsLoadStatesAndReloadAsksAgain() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<int[]> asked = new ArrayList<>();
        TabResourceRecyclerViewAdapter list = new TabResourceRecyclerViewAdapter(7, "hats", false);
        list.setCallback(new CallbackHolo() {
            public void onAssetClick(String filterType, String assetId) { }
            public void onDownload(int tabIndex, String downloadType, AppContext item) { }
            public void onApply(int tabIndex, String downloadType, AppContext item) { }
            public void onPageRequest(int tabIndex, int page) { asked.add(new int[]{tabIndex, page}); }
        });
        AppConfig page = AppConfig.newInstance();
        page.setAdapter(list);
        ViewPager pager = new ViewPager(activity);
        pager.setId(R.id.amk + 1);
        activity.setContentView(pager, new FrameLayout.LayoutParams(-1, -1));
        pager.setAdapter(new AdEventCallback(activity.getSupportFragmentManager(), Collections.singletonList(page)));
        ShadowLooper.idleMainLooper();

        RecyclerView grid = page.getView().findViewById(R.id.amk);
        assertSame(list, grid.getAdapter());
        list.refresh();
        assertEquals(ExceptionLayout.State.LOADING, page.exceptionLayout.getCurrentState());
        list.showNoNetwork();
        assertEquals(ExceptionLayout.State.NO_NET, page.exceptionLayout.getCurrentState());
        page.exceptionLayout.reloadListener.onReload();
        assertEquals(2, asked.size());
        assertEquals(7, asked.get(1)[0]);
        assertEquals(1, asked.get(1)[1]);
        list.setItems(Collections.emptyList(), false);
        assertEquals(ExceptionLayout.State.EMPTY, page.exceptionLayout.getCurrentState());
    }
}
