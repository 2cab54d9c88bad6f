package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.ads.nativefeed.ImageShareData;
import app.cache7.PhotoManager;
import app.deeplink2.DeepLinkNavigator;
import app.gallery.ui.picker.select.SelectConfig;
import app.link.route.deeplink.activity.DeepLinkRouter;

/** In-app links go through the route table: RouterActivity takes them and opens the screen each route names, with its arguments. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RouterActivityTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PhotoManager.INSTANCE.getSelected().clear();
        // as the app's start does (CameraApp)
        DeepLinkNavigator.Companion.init(DeepLinkRouter.INSTANCE.createHandler());
    }

    @After
    public void tearDown() {
        DeepLinkNavigator.setNavObject(null);
        PhotoManager.INSTANCE.getSelected().clear();
    }

    /** The app hands [link] on as the program does (selvorix.DeepLinkRouter), and RouterActivity routes it. */
    private Intent route(String link) {
        selvorix.DeepLinkRouter.open(link, app, "home");
        Intent toRouter = shadowOf(app).getNextStartedActivity();
        assertEquals(RouterActivity.class.getName(), toRouter.getComponent().getClassName());
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, toRouter).setup().get();
        assertTrue(router.isFinishing());
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void collageLinkOpensThePickerWithTheCollageConfig() {
        ResolveInfo info = app.getPackageManager().resolveActivity(
                new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/collage")), 0);
        assertEquals(RouterActivity.class.getName(), info.activityInfo.name);

        Intent next = route("xapplink://cn.selvorix/collage");
        assertEquals(MediaSelectActivity.class.getName(), next.getComponent().getClassName());
        SelectConfig config = PhotoManager.INSTANCE.getCurrent().config;
        assertTrue(config.getPickerCallback() instanceof ImageShareData);
        assertTrue(config.isMultiple());
        assertEquals(9, config.getMaxCount());
    }

    @Test
    public void routeArgumentsReachTheScreenAsExtras() {
        Intent next = route("xapplink://cn.selvorix/template_detail?id=12&category=3");
        assertEquals(TemplateDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("12", next.getStringExtra("id"));
        assertEquals("3", next.getStringExtra("category"));
        assertEquals("home", next.getStringExtra("form_source"));
    }

    @Test
    public void unknownRouteOpensNothing() {
        // the app's hand-off refuses it ...
        assertFalse(selvorix.DeepLinkRouter.open("xapplink://cn.selvorix/nowhere", app, "home"));
        assertNull(shadowOf(app).getNextStartedActivity());
        // ... and a link that reaches RouterActivity anyway ends there
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("xapplink://cn.selvorix/nowhere"));
        RouterActivity router = Robolectric.buildActivity(RouterActivity.class, link).setup().get();
        assertTrue(router.isFinishing());
        assertNull(shadowOf(router).getNextStartedActivity());
    }
}
