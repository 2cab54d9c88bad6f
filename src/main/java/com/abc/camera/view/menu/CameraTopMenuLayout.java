/*
 * Builds the camera screen's top menu row from a CameraPanel's entries and animates between that
 * row and a horizontal option list for a single entry. setPanel must be called first, because it
 * runs setupListeners, which fetches the entries, inflates one equally weighted icon view per
 * entry and creates the EffectAdapter. refreshItems and both animations depend on that setup.
 * Tapping an entry with more than two options calls expandItem, which fades the row out and slides
 * the option list in from the tapped icon's position; collapse plays the reverse. The expanded
 * flag, the four AnimatorSets and selectedView are shared by both paths, and each path cancels the
 * other's animators before starting its own.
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
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import java.util.ArrayList;
import java.util.List;

import sugar.SettingsActivity;

import app.image.BitmapUtils;
import app.camera.util.TimeThrottle;
import app.camera.menu.item.MenuItem2;
import app.camera.menu.item.MenuEntry;
import app.option.toolbar.CameraPanel;
import app.option.toolbar.PanelCallback;
import app.option.toolbar.EffectAdapter;
import app.option.toolbar.OptionLayout;
import app.stats.events.AssetTracker;
import app.stats.events.StatEventsKt;
import app.camera.util.CameraConfig;

public class CameraTopMenuLayout extends OptionLayout implements PanelCallback {

    public ImageView menuButton;
    public AnimatorSet slideOutAnimator;
    public View selectedView;
    public EffectAdapter adapter;
    /**
     * Entry whose options are shown while expanded; onStateChanged uses it to refresh the icon and
     * adapter, and collapse clears it.
     */
    public MenuEntry pendingItem;
    /**
     * Holds one inflated view per entry of menuItems at the same index, which refreshItems relies
     * on.
     */
    public List<View> itemViews;
    public AnimatorSet fadeOutAnimator;
    public RecyclerView recyclerView;
    public Context context;
    /**
     * True from expandItem until collapse; each of those returns early if the layout is already in
     * the state it would enter, so repeated taps or dismissals do nothing.
     */
    public boolean expanded;
    public View shadowView;
    public AnimatorSet fadeInAnimator;
    public LinearLayout itemContainer;
    public CameraPanel panel;
    /**
     * Holds iconView and the option list; it is visible only while expanded or during the collapse
     * slide.
     */
    public View panelView;
    public AnimatorSet slideInAnimator;
    public ImageView iconView;
    /**
     * Static, so it carries the last applied tint across all instances.
     */
    public static int currentTint;
    /**
     * Null until the first setIconTint call, which forces the first tint to be applied.
     */
    private Integer appliedTint;
    public List<MenuEntry> menuItems;


    public CameraTopMenuLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Passes the flag to the adapter's labels and the menu button, then re-applies the open
     * entry's icon so it matches the refreshed state.
     */
    @Override
    public void onStateChanged(boolean past) {
        adapter.setShowLabel(past);
        updateMenuButton(past);

        if (pendingItem != null) {
            updateIcon(pendingItem);
        }
    }

    /**
     * Rebinds each view to the entry at the same index; both lists are created in setupListeners,
     * so this must not run before setPanel.
     */
    public final void refreshItems() {
        for (int i = 0; i < menuItems.size(); i++) {
            bindItem(itemViews.get(i), menuItems.get(i));
        }
    }

    /**
     * Passes null, so the entry icon stays as it was and only the animation back to the row runs.
     */
    @Override
    public void onDismiss() {
        collapse(null);
    }

    /**
     * true selects a5v and false a5u; the flag is also passed to the panel before the item icons
     * are rebound.
     */
    public final void updateMenuButton(boolean past) {
        if (past) {
            menuButton.setImageResource(R.drawable.a5v);
        } else {
            menuButton.setImageResource(R.drawable.a5u);
        }
        panel.setToggleState(past);
        refreshItems();
    }

    public final void setupListeners() {
        // Clicks within the half-second throttle are ignored; otherwise the settings screen opens,
        // the R.id.aio view is hidden, and the first-click flag is cleared so collapse and
        // initViews no longer show that view.
        menuButton.setOnClickListener(v -> {
            if(!TimeThrottle.passesHalfSecondThrottle()){
                return;
            }
            StatEventsKt.sendClickEvent("home_page_function", null, null, null, "settings_btn");
            AssetTracker.logClick("settings", "live_view");
            Intent intent = new Intent(getContext(), SettingsActivity.class);
            intent.putExtra("form_source", "photograph_page");
            getContext().startActivity(intent);
            View seStartBtn = findViewById(R.id.aio);
            seStartBtn.setVisibility(View.INVISIBLE);
            if(CameraConfig.getInstance().isFirstClickSetting()){
                CameraConfig.getInstance().setFirstClickSetting(false);
            }
        });
        iconView.setOnClickListener(v -> collapse(null));
        menuItems = panel.getEntries();
        itemViews = new ArrayList<>();


        for (MenuEntry item : menuItems) {
            View view = LayoutInflater.from(context).inflate(R.layout.d6, itemContainer, false);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Width 0 with weight 1 gives every entry an equal share of the row's width.
            layoutParams.width = 0;
            layoutParams.weight = 1;
            layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;
            view.setLayoutParams(layoutParams);
            bindItem(view, item);
            itemContainer.addView(view);
            itemViews.add(view);
        }

        adapter = new EffectAdapter(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
        // Starts the list transparent and shifted 25 dp right, the same resting state collapse
        // animates it back to, so the first expand slides it in from there.
        recyclerView.setAlpha(0f);
        recyclerView.setTranslationX(dpToPx(25));

    }

    /**
     * Chooses the selected or normal icon of the option at the entry's selected index, then shows
     * that entry's options in the adapter.
     */
    public final void updateIcon(MenuEntry item) {
        if (item.isSelected()) {
            iconView.setImageResource(((MenuItem2) item.getItems().get(item.getSelectedIndex())).getSelectedIconRes());
        } else {
            iconView.setImageResource(((MenuItem2) item.getItems().get(item.getSelectedIndex())).getIconRes());
        }
        adapter.setMenu(item);
    }

    /**
     * Rounds to the nearest pixel: with density 2.75, 25 dp gives 68.75 + 0.5 = 69.25, truncated
     * to 69.
     */
    public int dpToPx(float dp) {
        return (int) (getResources().getDisplayMetrics().density * dp + 0.5f);
    }

    @Override
    public void setPanel(CameraPanel panel) {
        this.panel = panel;
        if (noSetting) {
            shadowView.setVisibility(View.GONE);
        }
        setupListeners();
    }

    @Override
    public void onItemSelected(MenuEntry menuItem) {

    }

    @Override
    public void onItemsChanged() {
        refreshItems();
    }

    /**
     * Swaps the row for one entry's option list, sliding the panel from the tapped icon's x
     * position to 0.
     */
    public void expandItem(View view, MenuEntry item) {
        if (expanded) return;
        expanded = true;
        pendingItem = item;

        // Cancelling ends the collapse animators and fires the slide-in end listener, which hides
        // panelView and clears selectedView; this must happen before selectedView is reassigned
        // and panelView is shown below, or the listener would undo both.
        if (fadeInAnimator != null) {
            fadeInAnimator.cancel();
        }
        if (slideInAnimator != null) {
            slideInAnimator.cancel();
        }

        selectedView = view;

        // The tapped icon is hidden while the panel, which starts at its position, stands in for
        // it.
        view.setVisibility(View.INVISIBLE);
        panelView.setVisibility(View.VISIBLE);

        fadeOutAnimator = new AnimatorSet();
        fadeOutAnimator.playTogether(
                ObjectAnimator.ofFloat(itemContainer, "alpha", itemContainer.getAlpha(), 0f),
                ObjectAnimator.ofFloat(menuButton, "alpha", menuButton.getAlpha(), 0f)
        );
        fadeOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                itemContainer.setVisibility(View.GONE);
                menuButton.setVisibility(View.GONE);
                View seStartBtn = findViewById(R.id.aio);
                seStartBtn.setVisibility(View.INVISIBLE);
            }
        });
        // Duration scales with the remaining opacity: at alpha 1 it is 101 ms, and at 0.4 after an
        // interrupted collapse it is 41 ms; the +1 keeps it above zero.
        fadeOutAnimator.setDuration((long) (100f * itemContainer.getAlpha()) + 1).start();

        slideOutAnimator = new AnimatorSet();
        slideOutAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 1f),
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), 0),
                ObjectAnimator.ofFloat(panelView, "translationX", view.getX(), 0)
        );
        slideOutAnimator.setDuration(200).start();

        updateIcon(item);
    }

    /**
     * Reverses expandItem; a non-null item updates the icon first, while null leaves it unchanged.
     */
    @Override
    public void collapse(MenuEntry item) {
        if (!expanded) return;
        expanded = false;

        // Cancelling runs the fade-out end listener, which sets the row and menu button to GONE,
        // so the visibility restore below must come after it.
        if (fadeOutAnimator != null) {
            fadeOutAnimator.cancel();
        }

        if (slideOutAnimator != null) {
            slideOutAnimator.cancel();
        }

        if (item != null) {
            updateIcon(item);
        }
        itemContainer.setVisibility(View.VISIBLE);
        menuButton.setVisibility(View.VISIBLE);
        if(CameraConfig.getInstance().isFirstClickSetting()){
            View seStartBtn = findViewById(R.id.aio);
            seStartBtn.setVisibility(View.VISIBLE);
        }

        // Fade the menu row back in while the option list slides away
        fadeInAnimator = new AnimatorSet();
        fadeInAnimator.playTogether(
                ObjectAnimator.ofFloat(itemContainer, "alpha", itemContainer.getAlpha(), 1f),
                ObjectAnimator.ofFloat(menuButton, "alpha", menuButton.getAlpha(), 1f)
        );
        // Time scales with how far the menu button has faded: at alpha 0 this gives 201 ms, so the
        // slide takes 201 ms while the fade waits 100 ms and then runs for 100 ms; at alpha 0.5 it
        // gives 101 ms, split 50 and 50 by integer division.
        long startDelay = (long) (200f * (1f - menuButton.getAlpha())) + 1;
        fadeInAnimator.setStartDelay(startDelay / 2);
        fadeInAnimator.setDuration(startDelay / 2).start();

        slideInAnimator = new AnimatorSet();

        panelView.setVisibility(VISIBLE);

        slideInAnimator.playTogether(
                ObjectAnimator.ofFloat(recyclerView, "alpha", recyclerView.getAlpha(), 0f),
                ObjectAnimator.ofFloat(recyclerView, "translationX", recyclerView.getTranslationX(), dpToPx(25)),
                ObjectAnimator.ofFloat(panelView, "translationX", panelView.getTranslationX(), selectedView.getX())
        );
        // Runs on completion or cancellation: hides the panel, shows the original icon again and
        // rebinds all items so their icons reflect any selection made while expanded.
        slideInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                panelView.setVisibility(View.GONE);
                selectedView.setVisibility(View.VISIBLE);
                selectedView = null;
                refreshItems();
            }
        });
        pendingItem = null;

        slideInAnimator.setDuration(startDelay).start();
    }

    /**
     * An entry with more than two options expands into the list, and one with two or fewer handles
     * the tap itself through onClick. The icon comes from the option at the selected index, and
     * invisible entries are removed from layout.
     */
    public final void bindItem(View view, MenuEntry item) {
        view.findViewById(R.id.qr).setOnClickListener(v -> {
            if (item.getItems().size() > 2) {
                expandItem(view, item);
            } else {
                item.onClick();
            }
        });
        if (item.isSelected()) {
            ((ImageView) view.findViewById(R.id.qr)).setImageResource(((MenuItem2) item.getItems().get(item.getSelectedIndex())).getSelectedIconRes());
        } else {
            ((ImageView) view.findViewById(R.id.qr)).setImageResource(((MenuItem2) item.getItems().get(item.getSelectedIndex())).getIconRes());
        }

        if (item.isVisible()) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }

    }

    @Override
    public void setIconTint(int tint) {
        // Re-tint all icons only when the tint actually changes
        if (appliedTint == null || tint != appliedTint) {
            // Item icons are skipped while itemViews is still null before setPanel, so only
            // iconView and menuButton are tinted then.
            if (itemViews != null && itemViews.size() > 0) {
                for (View view : itemViews) {

                    BitmapUtils.tintIcon(view.findViewById(R.id.qr), tint);
                }
            }
            BitmapUtils.tintIcon(iconView, tint);
            BitmapUtils.tintIcon(menuButton, tint);
            currentTint = tint;
            appliedTint = tint;
        }
    }

    /**
     * Inflates d7 into this layout and caches its child views; the R.id.aio view stays visible
     * only while the first-click setting flag is set.
     */
    public final void initViews() {
        inflate(context, R.layout.d7, this);
        itemContainer = findViewById(R.id.qt);
        shadowView = findViewById(R.id.s9);
        menuButton = findViewById(R.id.ans);
        if(!CameraConfig.getInstance().isFirstClickSetting()){
            findViewById(R.id.aio).setVisibility(View.INVISIBLE);
        }
        panelView = findViewById(R.id.qp);
        iconView = findViewById(R.id.t_);
        recyclerView = findViewById(R.id.ta);
    }
}
