package com.bramerel.edit.gallery.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.bramerel.edit.gallery.widget.crop.AlbumCropView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.selvorix.R;

/**
 * Crops the photo at the "image_path" extra: on confirm the cut is saved to the cache and handed
 * back as the result's data Uri; cancel (or an unreadable photo) ends with RESULT_CANCELED.
 */
public class AlbumCropActivity extends FragmentActivity implements AlbumCropView.BitmapListener {
    public static final String EXTRA_IMAGE_PATH = "image_path";
    private static final int MAX_SIDE = 2048;

    public AlbumCropView cropView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_crop);
        cropView = findViewById(R.id.album_crop_view);
        Bitmap bitmap = decode(getIntent().getStringExtra(EXTRA_IMAGE_PATH));
        if (bitmap == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        cropView.setMListener(this);
        cropView.setImage(bitmap, -1, -1);
        findViewById(R.id.tv_crop_cancel).setOnClickListener(v -> {
            setResult(RESULT_CANCELED);
            finish();
        });
        findViewById(R.id.tv_crop_reset).setOnClickListener(v -> cropView.resetCrop());
        findViewById(R.id.tv_crop_confirm).setOnClickListener(v -> {
            if (!cropView.cropView.crop()) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    /** Reads the photo, scaled down by powers of two until its longer side is at most MAX_SIDE. */
    static Bitmap decode(String path) {
        if (path == null || !new File(path).isFile()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    /** The cut photo: saved and handed back. */
    @Override
    public void onBitmapChanged(Bitmap bitmap) {
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        finish();
    }

    @Override
    protected void onDestroy() {
        if (cropView != null) {
            cropView.recycleBitmaps();
        }
        super.onDestroy();
    }
}
