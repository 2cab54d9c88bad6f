package app.paging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseActivityTest {

    public static class Screen extends BaseActivity {
        @Override
        public int getLayoutResId() {
            return 0;
        }
    }

    public static class Page extends BaseFragment {
        @Override
        public void onInit(Bundle savedInstanceState) {
            super.onInit(savedInstanceState);
            setContentLayout(android.R.layout.simple_list_item_1);
        }
    }

    public static class LazyPage extends LazyFragment {
        int inits;

        @Override
        public void onLazyInit(Bundle savedInstanceState) {
            inits++;
            setContentView(android.R.layout.simple_list_item_1);
        }
    }

    @Test
    public void lazyPageLoadsOnlyWhenShown() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setId(View.generateViewId());
        host.setContentView(root);
        LazyPage page = new LazyPage();
        page.setUserVisibleHint(false);
        host.getSupportFragmentManager().beginTransaction().add(root.getId(), page).commitNow();
        assertEquals(0, page.inits);
        page.setUserVisibleHint(true);
        assertEquals(1, page.inits);
        assertTrue(page.getView().findViewById(android.R.id.text1) != null);
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(1, page.inits);
    }

    @Test
    public void resultOfTheNextStepClosesTheScreen() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.onActivityResult(9000, Activity.RESULT_OK, null);
        assertFalse(screen.isFinishing());
        screen.onActivityResult(9000, 9001, null);
        assertTrue(screen.isFinishing());

        Screen second = Robolectric.buildActivity(Screen.class).setup().get();
        second.onActivityResult(9000, 9002, null);
        assertTrue(second.isFinishing());
        assertEquals(9002, Shadows.shadowOf(second).getResultCode());
    }

    @Test
    public void fragmentInflatesTheLayoutItsHookNames() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(host);
        root.setId(View.generateViewId());
        host.setContentView(root);
        Page page = new Page();
        host.getSupportFragmentManager().beginTransaction().add(root.getId(), page).commitNow();
        assertTrue(page.getView().findViewById(android.R.id.text1) != null);
    }
}
