/*
 * Top bar of the camera main page with three image buttons for playlist, settings and camera flip.
 * All three share one click listener that dispatches by view id. The flip button forwards to the
 * CameraPanel's switch entry, so it only acts after setCameraPanel. The other PanelCallback hooks
 * do nothing here, except orientation, which is handed to PanelUtils.
 */
package com.abc.camera.view.menu;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvorix.R;

import com.bramerel.edit.free.template.RecommendPlayListActivity;

import sugar.SettingsActivity;

import app.camera.util.TimeThrottle;
import app.camera.menu.item.MenuEntry;
import app.option.toolbar.CameraPanel;
import app.option.toolbar.PanelCallback;
import app.option.toolbar.PanelUtils;
import app.stats.events.AssetTracker;

public class CameraTopMainPageMenuLayout extends FrameLayout implements PanelCallback {

    public Context context;
    public ImageView playlistButton;
    public ImageView settingsButton;
    public ImageView flipButton;
    public CameraPanel cameraPanel;

    public CameraTopMainPageMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Static accessor for the panel; it returns null until setCameraPanel is called.
     */
    public static CameraPanel getCameraPanel(CameraTopMainPageMenuLayout layout) {
        return layout.cameraPanel;
    }

    @Override
    public void setCameraPanel(CameraPanel cameraPanel){
        this.cameraPanel = cameraPanel;
    }

    @Override
    public void onMenuEntryUpdated(MenuEntry menuEntry) {

    }

    /**
     * Field initializers run before the constructor body calls initViews, so this listener already
     * exists when it is attached to the buttons.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // ignore taps that come too quickly after the previous one
            if (!TimeThrottle.passesThrottle(500L)){
                return;
            }
            int id = v.getId();
            // Playlist opens through the activity's companion starter; settings opens
            // SettingsActivity with no extras.
            if (id == R.id.aa9) {
                RecommendPlayListActivity.Companion.startActivity(getContext());
            } else if (id == R.id.aoi) {
                Intent intent = new Intent(getContext(), SettingsActivity.class);
                getContext().startActivity(intent);
            } else if (id == R.id.arf) {
                // If the panel or its switch entry is missing, the tap does nothing, but the flip
                // event below is still logged.
                if (cameraPanel != null){
                    MenuEntry menuEntry = cameraPanel.getSwitchMenu();
                    if (menuEntry != null){
                        menuEntry.onClick();
                    }
                }
                AssetTracker.logEvent("camera_filter", "flip", null);
            }
        }
    };

    public final void initViews() {
        FrameLayout.inflate(context, R.layout.d5, this);
        playlistButton = findViewById(R.id.aa9);
        settingsButton = findViewById(R.id.aoi);
        flipButton = findViewById(R.id.arf);

        // All three buttons share one listener and therefore one throttle, so a settings tap
        // within 500 ms of a flip tap is dropped.
        playlistButton.setOnClickListener(clickListener);
        settingsButton.setOnClickListener(clickListener);
        flipButton.setOnClickListener(clickListener);
    }

    /**
     * Empty: this bar has nothing to dismiss, collapse or refresh, and keeps no per-camera state.
     */
    @Override
    public void dismiss() {

    }

    @Override
    public void collapsePanel(MenuEntry showIcon) {

    }

    @Override
    public void refreshItems() {

    }

    @Override
    public void onCameraSwitched(boolean isFront) {

    }

    @Override
    public void onOrientationChanged(int orientation) {
        PanelUtils.applyOrientation(this, orientation);
    }
}
