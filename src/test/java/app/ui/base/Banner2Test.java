package app.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import sugar.IapWebActivity;

@RunWith(RobolectricTestRunner.class)
public class Banner2Test {
    /** A promotion opens by its kind: a web page (0) in the app's web screen under its description; an unknown kind opens nothing. */
    @Test
    public void aPromotionOpensByItsKind() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        new Banner2(new JSONObject().put("operationType", 0).put("des", "Spring").put("link", "https://example.org/spring")).open(app, "mine");
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(IapWebActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("Spring", next.getStringExtra("extra_title"));
        assertEquals("https://example.org/spring", next.getStringExtra("extra_url"));

        shadowOf(app).clearNextStartedActivities();
        new Banner2(new JSONObject().put("operationType", 3).put("link", "https://example.org/spring")).open(app, "mine");
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
