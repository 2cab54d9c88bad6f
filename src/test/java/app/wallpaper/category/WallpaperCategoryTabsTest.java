package app.wallpaper.category;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

import app.analytics3.AppUtils;
import app.wallpaper.category.model.data.AppConfig;

/** The wallpaper category tabs: the selected tab's colour in each style, and a click hands on its position. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperCategoryTabsTest {

    final Application app = RuntimeEnvironment.getApplication();

    private AdManager bind(AdEventCallback tabs, int position) {
        RecyclerView parent = new RecyclerView(app);
        parent.setLayoutManager(new LinearLayoutManager(app));
        AdManager holder = (AdManager) tabs.onCreateViewHolder(parent, 0);
        tabs.onBindViewHolder(holder, position);
        return holder;
    }

    @Test
    public void selectedTabTakesTheStyleColourAndClickHandsOnItsPosition() {
        AppUtils.setContext(app);
        AdEventCallback tabs = new AdEventCallback(Arrays.asList(new AppConfig("a", true), new AppConfig("b", false)), false);
        TextView selected = bind(tabs, 0).tvDesc;
        assertEquals("a", selected.getText().toString());
        assertEquals(app.getColor(cn.selvorix.R.color.colorPrimary), selected.getCurrentTextColor());
        assertEquals(app.getColor(cn.selvorix.R.color.color_1C190E), bind(tabs, 1).tvDesc.getCurrentTextColor());

        AdEventCallback staticTabs = new AdEventCallback(Arrays.asList(new AppConfig("a", true)), true);
        assertEquals(app.getColor(cn.selvorix.R.color.color_FF53B5), bind(staticTabs, 0).tvDesc.getCurrentTextColor());

        int[] clicked = {-1};
        tabs.setListener((position, tagName) -> clicked[0] = position);
        bind(tabs, 1).itemView.performClick();
        assertEquals(1, clicked[0]);
    }
}
