package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstagramUtilsTest {

    @Test
    public void onlyInstagramAccountLinksGiveAUsername() {
        assertEquals("selvorix", InstagramUtils.parseUsername("https://instagram.com/_u/selvorix"));
        assertEquals("selvorix", InstagramUtils.parseUsername("https://www.instagram.com/selvorix"));
        assertNull(InstagramUtils.parseUsername("https://example.com/selvorix"));
        assertNull(InstagramUtils.parseUsername(""));
    }

    @Test
    public void openingAProfileAsksTheInstagramApp() {
        Application app = RuntimeEnvironment.getApplication();
        InstagramUtils.openInstagram(app, "selvorix");
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals("com.instagram.android", started.getPackage());
        assertEquals("https://instagram.com/_u/selvorix", started.getDataString());
    }
}
