package com.bramerel.edit.gallery.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import app.album.adapter.PreviewPagerAdapter;
import app.album.ui.picker.adapter.OnItemClickListener;
import app.gallery.ui.picker.select.Picture;
import app3.gallery.core.album.selector.PreviewOptions;
import cn.selvorix.R;

/** Full-screen preview of picked or album photos, one page a photo; a tap shows or hides the title bar. */
public class AlbumPreviewActivity extends FragmentActivity implements OnItemClickListener {
    public static final String EXTRA_PICTURES = "extra_preview_pictures";
    public static final String EXTRA_POSITION = "extra_preview_position";
    public static final String EXTRA_MODE = "extra_preview_mode";
    public static final String EXTRA_SOURCE = "extra_preview_source";

    public PreviewPagerAdapter adapter;
    public ViewPager viewPager;
    public View titleBar;
    public TextView titleView;

    public static void start(PreviewOptions options) {
        Context context = options.context;
        if (context == null || options.list.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, AlbumPreviewActivity.class);
        intent.putExtra(EXTRA_PICTURES, options.list);
        intent.putExtra(EXTRA_POSITION, options.position);
        intent.putExtra(EXTRA_MODE, options.mode);
        intent.putExtra(EXTRA_SOURCE, options.pageSource);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_preview);
        titleBar = findViewById(R.id.rl_preview_title);
        titleView = findViewById(R.id.tv_preview_title);
        findViewById(R.id.iv_preview_back).setOnClickListener(v -> finish());
        viewPager = findViewById(R.id.vp_preview);

        List<Picture> pictures = (List<Picture>) getIntent().getSerializableExtra(EXTRA_PICTURES);
        if (pictures == null || pictures.isEmpty()) {
            finish();
            return;
        }
        adapter = new PreviewPagerAdapter(getSupportFragmentManager(), this::showTitle);
        adapter.setPictures(new ArrayList<>(pictures));
        viewPager.setAdapter(adapter);
        int position = Math.max(0, Math.min(getIntent().getIntExtra(EXTRA_POSITION, 0), pictures.size() - 1));
        viewPager.setCurrentItem(position, false);
        showTitle(position);
    }

    public void showTitle(int position) {
        titleView.setText((position + 1) + "/" + adapter.getCount());
    }

    @Override
    public void onClick() {
        titleBar.setVisibility(titleBar.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }
}
