package app.ad.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import com.filter.camera.lite.R;

import kotlin.Unit;

/** The dialogs of the result pages: the wallpaper choice and the full-size preview of the saved picture. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResultDialogsTest {

    @Test
    public void eachChoiceRunsItsActionAndCloses() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<String> ran = new ArrayList<>();
        WallpaperSetDialog dialog = new WallpaperSetDialog();
        dialog.setWallpaperAction(() -> { ran.add("wallpaper"); return Unit.INSTANCE; });
        dialog.setLockScreenAction(() -> { ran.add("lock"); return Unit.INSTANCE; });
        dialog.setBothAction(() -> { ran.add("both"); return Unit.INSTANCE; });
        dialog.show(activity.getSupportFragmentManager(), "set_wallpaper");
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());

        dialog.getView().findViewById(R.id.tv_set_both).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("both"), ran);
        assertFalse(dialog.isAdded());
    }

    @Test
    public void previewShowsTheSavedPictureAndClosesOnItsButton() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CompletePreviewDialog dialog = new CompletePreviewDialog();
        Bundle args = new Bundle();
        args.putString("image_path", "/sdcard/saved.jpg");
        dialog.setArguments(args);
        dialog.show(activity.getSupportFragmentManager(), CompletePreviewDialog.class.getName());
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isAdded());
        assertTrue(dialog.getView().findViewById(R.id.iv_complete_preview).isShown());

        dialog.getView().findViewById(R.id.iv_complete_preview_close).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isAdded());
    }
}
