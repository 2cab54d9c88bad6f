package sugar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.core.AppContextHolder;
import app.crop.core.result.CropResultHolder;
import app.ui.effect.panel.AdjustPanelView;
import cn.selvorix.R;
import selvorix.AdPreloader;
import selvorix.AdSlotIds;
import selvorix.LaunchState;

/** The other photo editor (its own entry): the photo, the panel tabs, the adjust panel's change, save. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoEditActivity2Test {
    private Application application;

    @Before
    public void agreedAndStorageGranted() {
        application = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(application);
        app.paging.AppContextHolder.init(application);
        shadowOf(application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LaunchState.INSTANCE.markPrivacyAgreed(application);
    }

    @After
    public void releaseAdSlot() {
        AdPreloader.release(AdSlotIds.of(54));
    }

    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(done.getAsBoolean());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 400);
    }

    /** A grey photo opened in the editor through its own entry (image_path, form_source). */
    private PhotoEditActivity2 open() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(100, 100, 100));
        File file = new File(application.getCacheDir(), "photo2.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(application, PhotoEditActivity2.class);
        intent.putExtra("image_path", file.getPath());
        intent.putExtra("form_source", "home_page");
        PhotoEditActivity2 editor = Robolectric.buildActivity(PhotoEditActivity2.class, intent).setup().get();
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        await(() -> shown.getDrawable() != null);
        return editor;
    }

    private static int red(PhotoEditActivity2 editor) {
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        return Color.red(((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(30, 20));
    }

    /** Taps the tab of that title under the photo. */
    private static void tab(PhotoEditActivity2 editor, String title) {
        RecyclerView tabs = editor.findViewById(R.id.f2);
        layout(tabs);
        View found = null;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if (title.contentEquals(((TextView) tabs.getChildAt(i).findViewById(R.id.b2x)).getText())) {
                found = tabs.getChildAt(i);
            }
        }
        found.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void slide(PhotoEditActivity2 editor, float progress) {
        HorizontalSeekBarView bar = editor.findViewById(R.id.bx);
        bar.getOnSeekBarListener().onProgressChanged(progress);
    }

    private static File[] savedPictures() {
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").listFiles();
        return files == null ? new File[0] : files;
    }

    @Test
    public void anAdjustmentMadeInItsTabIsKeptAndSaved() throws Exception {
        PhotoEditActivity2 editor = open();
        RecyclerView tabs = editor.findViewById(R.id.f2);
        assertEquals(4, tabs.getAdapter().getItemCount());

        tab(editor, "Adjust");
        assertTrue(editor.presenter.toolPanel instanceof AdjustPanelView);
        RecyclerView options = editor.findViewById(R.id.ex);
        assertEquals(8, options.getAdapter().getItemCount());
        // brightness (the first) to 20 of 100: its value 0.4 scales the grey
        slide(editor, 20);
        assertEquals(40, red(editor), 2);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.eu).getVisibility());
        editor.findViewById(R.id.jc).performClick();
        assertEquals(View.GONE, editor.findViewById(R.id.eu).getVisibility());

        editor.findViewById(R.id.snap_edit_save).performClick();
        await(() -> shadowOf(editor).peekNextStartedActivity() != null);
        assertEquals(40, Color.red(BitmapFactory.decodeFile(savedPictures()[0].getPath()).getPixel(30, 20)), 4);
        assertEquals(SavedPageActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void cancelTakesBackToTheLastKeptAnotherTabKeepsAndBackTakesAllBack() throws Exception {
        PhotoEditActivity2 editor = open();
        tab(editor, "Adjust");
        slide(editor, 20);
        editor.findViewById(R.id.jc).performClick();
        slide(editor, 80);
        assertEquals(160, red(editor), 2);
        // cancel: back to the kept 0.4
        editor.findViewById(R.id.amw).performClick();
        assertEquals(40, red(editor), 2);

        // another tab keeps the adjusted photo and opens its own panel
        tab(editor, "Watermark");
        assertTrue(editor.presenter.toolPanel instanceof app.fonts.adapter.WatermarkDialog);
        assertEquals(40, red(editor), 2);

        // the filter tab's panel gives way to the adjust tab's the same way
        tab(editor, "Filter");
        assertTrue(editor.presenter.filterPanel != null && editor.presenter.toolPanel == null);
        // adjusted again from there, back closes the panel with the photo as the panel found it, not the editor
        tab(editor, "Adjust");
        assertTrue(editor.presenter.filterPanel == null && editor.presenter.toolPanel instanceof AdjustPanelView);
        slide(editor, 80);
        editor.onBackPressed();
        assertFalse(editor.presenter.isPanelOpen());
        assertFalse(editor.isFinishing());
        assertEquals(40, red(editor), 2);
        editor.onBackPressed();
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aPickedWatermarkIsDrawnInTheCornerItsSwitchTakesItOffAndOkKeepsIt() throws Exception {
        PhotoEditActivity2 editor = open();
        tab(editor, "Watermark");
        RecyclerView list = editor.findViewById(R.id.amj);
        // the groups in ItemType's order: official, two names, social, add a picture
        await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 5);
        layout(list);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        Bitmap marked = ((BitmapDrawable) shown.getDrawable()).getBitmap();
        assertTrue(marked.getPixel(58, 38) != Color.rgb(100, 100, 100));
        assertEquals(Color.rgb(100, 100, 100), marked.getPixel(5, 5));

        editor.findViewById(R.id.amw).performClick();
        assertEquals(Color.rgb(100, 100, 100), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(58, 38));
        editor.findViewById(R.id.amw).performClick();
        assertEquals(marked.getPixel(58, 38), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(58, 38));

        editor.findViewById(R.id.jc).performClick();
        assertFalse(editor.presenter.isPanelOpen());
        assertEquals(marked.getPixel(58, 38), ((BitmapDrawable) shown.getDrawable()).getBitmap().getPixel(58, 38));
    }

    @Test
    public void anEditScreensResultReplacesThePhotoAndTheHolderLetsItGo() throws Exception {
        PhotoEditActivity2 editor = open();
        Bitmap edited = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        edited.eraseColor(Color.BLUE);
        CropResultHolder.INSTANCE.bitmap = edited;
        editor.onActivityResult(1014, Activity.RESULT_OK, new Intent());
        ImageView shown = editor.findViewById(R.id.snap_edit_image);
        assertSame(edited, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        assertNull(CropResultHolder.INSTANCE.getBitmap());

        // a cancelled edit screen changes nothing
        CropResultHolder.INSTANCE.bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        editor.onActivityResult(1014, Activity.RESULT_CANCELED, null);
        assertSame(edited, ((BitmapDrawable) shown.getDrawable()).getBitmap());
        CropResultHolder.INSTANCE.bitmap = null;
    }
}
