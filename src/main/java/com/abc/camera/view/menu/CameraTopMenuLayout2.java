/*
 * Provides a minimal camera top bar with close, flash and flip buttons that act on a CameraPanel
 * and the hosting Activity. The constructor inflates the layout and attaches one shared listener
 * to all three buttons. setup must then supply the panel and activity; every action checks them
 * for null and skips its effect without them. The listener allows one tap per 500 ms, dispatches
 * by view id, and logs a guide event whenever setContainer has supplied a non-empty value. After
 * each flash or flip tap, the flash button's icon and visibility are brought in line with the
 * panel's flash entry.
 */
package com.abc.camera.view.menu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.selvorix.R;

import app.stats.events.AssetTracker;
import app.camera.util.TimeThrottle;
import app.camera.menu.item.MenuItem2;
import app.camera.menu.item.MenuEntry;
import app.option.toolbar.CameraPanel;

public class CameraTopMenuLayout2 extends FrameLayout {
    public CameraPanel panel;
    public Context context;
    public ImageView closeButton, flashButton, flipButton;
    public Activity activity;
    public String container;

    public CameraTopMenuLayout2(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }


    /**
     * Field initializers run before the constructor body, so this listener already exists when
     * initViews attaches it.
     */
    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(!TimeThrottle.passesThrottle(500L)){
                return;
            }
            switch (v.getId()) {
                case R.id.dn:
                    if (!TextUtils.isEmpty(container)) {
                        AssetTracker.logExtended("photograph_page", "fun_unlock_guide", "close", null, null, container);
                    }
                    AssetTracker.logEvent("camera_filter", "back", null);
                    // Without an activity from setup, close still logs its events but finishes
                    // nothing.
                    if(activity!=null){
                        activity.finish();
                    }
                    break;
                case R.id.so:
                    if (panel != null && panel.getFlashItem() != null) {
                        panel.getFlashItem().onClick();
                        refreshIcon();
                    }
                    if (!TextUtils.isEmpty(container)) {
                        AssetTracker.logExtended("photograph_page", "fun_unlock_guide", "flash", null, null, container);
                    }
                    break;
                case R.id.arf:
                    if (panel != null) {
                        MenuEntry flip = panel.getSwitchMenu();
                        if (flip != null) {
                            flip.onClick();
                        }
                        // After a flip, the flash button is shown or hidden to match the flash
                        // entry's visibility, which the flip may have changed.
                        MenuEntry flash = panel.getFlashItem();
                        if (flash != null) {
                            setHidden(flash.isVisible());
                        }
                    }
                    AssetTracker.logEvent("camera_filter", "flip", null);
                    if (!TextUtils.isEmpty(container)) {
                        AssetTracker.logExtended("photograph_page", "fun_unlock_guide", "flip", null, null, container);
                    }
                    break;
            }
        }
    };

    public void setContainer(String container) {
        this.container = container;
    }


    public final void refreshIcon() {
        if (panel == null) return;
        MenuEntry menuItem = panel.getFlashItem();
        if (menuItem == null) return;
        // Always uses the normal icon of the option at the selected index, never a selected
        // variant.
        int activeIconRes = ((MenuItem2) menuItem.getItems().get(menuItem.getSelectedIndex())).getIconRes();
        flashButton.setImageResource(activeIconRes);
    }

    public void setup(CameraPanel panel,  Activity activity) {
        this.activity = activity;
        this.panel = panel;
        refreshIcon();
        // The flip button is removed from layout when the panel has no switch entry; otherwise it
        // stays as inflated.
        if(panel.getSwitchMenu() == null){
            flipButton.setVisibility(GONE);
        }
    }


    /**
     * true shows the flash button and false removes it from layout; the icon is refreshed either
     * way.
     */
    public void setHidden(boolean hasHidden) {
        if(flashButton != null){
            flashButton.setVisibility(hasHidden ? VISIBLE : GONE);
            refreshIcon();
        }
    }

    public final void initViews() {
        inflate(context, R.layout.d8, this);
        closeButton = findViewById(R.id.dn);
        flashButton = findViewById(R.id.so);
        flipButton = findViewById(R.id.arf);
        closeButton.setOnClickListener(clickListener);
        flashButton.setOnClickListener(clickListener);
        flipButton.setOnClickListener(clickListener);
    }

}
