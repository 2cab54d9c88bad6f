package cn.minomex.userguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileWriter;

import app.cache7.PhotoManager;
import app.common.lib.util.state.AppContext;
import app.gallery.ui.picker.select.SelectConfig;
import app.lib.base.common.entry.StringDecoder;
import app.sync.FileUtils;
import com.filter.camera.lite.R;
import sugar.MediaSelectActivity;

/** The newcomer guide's cutout page: "try" opens the photo picker for the cutout editor, back leaves the guide. */
@RunWith(RobolectricTestRunner.class)
public class GuideDialogTest {
    private File retain;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        retain = FileUtils.getFile(app, "retain");
        PhotoManager.INSTANCE.getSelected().clear();
    }

    @After
    public void tearDown() {
        retain.delete();
        PhotoManager.INSTANCE.getSelected().clear();
        AppContext.setFlag(false);
        AppContext.setCount(0);
    }

    @Test
    public void tryOpensThePhotoPickerWhoseShotGoesToTheCutoutEditor() {
        GuideDialog page = Robolectric.buildActivity(GuideDialog.class).setup().get();
        assertTrue(AppContext.INSTANCE.getGuideOn());

        page.findViewById(R.id.tvTry).performClick();

        ShadowActivity.IntentForResult next = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(MediaSelectActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(4, next.requestCode);
        SelectConfig config = PhotoManager.INSTANCE.getCurrent().getConfig();
        assertEquals("new_guide", config.getFromSource());
        assertEquals("cutout", ((StringDecoder) config.getResultListener()).formSource);
        assertTrue(page.isFinishing());
    }

    @Test
    public void theCloudsRetentionTextsShowWithTheButtonCutToEightCharacters() throws Exception {
        retain.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(retain)) {
            out.write("main_dialog_button=Cut out now for free\ntips=Your first cutout is on us\n");
        }
        GuideDialog page = Robolectric.buildActivity(GuideDialog.class).setup().get();

        assertEquals("Cut out ", ((TextView) page.findViewById(R.id.tvTry)).getText().toString());
        assertEquals("Your first cutout is on us", ((TextView) page.findViewById(R.id.tvTips)).getText().toString());
    }

    @Test
    public void backLeavesTheGuideWhenNotSignedIn() {
        GuideDialog page = Robolectric.buildActivity(GuideDialog.class).setup().get();

        page.onBackPressed();

        assertTrue(page.isFinishing());
        assertFalse(AppContext.INSTANCE.getGuideOn());
        assertEquals(0, AppContext.INSTANCE.getGuideCount());
    }
}
