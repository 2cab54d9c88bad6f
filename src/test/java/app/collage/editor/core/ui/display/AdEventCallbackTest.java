package app.collage.editor.core.ui.display;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import ads.model.NativeAdBean;
import app.core.main.module.core.cache.ActivityOwner;
import app.nativead.ui.AdConfigManager;
import app.nativead.ui.ResourceCache;
import cn.selvorix.R;
import sugar.ExceptionLayout;

/** A collage page: it asks its host for its photos when it first shows, then shows them in its grid. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdEventCallbackTest {

    @Before
    public void setUp() {
        // the ad config's start step, as the app runs it: the list ads read their placement ids through it
        ActivityOwner.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        ResourceCache.cache.clear();
        AdConfigManager.getInstance().setAdSource(null);
    }

    @Test
    public void thePageLoadsItsPhotosFromTheHostAndShowsThemInTheGrid() {
        Host host = new Host();
        AdEventCallback page = new AdEventCallback();
        Bundle args = new Bundle();
        args.putInt("index_id", 2);
        page.setArguments(args);
        page.setChildListener(host);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(List.of(2), host.loaded);
        ExceptionLayout state = page.getView().findViewById(R.id.resource_exception_layout);
        assertEquals(ExceptionLayout.State.LOADING, state.getCurrentState());

        host.photos = 5;
        page.onLoadResult(0, 5);
        assertEquals(ExceptionLayout.State.DATA, state.getCurrentState());
        RecyclerView grid = page.getView().findViewById(R.id.recyclerView);
        assertEquals(5, grid.getAdapter().getItemCount());
        assertEquals(1, page.layoutManager.getSpanSizeLookup().getSpanSize(0));
    }

    static final class Host implements AppContext {
        final List<Integer> loaded = new ArrayList<>();
        int photos;

        @Override
        public void load(int pageIndex) {
            loaded.add(pageIndex);
        }

        @Override
        public int getChildCount(int pageIndex) {
            return photos;
        }

        @Override
        public int getChildViewType(int pageIndex, int childIndex) {
            return 0;
        }

        @Override
        public RecyclerView.ViewHolder createChild(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) {
            };
        }

        @Override
        public void bindChild(int pageIndex, int childIndex, RecyclerView.ViewHolder holder) {
        }

        @Override
        public void onChildClick(int pageIndex, int childIndex) {
        }

        @Override
        public void addNativeAd(int pageIndex, int childIndex, NativeAdBean nativeAd) {
        }

        @Override
        public void updateNativeAd(int pageIndex, int childIndex, NativeAdBean nativeAd, boolean preview) {
        }

        @Override
        public void onPageRemoved(int pageIndex) {
        }
    }
}
