package app.feature.themes.module.wallpaper.category;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The wallpaper web dialog: a page to show loads in its web view and the page's close call shuts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WallpaperDialogTest {

    @Test
    public void pageLoadsAndThePagesCloseCallShutsTheDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperDialog dialog = new WallpaperDialog(activity);
        dialog.setUrl("wallpaper/rules.html");
        dialog.show();
        assertTrue(dialog.isShowing());
        assertEquals(WallpaperDialog.BASE_URL + "wallpaper/rules.html", shadowOf(dialog.webView).getLastLoadedUrl());

        new WallpaperDialog.JsBridge(dialog).closeWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void thePagesCloseCallShutsTheDialogAfterALinkWasFollowedInIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WallpaperDialog dialog = new WallpaperDialog(activity);
        dialog.setUrl("wallpaper/rules.html");
        dialog.show();
        shadowOf(dialog.webView).pushEntryToHistory(WallpaperDialog.BASE_URL + "wallpaper/rules.html");
        shadowOf(dialog.webView).pushEntryToHistory(WallpaperDialog.BASE_URL + "wallpaper/more.html");

        new WallpaperDialog.JsBridge(dialog).closeWindow();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }
}
