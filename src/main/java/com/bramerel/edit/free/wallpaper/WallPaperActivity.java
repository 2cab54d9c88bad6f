package com.bramerel.edit.free.wallpaper;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import app.cache.item.BaseTabFragment;
import app.cache.item.WallpaperFragment;

/** The wallpaper screen of the wallpaper route: the wallpaper page (categories and their lists), with its back button. */
public class WallPaperActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            WallpaperFragment page = new WallpaperFragment();
            Bundle args = new Bundle();
            args.putBoolean(BaseTabFragment.ARG_SHOW_BACK, true);
            page.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, page).commit();
        }
    }
}
