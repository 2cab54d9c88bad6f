package app.ui.core.web.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.jsbridge.handler.callback.CountingInputStream;
import app.jsbridge.handler.callback.action.ShareHandler;
import app.link.route.deeplink.ConfigManager;
import app.share.dialog.ShareDialogFragment;
import app.web.WebAppContext.Request2;

import static org.robolectric.Shadows.shadowOf;

/** The VIP web page (created by no line of the app): its share hook is what the page's JS share calls. */
@RunWith(RobolectricTestRunner.class)
public class VipWebPageShareTest {

    @After
    public void reset() {
        CountingInputStream.INSTANCE.setShareApi(null);
        ConfigManager.loginChecker = null;
        ConfigManager.imageLoader = null;
        ConfigManager.defaultCallback = null;
    }

    @Test
    public void thePagesJsShareOpensTheShareDialogWithWhatThePageGave() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(new AdHelperKt(), "vip_web").commitNow();

        List<Request2> answers = new ArrayList<>();
        JSONObject share = new JSONObject("{\"share_content\":\"Join me\",\"share_url\":\"https://pages.example.invalid/invite\",\"share_title\":\"VIP\",\"share_des\":\"A year\"}");
        new ShareHandler().handle("share", share, answers::add);
        shadowOf(Looper.getMainLooper()).idle();

        ShareDialogFragment dialog = (ShareDialogFragment) activity.getSupportFragmentManager().findFragmentByTag("transmit");
        assertEquals("Join me", dialog.shareText);
        assertEquals("https://pages.example.invalid/invite", dialog.shareUrl);
        assertEquals("VIP", dialog.shareTitle);
        assertEquals("A year", dialog.shareDesc);
        assertNull(dialog.imagePath);
        assertTrue(dialog.isAdded());
        assertEquals(1, answers.size());
    }
}
