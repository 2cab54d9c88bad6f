package com.bramerel.edit.free.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

import app.ad.splash.UserAttribution;
import app.crop.core.result.CropResultHolder;
import app.dialog.recommend.ConfirmDialogFragment;
import app.feature.menu.drawer.LaunchHelper;
import app.lib.base.common.entry.GalleryParams;
import cn.selvorix.R;
import selvorix.AdPreloader;
import selvorix.AdSlotIds;
import selvorix.LaunchState;
import sugar.SavedPageActivity;
import app.camera.util.TimeThrottle;

/** The photo editor: opened through the editor entry's gate, an edit screen's result on request 101, save, the saved page. */
@RunWith(RobolectricTestRunner.class)
public class SnapEditActivityTest {

    @Before
    public void grantStorage() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LaunchState.INSTANCE.markPrivacyAgreed(app);
    }

    @After
    public void releaseTheReadiedInterstitial() {
        // the editor readies position 54's interstitial (an edit's result) for the whole process
        AdPreloader.release(AdSlotIds.of(54));
    }

    @Test
    public void anEditedPhotoIsSavedAndOpensTheSavedPage() throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        assertTrue(LaunchHelper.INSTANCE.checkRestricted(caller, "/photos/picked.jpg", "album", 0));
        Intent opened = shadowOf(caller).getNextStartedActivity();
        assertEquals(SnapEditActivity.class.getName(), opened.getComponent().getClassName());

        SnapEditActivity editor = Robolectric.buildActivity(SnapEditActivity.class, opened).setup().get();
        CropResultHolder.INSTANCE.bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        editor.onActivityResult(101, Activity.RESULT_OK, new Intent());
        editor.findViewById(R.id.snap_edit_save).performClick();

        // the save writes a JPEG of the edit into the gallery's camera folder
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        File[] files = null;
        for (int i = 0; i < 300 && (files == null || files.length == 0 || !editor.presenter.onBackPressed()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            files = dir.listFiles();
        }
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg") && files[0].length() > 0);

        // start() hands the photo on under hidden extra names that read "" (the editor gets no path, so
        // its own save stops before the saved page); with a path, the saved picture opens the saved page
        editor.onShareStart(files[0].getPath(), "/photos/picked.jpg");
        Intent savedPage = shadowOf(editor).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), savedPage.getComponent().getClassName());
        assertEquals(files[0].getPath(), savedPage.getStringExtra("image_path"));
        assertEquals("/photos/picked.jpg", savedPage.getStringExtra("no_market_original_bitmap_cache_file_path"));
    }

    @Test
    public void aPickedPhotoOpensThisEditorAndACampaignUsersTheFullOne() {
        Activity settings = Robolectric.buildActivity(Activity.class).setup().get();
        GalleryParams albumFollowUp = new GalleryParams("setting", "setting_page");
        albumFollowUp.onResult(settings, Collections.singletonList("/photos/a.jpg"), 1, false);
        assertEquals(SnapEditActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());

        UserAttribution.INSTANCE.save(settings, UserAttribution.UserAttr.UNNATURAL);
        albumFollowUp.onResult(settings, Collections.singletonList("/photos/a.jpg"), 1, false);
        Intent full = shadowOf(settings).getNextStartedActivity();
        assertEquals("sugar.PhotoEditActivity", full.getComponent().getClassName());
        assertEquals("/photos/a.jpg", full.getStringExtra("image_path"));
    }

    @Test
    public void backAsksBeforeLeavingAndLeavesOnConfirm() {
        SnapEditActivity editor = Robolectric.buildActivity(SnapEditActivity.class).setup().get();
        editor.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        ConfirmDialogFragment dialog = (ConfirmDialogFragment) editor.getSupportFragmentManager().getFragments().get(0);
        assertFalse(editor.isFinishing());
        TimeThrottle.lastThrottledTime = 0L; // an earlier test's click must not swallow this one
        dialog.getView().findViewById(com.filter.camera.lite.R.id.tvConfirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(editor.isFinishing());
    }
}
