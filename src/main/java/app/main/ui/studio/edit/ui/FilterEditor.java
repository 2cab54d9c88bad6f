/*
 * Panel that drives one image adjustment from a slider, choosing the field by params.type.
 * bindViews finds the progress bar, wires its listener and then calls refresh, which pulls the
 * current ImageAdjustments from operation and sets the slider from it. Slider moves go through
 * updateAdjustment, which writes the scaled value into that same object and hands it back to
 * operation. params must be set before either path runs, because both read params.type.
 */
package app.main.ui.studio.edit.ui;

import android.view.View;

import cn.selvorix.R;

import sugar.FilterProgressBar;

import app.ads.filter.ImageAdjustments;
import app.main.ui.studio.camera.anim.ProgressRequestBody;
import app.media.util.DisplayUtil;
import app.menu.edit.EditView;
import app.panel.params.EffectParams;
import app.panel.core.BasePanel;

public class FilterEditor extends BasePanel<EditView> {
    /**
     * Found in bindViews; bindAdjustment uses it, so it must run after that.
     */
    public FilterProgressBar progressBar;

    /**
     * Same object that operation returned in refresh; updateAdjustment edits it in place.
     */
    public ImageAdjustments adjustments;

    @Override
    public void setParams(EffectParams params) {
        this.params = params;
    }

    @Override
    public int getLayoutId() {
        return R.layout.y1;
    }

    /**
     * Last value applied, so repeated reports of the same position are skipped.
     */
    public int lastProgress = 0;

    @Override
    public int getPanelHeight(View contentView) {
        return DisplayUtil.dp(contentView.getContext(), 198.0F);
    }

    @Override
    public void onRelease() {
    }

    /**
     * Does nothing until refresh has loaded adjustments. Codes 41007 and 41008 scale 0-based, e.g.
     * 50 gives 1.0; the others center on 1, e.g. 30 gives 1.3 and -30 gives 0.7. Unknown types
     * return before operation is told.
     */
    public final void updateAdjustment(int progress) {
        if (operation == null) return;
        if (adjustments == null) return;
        switch (params.type) {
            case 41007:
                this.adjustments.vignette = (float) progress / 50;
                break;
            case 41002:
                this.adjustments.contrast = 1 + ((float) progress / 100);
                break;
            case 41003:
                this.adjustments.highlights = 1 + ((float) progress / 100);
                break;
            case 41001:
                this.adjustments.saturation = 1 + ((float) progress / 100);
                break;
            case 41004:
                this.adjustments.warmth = 1 + ((float) progress / 100);
                break;
            case 41005:
                this.adjustments.tint = 1 + ((float) progress / 100);
                break;
            case 41006:
                this.adjustments.sharpness = 1 + ((float) progress / 100);
                break;
            case 41008:
                this.adjustments.shadows = (float) progress / 50;
                break;
            default:
                return;
        }
        operation.setAdjustments(adjustments);
    }

    @Override
    public void bindViews() {
        progressBar = view.findViewById(R.id.ada);
        progressBar.setFilterBackground(R.color.co);
        if (operation != null) {
            operation.refresh();
        }
        // Starting a touch only notifies operation; values are applied on each change, and
        // releasing does nothing more.
        progressBar.setProgressListener(new ProgressRequestBody() {
            @Override
            public void onStartTouch(int progress) {
                if (operation != null) {
                    operation.onValueChanged();
                }
            }

            @Override
            public void onProgressChanged(int progress) {
                if (lastProgress == progress) return;
                lastProgress = progress;
                updateAdjustment(lastProgress);

            }

            @Override
            public void onStopTouch() {
            }
        });
        refresh();
    }

    /**
     * A null input is replaced by a local default object that is not stored. Values are scaled
     * back to slider units: the two 0-based fields are rounded, e.g. vignette 1.0 gives 50, while
     * the centred ones are cut toward zero. Bar type 0 goes with the 0-based fields and type 1
     * with the centred ones.
     */
    public void bindAdjustment(ImageAdjustments adjustments) {
        if (adjustments == null) adjustments = new ImageAdjustments();
        int progress = 0;
        switch (params.type) {
            case 41007:
                progressBar.setProgressBarType(0);
                progress = (int) (adjustments.vignette / 2 * 100 + 0.5f);
                break;
            case 41002:
                progressBar.setProgressBarType(1);
                progress = (int) ((adjustments.contrast - 1) * 100);
                break;
            case 41003:
                progressBar.setProgressBarType(1);
                progress = (int) ((adjustments.highlights - 1) * 100);
                break;
            case 41005:
                progressBar.setProgressBarType(1);
                progress = (int) ((adjustments.tint - 1) * 100);
                break;
            case 41001:
                progressBar.setProgressBarType(1);
                progress = (int) ((adjustments.saturation - 1) * 100);
                break;
            case 41004:
                progressBar.setProgressBarType(1);
                progress = (int) ((adjustments.warmth - 1) * 100);
                break;
            case 41006:
                progressBar.setProgressBarType(1);
                progress = (int) ((adjustments.sharpness - 1) * 100);
                break;
            case 41008:
                progressBar.setProgressBarType(0);
                progress = (int) (adjustments.shadows / 2 * 100 + 0.5f);
                break;
            default:
                return;

        }
        progressBar.setProgress(progress);
    }

    /**
     * Without operation, nothing is loaded and the slider keeps its position.
     */
    public final void refresh() {
        if (operation != null) {
            operation.refresh();
            this.adjustments = operation.getEditRendererBean();
            bindAdjustment(adjustments);
        }
    }
}
