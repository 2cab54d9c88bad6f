package com.bramerel.edit.free.wallpaper.video;

import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bramerel.edit.free.wallpaper.wallpaper.data.model.WallPaperItem;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ad.dialog.WallpaperSetDialog;
import app.analytics3.AppUtils;
import app.feature.main.base.wallpaper.data.request.Builder;
import app.wallpaper.category.model.data.AppConfig;
import app.wallpaper.pager.download.WallpaperDownloadDialog;
import cn.selvorix.R;
import kotlin.Unit;

/**
 * The wallpaper screen that the wallpaper list opens: the tapped wallpaper of the list full screen;
 * "Set as wallpaper" asks where (home screen, lock screen or both), downloads it and sets it there.
 * (The full-screen pager app.wallpaper.view.WallpaperAdapter paints each page with a colour that is a
 * hidden string and reads empty, which Color.parseColor refuses, so the screen shows the picture itself.)
 */
public class WallpaperDeActivity extends AppCompatActivity {
    public static final String EXTRA_ALBUM = "album";
    public static final String EXTRA_ITEMS = "items";
    public static final String EXTRA_POSITION = "position";
    public static final String EXTRA_PARAMS = "params";
    public static final String EXTRA_MODE = "mode";
    public static final String EXTRA_STATIC = "static";

    private WallPaperItem current;

    public static void startActivity(Context context, AppConfig album, ArrayList<WallPaperItem> items, int position,
            Builder params, int mode, boolean isEnabled) {
        if (context == null || items == null || items.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, WallpaperDeActivity.class)
                .putExtra(EXTRA_ALBUM, album == null ? null : album.getName())
                .putExtra(EXTRA_ITEMS, items)
                .putExtra(EXTRA_POSITION, position)
                .putExtra(EXTRA_PARAMS, params)
                .putExtra(EXTRA_MODE, mode)
                .putExtra(EXTRA_STATIC, isEnabled);
        context.startActivity(intent);
    }

    public static void exitWallpaper(WallpaperDeActivity activity) {
        activity.finish();
    }

    /** Where the wallpaper with this id is downloaded to. */
    public static File getDownloadFile(String id) {
        return new File(new File(AppUtils.getContext().getFilesDir(), "wallpaper"), id);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_detail);
        List<WallPaperItem> items = (List<WallPaperItem>) getIntent().getSerializableExtra(EXTRA_ITEMS);
        if (items == null || items.isEmpty()) {
            finish();
            return;
        }
        current = items.get(Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), items.size() - 1)));
        Glide.with(this).load(current.getUrl()).into((ImageView) findViewById(R.id.iv_wallpaper_full));
        findViewById(R.id.iv_wallpaper_back).setOnClickListener(v -> exitWallpaper(this));
        findViewById(R.id.tv_wallpaper_set).setOnClickListener(v -> askWhere());
    }

    private void askWhere() {
        WallpaperSetDialog dialog = new WallpaperSetDialog();
        dialog.setWallpaperAction(() -> download(WallpaperManager.FLAG_SYSTEM));
        dialog.setLockScreenAction(() -> download(WallpaperManager.FLAG_LOCK));
        dialog.setBothAction(() -> download(WallpaperManager.FLAG_SYSTEM | WallpaperManager.FLAG_LOCK));
        dialog.show(getSupportFragmentManager(), "wallpaper_set");
    }

    private Unit download(int which) {
        WallPaperItem item = current;
        new WallpaperDownloadDialog(this).showDownload(item, new WallpaperDownloadDialog.DownloadListener() {
            @Override
            public void onSuccess() {
                setWallpaper(getDownloadFile(String.valueOf(item.getId())), which);
            }

            @Override
            public void onFailure() {
                Toast.makeText(WallpaperDeActivity.this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
            }
        });
        return Unit.INSTANCE;
    }

    private void setWallpaper(File file, int which) {
        try (InputStream in = new FileInputStream(file)) {
            WallpaperManager.getInstance(this).setStream(in, null, true, which);
            Toast.makeText(this, R.string.wallpaper_set_done, Toast.LENGTH_SHORT).show();
        } catch (IOException | RuntimeException e) {
            Toast.makeText(this, R.string.wallpaper_set_failed, Toast.LENGTH_SHORT).show();
        }
    }
}
