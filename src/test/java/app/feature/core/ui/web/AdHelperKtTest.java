package app.feature.core.ui.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The web page fragment's browser callback: an Instagram profile link opens in Instagram, other links stay in the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdHelperKtTest {

    @Test
    public void anInstagramProfileLinkOpensInInstagramAndOtherLinksStayInThePage() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdHelperKt page = new AdHelperKt();
        AdHelperKt.AppContext client = page.new AppContext(activity, "https://example.com/");
        WebView web = new WebView(activity);

        assertTrue(client.shouldOverrideUrlLoading(web, "https://www.instagram.com/someone"));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.instagram.android", opened.getPackage());
        assertEquals("https://instagram.com/_u/someone", opened.getDataString());

        assertFalse(client.shouldOverrideUrlLoading(web, "https://example.com/next"));
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
