package app.studio.base.core.editor.tab.resource;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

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
import sugar.ExceptionLayout;

/** The store's material page: its first showing asks for page 1, the list's states show on it, reload and the filter ask again. */
@RunWith(RobolectricTestRunner.class)
public class TabResourceFragmentTest {

    @Test
    public void thePageAsksForItsListAndShowsItsStatesAndTheFilterAsksFromItsPage() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<Integer> pages = new ArrayList<>();
        TabResourceRecyclerViewAdapter list = new TabResourceRecyclerViewAdapter(3, "hats", false);
        list.setCallback(new CallbackHolo() {
            public void onAssetClick(String filterType, String assetId) { }
            public void onDownload(int tabIndex, String downloadType, AppContext item) { }
            public void onApply(int tabIndex, String downloadType, AppContext item) { }
            public void onPageRequest(int tabIndex, int page) { pages.add(page); }
        });
        TabResourceFragment page = new TabResourceFragment();
        Bundle args = new Bundle();
        args.putInt("classify_type", 2);
        page.setArguments(args);
        page.bindAdapter(true, list);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        ShadowLooper.idleMainLooper();

        assertEquals(Collections.singletonList(1), pages);
        assertEquals(ExceptionLayout.State.LOADING, page.loadState);
        list.showNoNetwork();
        assertEquals(ExceptionLayout.State.NO_NET, page.loadState);
        page.onReload();
        assertEquals(2, pages.size());
        list.setItems(Collections.singletonList(new AppContext("a1", false)), true);
        assertEquals(ExceptionLayout.State.DATA, page.loadState);

        page.onFilterChanged(4, 20, "cat", null);
        page.loadData();
        assertEquals(Integer.valueOf(4), pages.get(2));
    }
}
