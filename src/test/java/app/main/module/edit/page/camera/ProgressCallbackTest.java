package app.main.module.edit.page.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;
import android.view.ViewGroup;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.camera.util.TimeThrottle;
import app.main.module.edit.page.base.EditHost;
import app.main.module.edit.page.editor.Editor;
import cn.selvorix.R;

/** The camera edit page: an adjustment applied goes into its history (undo, redo) and the photo saves to its host. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressCallbackTest {
    private Activity activity;
    private ProgressCallback page;
    private String savedPath;
    private String withoutWatermarkPath;

    @Before
    public void setUp() throws Exception {
        TimeThrottle.lastThrottledTime = 0L;
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        page = new ProgressCallback(activity, new Editor(), false);
        page.attach(new EditHost() {
            @Override
            public void overlayBitmap() {
            }

            @Override
            public void applyResult(String path, String pathWithoutWatermark) {
                savedPath = path;
                withoutWatermarkPath = pathWithoutWatermark;
            }
        });
        activity.setContentView(page.createView(activity.getLayoutInflater()));
        Bitmap photo = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = new File(activity.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        page.loadPath(file.getPath());
        waitFor(() -> page.editorView.getBackgroundBitmap() != null);
    }

    @After
    public void tearDown() {
        page.onDestroy();
        TimeThrottle.lastThrottledTime = 0L;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opens the menu's first item (brightness) and moves its slider as a finger would. */
    private AdjustPanel slideBrightness(int progress) {
        ViewGroup menu = (ViewGroup) ((ViewGroup) page.panelContainer.getChildAt(0)).getChildAt(0);
        menu.getChildAt(0).performClick();
        AdjustPanel panel = (AdjustPanel) page.panelManager.getActivePanel();
        SeekBar seekBar = panel.seekBar;
        seekBar.setProgress(progress);
        shadowOf(seekBar).getOnSeekBarChangeListener().onProgressChanged(seekBar, progress, true);
        return panel;
    }

    @Test
    public void anAppliedAdjustmentIsUndoneRedoneAndThePhotoSavesToTheHost() throws Exception {
        assertFalse(page.undoButton.isEnabled());
        AdjustPanel panel = slideBrightness(75);
        assertEquals(1.5f, page.editorView.getEditRendererBean().brightness, 0.001f);
        ((ViewGroup) ((ViewGroup) panel.view).getChildAt(0)).getChildAt(2).performClick();
        assertNull(page.panelManager.getActivePanel());
        assertTrue(page.undoButton.isEnabled());

        page.rootView.findViewById(R.id.b4f).performClick();
        assertEquals(1f, page.editorView.getEditRendererBean().brightness, 0.001f);
        assertTrue(page.redoButton.isEnabled());
        page.rootView.findViewById(R.id.aip).performClick();
        assertEquals(1.5f, page.editorView.getEditRendererBean().brightness, 0.001f);

        page.rootView.findViewById(R.id.amw).performClick();
        waitFor(() -> savedPath != null);
        Bitmap saved = BitmapFactory.decodeFile(savedPath);
        assertEquals(40, saved.getWidth());
        assertEquals(30, saved.getHeight());
        assertTrue(Color.red(saved.getPixel(20, 15)) > 200);
        assertNotNull(withoutWatermarkPath);
        assertTrue(new File(withoutWatermarkPath).isFile());
    }

    @Test
    public void backClosesTheOpenPanelAndPutsItsValueBack() throws Exception {
        slideBrightness(20);
        assertEquals(0.4f, page.editorView.getEditRendererBean().brightness, 0.001f);

        assertFalse(page.onBackPressed());
        assertNull(page.panelManager.getActivePanel());
        assertEquals(1f, page.editorView.getEditRendererBean().brightness, 0.001f);
        assertFalse(page.undoButton.isEnabled());
        assertTrue(page.onBackPressed());
    }
}
