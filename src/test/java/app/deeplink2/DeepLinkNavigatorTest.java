package app.deeplink2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.media.deeplink.DeepLinkHandler;
import selvorix.DeepLinkRouter;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkNavigatorTest {
    /** Records what the navigator hands on; knows only the takephoto route. */
    static final class Recorder implements DeepLinkHandler {
        final List<String> opened = new ArrayList<>();
        String type;
        int requestCode;
        boolean newTask = true;

        @Override public Uri buildUri(String path) { return Uri.parse("xapplink://cn.selvorix/" + path); }

        @Override public boolean canHandle(String deepLink) { return deepLink.contains("/takephoto"); }

        @Override public boolean open(Context context, String deepLink, int requestCode, String type, boolean newTask) {
            opened.add(deepLink);
            this.type = type;
            this.requestCode = requestCode;
            this.newTask = newTask;
            return true;
        }
    }

    @After
    public void tearDown() {
        DeepLinkNavigator.setNavObject(null);
    }

    @Test
    public void otherAppIdsAreRewrittenOntoTheMainOne() {
        DeepLinkNavigator.Companion nav = DeepLinkNavigator.Companion;
        assertEquals("org.sample.main://takephoto", nav.rewriteDeepLink("org.sample.beta://takephoto"));
        assertEquals("org.sample.main.lite/x", nav.rewriteDeepLink("org.sample.main.lite/x"));
        assertEquals("org.sample.main://a", nav.rewriteDeepLink("org.sample.epsilon.lite://a"));
        assertEquals("xapplink://cn.selvorix/home", nav.rewriteDeepLink("xapplink://cn.selvorix/home"));
        assertEquals("  ", nav.rewriteDeepLink("  "));
    }

    @Test
    public void appLinksGoThroughTheRegisteredHandler() {
        Recorder handler = new Recorder();
        DeepLinkNavigator.Companion.init(handler);
        Context context = RuntimeEnvironment.getApplication();

        assertTrue(DeepLinkRouter.open("org.sample.gamma://x/takephoto?from=bar", context, "bar"));
        assertEquals("org.sample.main://x/takephoto?from=bar", handler.opened.get(0));
        assertEquals("bar", handler.type);
        assertEquals(-1, handler.requestCode);
        assertFalse(handler.newTask);

        // a link no route knows is refused and opens nothing
        assertFalse(DeepLinkRouter.open("xapplink://cn.selvorix/nowhere", context, "bar"));
        assertEquals(1, handler.opened.size());
        assertEquals("/takephoto?from=bar", DeepLinkNavigator.Companion.stripQuery("xapplink://cn.selvorix/takephoto?from=bar"));
        assertEquals("xapplink://cn.selvorix/nowhere", DeepLinkNavigator.Companion.stripQuery("xapplink://cn.selvorix/nowhere"));
    }
}
