package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.widget.GridLayout;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;

import app.camera.util.TimeThrottle;
import sticker.share.ShareLauncher;
import cn.selvorix.R;

/** The share picker: opened on a saved picture, it lists the apps that take pictures and shares to the one tapped. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SharePickActivityTest {

    @Before
    public void setUp() {
        TimeThrottle.lastThrottledTime = 0L;
    }

    @Test
    public void pickedAppGetsThePicture() throws Exception {
        Application app = (Application) org.robolectric.RuntimeEnvironment.getApplication();
        ResolveInfo target = new ResolveInfo();
        target.activityInfo = new ActivityInfo();
        target.activityInfo.packageName = "com.example.gallery";
        target.activityInfo.name = "com.example.gallery.ShareActivity";
        target.nonLocalizedLabel = "Gallery";
        Intent send = new Intent(Intent.ACTION_SEND).addCategory(Intent.CATEGORY_DEFAULT).setType("image/*");
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(send, target);
        File picture = new File(app.getCacheDir(), "saved.jpg");
        assertTrue(picture.createNewFile());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ArrayList<String> paths = new ArrayList<>();
        paths.add(picture.getAbsolutePath());
        ShareLauncher.startSharePicker(host, paths, true, null, 7);
        Intent started = shadowOf(host).getNextStartedActivityForResult().intent;
        SharePickActivity picker = Robolectric.buildActivity(SharePickActivity.class, started).setup().get();

        GridLayout grid = picker.findViewById(R.id.gridLayout);
        assertEquals(1, grid.getChildCount());
        assertEquals("Gallery", ((TextView) grid.getChildAt(0).findViewById(R.id.appName)).getText().toString());

        grid.getChildAt(0).findViewById(R.id.item_root).performClick();
        Intent shared = shadowOf(picker).getNextStartedActivity();
        assertEquals("com.example.gallery.ShareActivity", shared.getComponent().getClassName());
        assertEquals(Intent.ACTION_SEND, shared.getAction());
        assertTrue(shared.getParcelableExtra(Intent.EXTRA_STREAM).toString().endsWith("saved.jpg"));
        assertTrue(picker.isFinishing());
    }

    @Test
    public void openedWithoutPicturesClosesWithItsMessage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Intent intent = new Intent(host, SharePickActivity.class).putExtra("text_to_show", "hello");
        SharePickActivity picker = Robolectric.buildActivity(SharePickActivity.class, intent).setup().get();

        assertTrue(picker.isFinishing());
        assertEquals(picker.getString(R.string.error_msg_no_file_information),
                ShadowToast.getTextOfLatestToast());
    }
}
