package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.about.AboutFragment;
import app.about.BannerFragment;
import app.about.GalleryFragment;
import app.about.ImageStore;
import app.about.IntentLauncher;
import app.about.ServiceRegistry;
import app.about.ViewIds;
import app3.ads.core.manager.config.ConfigList;
import selvorix.LaunchState;

/** The about pages: MainTabActivity's tabs, the about tab's entry to InfoActivity. */
@RunWith(RobolectricTestRunner.class)
public class MainTabActivityTest {

    @Before
    public void setUp() {
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
        // the page registers the store itself; its works are the ad manager's config list
        ConfigList.INSTANCE.getList().addAll(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"));
    }

    @After
    public void tearDown() {
        ServiceRegistry.INSTANCE.getServices().remove(ImageStore.class);
        ConfigList.INSTANCE.getList().clear();
    }

    private MainTabActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IntentLauncher.INSTANCE.launch(host, null);
        Intent started = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(MainTabActivity.class, started).setup().get();
    }

    private Fragment shown(MainTabActivity page) {
        ShadowLooper.idleMainLooper();
        return page.getSupportFragmentManager().findFragmentById(ViewIds.container);
    }

    @Test
    public void aboutTabOpensTheInfoPage() {
        MainTabActivity page = open();
        assertTrue(shown(page) instanceof BannerFragment);
        assertTrue(page.getBinding().btn1.isSelected());

        page.getBinding().btn3.performClick();
        assertTrue(shown(page) instanceof AboutFragment);
        assertTrue(page.getBinding().btn3.isSelected());
        assertFalse(page.getBinding().btn1.isSelected());

        page.findViewById(ViewIds.about_btn).performClick();
        Intent info = shadowOf(page).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());
        InfoActivity about = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        String name = about.getString(cn.selvorix.R.string.app_name);
        assertEquals(name, about.binding.appName.getText().toString());
        assertEquals(name, about.binding.toolbar.getTitle().toString());
        assertTrue(about.binding.copyright.getText().toString().contains(name));
        about.binding.toolbar.findViewById(com.qmuiteam.qmui.R.id.qmui_topbar_item_left_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void galleryTabListsTheStoresWorks() {
        MainTabActivity page = open();
        page.getBinding().btn2.performClick();
        assertTrue(shown(page) instanceof GalleryFragment);
        RecyclerView works = page.findViewById(cn.selvorix.R.id.my_works);
        assertEquals(2, works.getAdapter().getItemCount());
    }
}
