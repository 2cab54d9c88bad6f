package app.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import sugar.OverlayActivity;

@RunWith(RobolectricTestRunner.class)
public class OverlayLauncherTest {

    @Test
    public void launchOpensTheOverlayPageWithTheOverlay() {
        Application app = RuntimeEnvironment.getApplication();
        OverlayInfo info = new OverlayInfo("title", "content", null, null, "10:00", null, false);

        OverlayLauncher.launch(app, info, "1");

        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(OverlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("title", ((OverlayInfo) started.getParcelableExtra("key_overlay")).getTitle());
        assertEquals("1", started.getStringExtra("key_show_on_install_day"));
        assertNotNull(Robolectric.buildActivity(OverlayActivity.class, started).setup().get());
    }
}
