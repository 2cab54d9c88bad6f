/*
 * Builds a right-side camera menu: a column of rows made from a CameraPanel's entries, a settings
 * button, and a sliding panel that holds an EffectAdapter list. setCameraPanel must be called
 * after construction, and after setNoSetting, because it creates the rows and the adapter. Every
 * later refresh, camera switch and collapse depends on them. Row views and entries are kept in two
 * parallel lists, so each refresh rebinds row i from entry i. collapsePanel slides the panel back
 * toward anchorView; when the animation ends it hides the panel, restores and clears the anchor,
 * and rebinds every row.
 */
package com.abc.camera.view.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import sugar.SettingsActivity;

import app.camera.util.CameraConfig;
import app.camera.util.DisplayUtils;
import app.image.BitmapUtils;
import app.camera.util.TimeThrottle;
import app.camera.menu.item.MenuEntry;
import app.option.toolbar.CameraPanel;
import app.option.toolbar.EffectAdapter;
import app.option.toolbar.OptionLayout;
import app.stats.events.AssetTracker;
import app.stats.events.StatEventsKt;

public class CameraRightMenuLayout extends OptionLayout {
    public Context context;
    public ImageView iconView;
    public ImageView settingsIcon;
    public View panelView;
    public View anchorView;
    public LinearLayout menuContainer;
    public RecyclerView recyclerView;
    public CameraPanel cameraPanel;
    public EffectAdapter effectAdapter;
    /**
     * Static, so it is shared by every instance: after one layout applies an orientation, another
     * instance given the same value skips its rotation.
     */
    public static int lastOrientation = 0;
    public boolean noSetting;
    /**
     * Entry whose choices are shown in the effect list. While non-null, a camera switch re-applies
     * it; collapsePanel resets it to null.
     */
    public MenuEntry pendingEntry;
    public View settingView;

    /**
     * Parallel to menuEntries: itemViews.get(i) is the row bound to menuEntries.get(i). Both stay
     * null until setupClickListeners runs.
     */
    public List<View> itemViews;
    public List<MenuEntry> menuEntries;
    public AnimatorSet showAnimator;
    public AnimatorSet collapseAnimator;
    public AnimatorSet fadeAnimator;
    public AnimatorSet iconAnimator;
    /**
     * collapsePanel does nothing unless this is true, and it sets this back to false before
     * animating.
     */
    public boolean menuShown;

    public CameraRightMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    @Override
    public void setCameraPanel(CameraPanel cameraPanel) {
        this.cameraPanel = cameraPanel;
        // noSetting is read here, so setNoSetting must be called before this method for the
        // settings view to be hidden.
        if (noSetting) {
            settingView.setVisibility(GONE);
        }
        // Builds the rows from cameraPanel's entries, so cameraPanel has to be assigned first.
        setupClickListeners();
    }

    @Override
    public void setNoSetting(boolean bool) {
        this.noSetting = bool;
    }


    @Override
    public void onCameraSwitched(boolean isFront) {
        // Relies on setCameraPanel having run, because effectAdapter and the row lists are created
        // there.
        effectAdapter.setShowLabel(isFront);
        // Resets the settings icon and the panel toggle to the off state, then rebinds every row.
        updateFlashIcon(false);
        if (pendingEntry != null) {
            updateItem(pendingEntry);
        }
    }

    public int dpToPx(float dp) {
        float density = getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, 25 dp at
        // density 2.75 gives 68.75 + 0.5 = 69.25, which truncates to 69.
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onMenuEntryUpdated(MenuEntry item) {

    }

    @Override
    public void onOrientationChanged(int orientation) {
        // Skips all work when the orientation equals the last one applied, so repeated callbacks
        // with the same value change nothing.
        if (orientation != lastOrientation) {
            // itemViews is null before setupClickListeners, so in that case only the icon and
            // settings views are rotated.
            if (itemViews != null && itemViews.size() > 0) {
                for (View view : itemViews) {
                    ImageView imageView = view.findViewById(R.id.qr);
                    BitmapUtils.rotateView(imageView, orientation);
                }
            }
            BitmapUtils.rotateView(iconView, orientation);
            BitmapUtils.rotateView(settingsIcon, orientation);
            lastOrientation = orientation;
        }
    }

    public final void updateFlashIcon(boolean isFlashOn) {
        if (isFlashOn) {
            settingsIcon.setImageResource(R.drawable.a5v);
        } else {
            settingsIcon.setImageResource(R.drawable.a5u);
        }
        // Keeps the panel's toggle state in step with the icon just set, before the rows are
        // rebound.
        cameraPanel.setToggleState(isFlashOn);
        bindMenuItems();
    }


    public final void bindItemView(View itemView, MenuEntry entry) {
        View container = itemView.findViewById(R.id.a7c);
        // Each tap on the row's container is forwarded to the entry's own onClick.
        container.setOnClickListener(v -> entry.onClick());
        // The selected index chooses which of the entry's items supplies the icon and title. It
        // must lie within getItems(), or get throws.
        int currentEntryIndex = entry.getSelectedIndex();
        // Icon-only entries leave the title view untouched; all other entries set both icon and
        // title.
        if (entry.isIconOnly()) {
            ImageView imageView = itemView.findViewById(R.id.qr);
            imageView.setImageResource(entry.getItems().get(currentEntryIndex).getIconRes());
        } else {
            ImageView imageView = itemView.findViewById(R.id.qr);
            imageView.setImageResource(entry.getItems().get(currentEntryIndex).getIconRes());
            TextView textView = itemView.findViewById(R.id.b05);
            textView.setText(entry.getItems().get(currentEntryIndex).getTitle());
        }
        // Hidden entries use GONE, so they take no space in the column.
        if (entry.isVisible()) {
            itemView.setVisibility(VISIBLE);
        } else {
            itemView.setVisibility(GONE);
        }
    }

    public final void initViews() {
        // Inflates the layout directly into this FrameLayout, so the findViewById calls below
        // search its new children.
        FrameLayout.inflate(context, R.layout.d3, this);
        menuContainer = findViewById(R.id.qt);
        settingView = findViewById(R.id.s9);
        settingsIcon = findViewById(R.id.ans);
        // The aio view stays visible only while the first-click flag is set; a tap on the settings
        // icon clears both.
        if (!CameraConfig.getInstance().isFirstClickSetting()) {
            findViewById(R.id.aio).setVisibility(INVISIBLE);
        }
        panelView = findViewById(R.id.qp);
        iconView = findViewById(R.id.t_);
        recyclerView = findViewById(R.id.ta);
        // Places the menu vertically at 45% of the screen width. For example, a width of 1080 px
        // gives a Y of 486 px.
        setY((float) (BitmapUtils.getScreenWidth(context) * 0.45));
    }

    @Override
    public void dismiss() {
        // Passing null collapses without changing iconView or the effect list.
        collapsePanel(null);
    }


    @Override
    public void collapsePanel(MenuEntry showIcon) {
        // Repeated calls are harmless: after the first one, later calls return at once until
        // menuShown is true again.
        if (!menuShown) {
            return;
        }
        menuShown = false;
        // Stops any running fade or icon animation so it cannot fight the alpha animations started
        // below.
        if (fadeAnimator != null) {
            fadeAnimator.cancel();
        }
        if (iconAnimator != null) {
            iconAnimator.cancel();
        }
        if (showIcon != null) {
            updateItem(showIcon);
        }
        menuContainer.setVisibility(VISIBLE);
        settingsIcon.setVisibility(VISIBLE);
        if (CameraConfig.getInstance().isFirstClickSetting()) {
            findViewById(R.id.aio).setVisibility(VISIBLE);
        }

        showAnimator = new AnimatorSet();
        showAnimator.playTogether(
                ObjectAnimator.ofFloat(menuContainer, "alpha", menuContainer.getAlpha(), 1),
                ObjectAnimator.ofFloat(settingsIcon, "alpha", settingsIcon.getAlpha(), 1)
        );
        // Duration grows with how transparent the settings icon still is. At alpha 0 it is 1 + 200
        // = 201 ms, so the fade-in waits 100 ms and runs 100 ms while the collapse runs 201 ms. At
        // alpha 1 it is 1 ms, and integer division makes both halves 0.
        long showDuration = 1 + (long) (200 * (1 - settingsIcon.getAlpha()));
        showAnimator.setStartDelay(showDuration / 2);
        showAnimator.setDuration(showDuration / 2).start();

        collapseAnimator = new AnimatorSet();
        panelView.setVisibility(VISIBLE);
        // The list fades out and moves 25 dp right, back to the start state set in
        // setupClickListeners, while the panel slides to the anchor's X. anchorView must be
        // non-null here, or getX throws.
        collapseAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 0),
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), dpToPx(25)),
                ObjectAnimator.ofFloat(panelView, "translationX", panelView.getTranslationX(), anchorView.getX())
        );
        collapseAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // After the slide, the panel hides, the anchor reappears and its reference is
                // dropped, then every row is rebound with its current selection.
                getPanelView(CameraRightMenuLayout.this).setVisibility(GONE);
                getAnchorView(CameraRightMenuLayout.this).setVisibility(VISIBLE);
                setAnchorView(CameraRightMenuLayout.this, null);
                invokeBindMenuItems(CameraRightMenuLayout.this);
            }
        });
        // Cleared before the animation starts, so a camera switch during the collapse does not
        // re-apply the entry.
        pendingEntry = null;
        collapseAnimator.setDuration(showDuration).start();
    }

    public final void bindMenuItems() {
        // Assumes itemViews and menuEntries have the same size, since setupClickListeners creates
        // exactly one view per entry.
        for (int i = 0; i < menuEntries.size(); i++) {
            bindItemView(itemViews.get(i), menuEntries.get(i));
        }
    }

    public final void setupClickListeners() {
        settingsIcon.setOnClickListener(v -> {
            // Taps within half a second of the previous one are ignored.
            if (!TimeThrottle.passesHalfSecondThrottle()){
                return;
            }
            StatEventsKt.reportEvent("home_page_function", null, null, null, "settings_btn");
            AssetTracker.logClick("settings","live_view");
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            // The extra tells the settings screen which page opened it.
            intent.putExtra("form_source", "photograph_page");
            getContext().startActivity(intent);
            // Hides the aio view and clears the first-click flag, so initViews keeps that view
            // hidden in later layouts.
            findViewById(R.id.aio).setVisibility(INVISIBLE);
            if (CameraConfig.getInstance().isFirstClickSetting()) {
                CameraConfig.getInstance().setFirstClickSetting(false);
            }
        });
        iconView.setOnClickListener(v -> {
            collapsePanel(null);
        });
        menuEntries = cameraPanel.getEntries();
        itemViews = new ArrayList<>();
        for (MenuEntry entry : menuEntries) {
            // Each row is inflated against menuContainer without being attached. Its params are
            // therefore LinearLayout params that can be cast and adjusted before addView.
            View itemView = LayoutInflater.from(context).inflate(R.layout.d2, menuContainer, false);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) itemView.getLayoutParams();
            lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            // Leaves a 16 dp gap below each row.
            lp.bottomMargin = DisplayUtils.dp2px(context, 16);
            itemView.setLayoutParams(lp);
            bindItemView(itemView, entry);
            TextView imgTxt = itemView.findViewById(R.id.b05);
            // Puts a 1 px-radius shadow 2 px below the title text.
            imgTxt.setShadowLayer(1, 0, 2, ContextCompat.getColor(context, R.color.b3));
            menuContainer.addView(itemView);
            itemViews.add(itemView);
        }
        effectAdapter = new EffectAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(effectAdapter);
        // The list starts transparent and 25 dp to the right, the same state collapsePanel
        // animates back to.
        recyclerView.setAlpha(0);
        recyclerView.setTranslationX(dpToPx(25));
    }

    public final void updateItem(MenuEntry entry) {
        // Both branches show the selected item's icon on iconView; then the effect list is given
        // this entry's choices.
        if (entry.isIconOnly()) {
            ImageView imageView = iconView;
            imageView.setImageResource(entry.getItems().get(entry.getSelectedIndex()).getIconRes());
        } else {
            ImageView imageView = iconView;
            imageView.setImageResource(entry.getItems().get(entry.getSelectedIndex()).getIconRes());
        }
        effectAdapter.setMenu(entry);
    }

    @Override
    public void refreshItems() {
        bindMenuItems();
    }

    /**
     * These static accessors let the collapse listener read and write this instance's fields from
     * inside the anonymous class.
     */
    public static View getAnchorView(CameraRightMenuLayout cameraRightMenuLayout) {
        return cameraRightMenuLayout.anchorView;
    }

    public static View getPanelView(CameraRightMenuLayout cameraRightMenuLayout) {
        return cameraRightMenuLayout.panelView;
    }

    public static View setAnchorView(CameraRightMenuLayout cameraRightMenuLayout, View anchorView) {
        cameraRightMenuLayout.anchorView = anchorView;
        return anchorView;
    }

    public static void invokeBindMenuItems(CameraRightMenuLayout cameraRightMenuLayout){
        cameraRightMenuLayout.bindMenuItems();
    }
}
