/*
 * Template panel that adds to the base picker a series of on-screen guide bubbles shown through
 * CutoutGuide, checked in order for the add-portrait button, the template list and the confirm
 * anchor. updateGuideState runs on resume, after a template is applied and from the shared
 * progress callback. It reads CutoutGuide's shown flags and calls tryShowGuide, which shows the
 * first step that CutoutGuide still reports as showable. Clicking add or confirm, directly or
 * through a bubble's callback, forwards to the operation. The add path also sets guideActive, and
 * pendingCheck and anchorShown stop further checks.
 */
package app.cutout.template2;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.selvorix.R;

import app.stats.events.TemplateTracker;
import app.link.route.deeplink.CrossAppHelper;
import app.link.route.deeplink.ads.AdSwitch;
import app.link.route.deeplink.data.model.template.bean.AppContext;
import app.ui.cutout.guide.CutoutGuide;
import app.usercenter.model.AdSwitch2;
import app.store.data.unlock.local.cache.UnlockCache;
import app.widget.tip.Callback;
import app.widget.tip.ProgressCallback;

public class CutoutGuideFragment extends BaseTemplateFragment {

    public ProgressCallback progressCallback;
    public View guideContainer;
    public View addButton;
    public View guideAnchor;
    /**
     * Stays true until updateGuideState reads shown flags of 4369; after that no guide checks run.
     */
    public boolean pendingCheck = true;
    /**
     * Set when add-portrait is triggered; canShowGuide requires it and resetGuide clears it.
     */
    public boolean guideActive = false;
    public boolean emotionMode = false;
    /**
     * Set once the confirm-anchor bubble is queued; it stops applyTemplate from rechecking and
     * limits updateGuideState for flags of 257 or more.
     */
    public boolean anchorShown = false;
    /**
     * When set, isTemplateBlocked checks this template instead of the picker's current one.
     */
    public AppContext templateOverride;

    public void hideGuide() {

    }

    /**
     * The add button triggers onAddPortrait and marks guideActive, and the anchor triggers
     * onConfirm. The base class's two buttons also report here but match neither id, so they do
     * nothing.
     */
    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id != R.id.a69) {
            if (id == R.id.amx) {
                hideGuide();
                if (operation != null) {
                    operation.onConfirm();
                }
            }
        } else {
            if (operation != null) {
                guideActive = true;
                operation.onAddPortrait();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        updateGuideState();
    }

    /**
     * True only while add-portrait has been triggered and CutoutGuide still allows step 16;
     * tryShowGuide returns early in that case, so no other bubble appears meanwhile.
     */
    public boolean canShowGuide() {
        return guideActive && CutoutGuide.shouldShow(16);
    }

    public void setTemplateOverride(AppContext ctx) {
        templateOverride = ctx;
    }

    /**
     * Clears guideActive, which makes canShowGuide return false, and records step 16 as shown in
     * CutoutGuide.
     */
    public void resetGuide() {
        guideActive = false;
        CutoutGuide.markShown(16);
    }

    /**
     * Built lazily and reused, so the bubbles and the picker's cancel listener share one instance.
     * It dismisses the current bubble and re-runs updateGuideState to move to the next step, but
     * only while the root view still exists.
     */
    public ProgressCallback getProgressCallback() {
        if (progressCallback == null) {
            progressCallback = (processType) -> {
                if (rootView != null) {
                    CutoutGuide.dismiss();
                    updateGuideState();
                }
            };
        }
        return progressCallback;
    }

    public void setEmotionMode(boolean emotionMode) {
        this.emotionMode = emotionMode;
        if (templatePicker != null) {
            templatePicker.setEmotion(emotionMode);
        }
    }

    @Override
    public void initViews() {
        super.initViews();
        guideContainer = rootView.findViewById(R.id.ev);
        guideContainer.setVisibility(View.VISIBLE);
        addButton = rootView.findViewById(R.id.a69);
        addButton.setOnClickListener(this);
        guideAnchor = rootView.findViewById(R.id.amx);
        guideAnchor.setOnClickListener(this);
        if (templatePicker != null) {
            templatePicker.setEmotion(emotionMode);
        }
    }

    @Override
    public void updateGuideState() {
        if (pendingCheck) {
            int value = CutoutGuide.getShownFlags();
            if (value == 4369) {
                pendingCheck = false;
            } else if (!CutoutGuide.isShowing()) {
                // Only reached while no bubble is showing. For flags of 257 or more, a guide is
                // tried only if the anchor hasn't been queued; below 257 it is always tried. For
                // example, flags 1 lead to tryShowGuide, while flags 257 with anchorShown set do
                // nothing.
                if (isAboveThreshold(value) && !anchorShown) {
                    tryShowGuide();
                } else if (!isAboveThreshold(value)){
                    tryShowGuide();
                }
            }
        }
    }

    /**
     * Bubble callback for the add step: it does what the add-button click does and also logs an
     * add_portrait event.
     */
    public Callback createAddCallback() {
        return (index) -> {
            if (operation != null) {
                guideActive = true;
                operation.onAddPortrait();
            }
            TemplateTracker.track("cutout_guide", null, null, "guide", "cutout_cut_page", "add_portrait",
                    null, null);
        };
    }

    /**
     * Bubble callback for the confirm step: it mirrors the anchor click and also logs a save
     * event.
     */
    public Callback createCutCallback() {
        return (index) -> {
            hideGuide();
            if (operation != null) {
                operation.onConfirm();
            }
            TemplateTracker.track("cutout_guide", null, null, "guide", "cutout_cut_page", "save",
                    null, null);
        };
    }

    /**
     * Codes 0 and 1 both show the container, and 2 hides it while keeping its layout space. Other
     * values change nothing, and so does the base initViews call that comes before guideContainer
     * is assigned.
     */
    @Override
    public void setGuideVisibility(int visible) {
        if (guideContainer == null) {
            return;
        }
        switch (visible) {
            case 0:
                guideContainer.setVisibility(View.VISIBLE);
                break;
            case 1:
                guideContainer.setVisibility(View.VISIBLE);
                break;
            case 2:
                guideContainer.setVisibility(View.INVISIBLE);
                break;
        }
    }

    public final void tryShowGuide() {
        // Gives up while the add-portrait guide is active, when the container isn't visible, when
        // the chosen template is locked, when the view is gone, or when AdSwitch is enabled.
        if (canShowGuide() || guideContainer.getVisibility() != View.VISIBLE ||
                isTemplateBlocked() || rootView == null ||
                AdSwitch.isEnabled()) {
            return;
        }
        CutoutGuide.dismiss();
        // Step 1 targets the add button. The show call is posted to the button's queue so it runs
        // after pending layout, and it is offset by the fk dimension.
        if (CutoutGuide.shouldShow(1)) {
            addButton.post(() -> {
                int offsetB = CrossAppHelper.getAppContext().getResources().getDimensionPixelSize(R.dimen.fk);

                CutoutGuide.show(getContext(),
                        addButton, createAddCallback(),
                        getProgressCallback(), 1, offsetB);
            });
        } else if (CutoutGuide.shouldShow(256)) {
            // Step 256 targets the picker's list. With data loaded it shows now, passing the
            // progress callback only when a template is selected; with no data yet, the callback
            // becomes the picker's cancel listener instead.
            RecyclerView recyclerView = templatePicker.getGuideTargetView();
            if (templatePicker.getDataCount() > 0) {
                CutoutGuide.show(getContext(), recyclerView,
                        null,
                        (templatePicker.getCurrentTemplate() != null) ?
                                getProgressCallback() : null,
                        256, 0);
            } else {
                templatePicker.post(() -> templatePicker.setCancelListener(getProgressCallback()));
            }
        } else if (CutoutGuide.shouldShow(4096) &&
                templatePicker.getCurrentTemplate() != null) {
            // Marked before posting, so later state checks don't queue the anchor bubble again.
            // This bubble's progress callback only dismisses it and does not chain on.
            anchorShown = true;
            guideAnchor.post(() -> {
                int offsetB = CrossAppHelper.getAppContext().getResources().getDimensionPixelSize(R.dimen.fk);
                CutoutGuide.show(getContext(),
                        guideAnchor, createCutCallback(),
                        (t) -> CutoutGuide.dismiss(),
                        4096, offsetB);
            });
        }
    }

    private Context getContext() {
        // Falls back to the application context once clearRootView has run.
        return rootView == null ? CrossAppHelper.getAppContext() : rootView.getContext();
    }

    @Override
    public void refreshTemplate() {
        super.refreshTemplate();
        // With AdSwitch enabled, the picker's selection is also refreshed after syncing.
        if (templatePicker != null && AdSwitch.isEnabled()) {
            templatePicker.refreshSelection();
        }
    }

    @Override
    public void applyTemplate(AppContext app) {
        super.applyTemplate(app);
        if (!anchorShown) {
            updateGuideState();
        }
    }

    public final boolean isTemplateBlocked() {
        AppContext app = templateOverride;
        if (app == null) {
            app = templatePicker.getCurrentTemplate();
        }
        // Blocked only when a template exists, isn't free, AdSwitch2 is inactive and UnlockCache
        // has no unlock for its id; a null template is never blocked.
        return app != null && !app.isFree() && !AdSwitch2.isActive() &&
                !UnlockCache.isUnlocked(app.getTemplateId());
    }

    public final boolean isAboveThreshold(int value) {
        // For example, 256 is below the threshold and 257 is above it.
        return value >= 257;
    }
}
