package app.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.analytics3.AppUtils;
import app.config.cloud.AppConfig;
import app.ui.model.DownloadRecord;
import sugar.WatermarkSaveActivity;
import selvorix.LaunchState;
import sugar.SavedPageActivity;

/** Where a saved picture goes: the saved page, the watermark save page when the remote switch turns it off, nowhere without both paths. */
@RunWith(RobolectricTestRunner.class)
public class ShareLauncherTest {

    private final AppConfig.CloudApi before = AppConfig.cloudApi;

    @Before
    public void agreed() {
        LaunchState.INSTANCE.markPrivacyAgreed(RuntimeEnvironment.getApplication());
    }

    private static void remote(final String savedPage) {
        AppConfig.cloudApi = (new AppConfig.CloudApi() {
            @Override
            public void registerFileListener(AppUtils.CloudFileListener fileListener, String... fileNames) {
            }

            @Override
            public String getString(String fileName, String key, String defValue) {
                return "saved_page_enabled".equals(key) ? savedPage : defValue;
            }

            @Override
            public String getValue(String key, String defValue) {
                return getString("", key, defValue);
            }
        });
    }

    @After
    public void restoreRemoteConfig() {
        AppConfig.cloudApi = before;
    }

    @Test
    public void theRemoteSwitchChoosesTheSavedOrTheCompletePage() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLauncher.startPuzzleSimple(editor, "/saved.jpg", "/original.jpg", new DownloadRecord());
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("picture_count", 0));

        remote("0");
        ShareLauncher.startPuzzleSimple(editor, "/saved.jpg", "/original.jpg", new DownloadRecord());
        next = shadowOf(editor).getNextStartedActivity();
        assertEquals(WatermarkSaveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("/saved.jpg", next.getStringExtra("image_path"));
    }

    @Test
    public void withoutTheOriginalPictureNothingOpens() {
        Activity editor = Robolectric.buildActivity(Activity.class).setup().get();
        ShareLauncher.startPuzzleSimple(editor, "/saved.jpg", " ", new DownloadRecord());
        ShareLauncher.startPuzzleSimple(editor, null, "/original.jpg", new DownloadRecord());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }
}
