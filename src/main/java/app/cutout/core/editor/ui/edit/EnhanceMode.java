/*
 * Drives the enhance edit mode. onEnhanceClick shows the enhancer and seeds pendingPanel from the
 * handled layer. onPanelChanged replaces the panel and previews it. confirmEdit applies it either
 * at once or through EnhanceDelayTask after the confirm dialog. Both apply paths and close end by
 * resetting editing to mode 0 and clearing pendingPanel.
 */
package app.cutout.core.editor.ui.edit;

import app.drawing.layer.BaseLayer;
import app.panel.core.Panel;
import app.cutout.core.editor.ui.mode.BaseListAdapter;
import app.cutout.core.editor.ui.mode.OnEnhanceListener;
import app.image.core.base.util.unlock.AppConfig;

public class EnhanceMode implements BaseListAdapter {
    public final CutoutEditActivity2 activity;
    public Panel pendingPanel;
    public AppConfig.MainHandler delayTask;

    public EnhanceMode(CutoutEditActivity2 editActivity) {
        this.activity = editActivity;
        this.delayTask = new EnhanceDelayTask(this);
    }

    @Override
    public void close() {
        // Closing passes false to onClose and drops the pending panel without applying it.
        CutoutEditActivity2.getEnhancer(this.activity).onClose(CutoutEditActivity2.getCutoutParams(this.activity), false);
        CutoutEditActivity2.resetEditing(this.activity);
        CutoutEditActivity2.getEditor(this.activity).setEditMode(0);
        reset();
    }

    @Override
    public void onEnhanceClick() {
        CutoutEditActivity2.getLayerManager(this.activity).setTempHistory(CutoutEditActivity2.getCutoutParams(this.activity));
        CutoutEditActivity2.getEnhancer(this.activity).onShow(CutoutEditActivity2.getEditor(this.activity), CutoutEditActivity2.getLayerManager(this.activity));
        // With no handled layer, getOperation gives a fresh Panel, and pendingPanel takes that
        // panel's own getOperation result.
        Panel operation = getOperation();
        this.pendingPanel = operation;
        if (operation != null) {
            this.pendingPanel = operation.getOperation();
        } else {
            this.pendingPanel = new Panel();
        }
    }

    @Override
    public void confirmEdit() {
        // When event 22013 is enabled, the apply waits for the confirm dialog and
        // EnhanceDelayTask; otherwise the same steps run now.
        if (AppConfig.status.isEnabled(String.valueOf(22013))) {
            CutoutEditActivity2.setEventId(this.activity, String.valueOf(22013));
            CutoutEditActivity2.setEventType(this.activity, "func_enhance");
            CutoutEditActivity2.showConfirmDialog(this.activity, this.delayTask);
        } else {
            CutoutEditActivity2.getEnhancer(this.activity).onEnhance(CutoutEditActivity2.getState(this.activity), CutoutEditActivity2.getCutoutParams(this.activity), this.pendingPanel);
            CutoutEditActivity2.refreshLayers(this.activity);
            CutoutEditActivity2.resetEditing(this.activity);
            CutoutEditActivity2.getEditor(this.activity).setEditMode(0);
            reset();
        }
    }

    @Override
    public void onPanelChanged(Panel panelParam) {
        // Stored so confirmEdit applies the last panel chosen, while onSelect previews it right
        // away.
        this.pendingPanel = panelParam;
        CutoutEditActivity2.getEnhancer(this.activity).onSelect(panelParam, CutoutEditActivity2.getCutoutParams(this.activity));
    }

    @Override
    public Panel getOperation() {
        BaseLayer layer = CutoutEditActivity2.getEditor(this.activity).getHandingLayer();
        return layer != null ? layer.getInfo().panel : new Panel();
    }

    public final void reset() {
        this.pendingPanel = null;
    }

    public static Panel getPending(EnhanceMode mode) {
        return mode.pendingPanel;
    }

    public static void clearPending(EnhanceMode mode) {
        mode.reset();
    }

    @Override
    public void run() {
        OnEnhanceListener.run(this);
    }
}
