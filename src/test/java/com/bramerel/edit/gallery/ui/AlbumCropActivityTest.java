package com.bramerel.edit.gallery.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.RectF;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import app.album.ui.edit.image.crop.CropView;
import cn.selvorix.R;

/** Cropping a picked photo: drag the frame, confirm, get the cut photo back; unreadable photos cancel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AlbumCropActivityTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private AlbumCropActivity open(String path) {
        Intent intent = new Intent().putExtra("image_path", path);
        AlbumCropActivity activity = Robolectric.buildActivity(AlbumCropActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1000, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void draggedFrameIsCutAndHandedBack() throws Exception {
        File photo = folder.newFile("wide.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumCropActivity activity = open(photo.getPath());
        CropView crop = activity.cropView.cropView;
        RectF image = crop.getImageRect();
        assertEquals(image, crop.getCropRect());

        // the bottom-right corner dragged to the middle of the photo: its left half stays
        drag(crop, image.right, image.bottom, image.centerX(), image.bottom);
        assertEquals(image.centerX(), crop.getCropRect().right, 1f);

        activity.findViewById(R.id.tv_crop_confirm).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        File cut = new File(shadowOf(activity).getResultIntent().getData().getPath());
        assertTrue(activity.isFinishing());
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(cut.getPath(), bounds);
        assertEquals(200, bounds.outWidth, 2);
        assertEquals(200, bounds.outHeight, 2);
    }

    @Test
    public void fixedRatioFrameIsTheLargestCentredOne() throws Exception {
        File photo = folder.newFile("tall.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(300, 600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        AlbumCropActivity activity = open(photo.getPath());
        CropView crop = activity.cropView.cropView;
        crop.setFixedAspectRatio(true);
        crop.setAspectRatio(1, 1);
        RectF image = crop.getImageRect();
        RectF frame = crop.getCropRect();
        assertEquals(image.width(), frame.width(), 0.5f);
        assertEquals(frame.width(), frame.height(), 0.5f);
        assertEquals(image.centerY(), frame.centerY(), 0.5f);
    }

    @Test
    public void unreadablePhotoCancels() {
        AlbumCropActivity activity = Robolectric.buildActivity(AlbumCropActivity.class,
                new Intent().putExtra("image_path", "/no/such/photo.jpg")).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
