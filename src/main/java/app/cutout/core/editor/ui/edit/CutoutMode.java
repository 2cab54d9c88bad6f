/*
 * Drives the cutout edit mode. onShow captures this session's starting point: the current item's
 * info, whether the mode opened in confirm mode, and the background mask record. Picks go through
 * onCutoutSelected, then through either CutoutConfirmTask or a direct showConfirm callback, which
 * share changed, selectedInfo and cutoutInfo through the static helpers. close then restores the
 * starting point and confirmEdit commits; both rely on onShow having run first.
 */
package app.cutout.core.editor.ui.edit;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.List;

import app.cutout.core.editor.data.model.template.info.AppContext;
import app.cutout.edit.page.CutoutPageBase;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.drawing.layer.MaskLayer;
import app.cutout.core.editor.ui.edit.item.EditItem;
import app.cutout.core.editor.ui.mode.EditMode;
import app.cutout.core.editor.ui.state.AdjustInfo;
import app.cutout.core.editor.ui.state.BasePresenter;
import app.cutout.core.editor.ui.state.LayerRecord;
import app.image.core.base.util.unlock.AppConfig;
import app.media.source.ImageSource;

public class CutoutMode implements EditMode {
    public final CutoutEditActivity2 activity;
    /**
     * The current item's info when onShow ran; shouldSave compares against it, and close writes it
     * back.
     */
    public AppContext pendingInfo;
    /**
     * True only when the activity mode was 2 at onShow and the current item had an info.
     */
    public boolean confirmMode;
    public boolean changed;
    public AppContext selectedInfo;
    /**
     * Info waiting on the confirm dialog; getPendingInfo returns this field, not pendingInfo.
     */
    public AppContext cutoutInfo;
    public AppConfig.MainHandler inputBitmap;
    /**
     * Background mask record from onShow, or null with no mask; put back into the state status by
     * close and confirmEdit.
     */
    public LayerRecord maskConfig;

    public CutoutMode(CutoutEditActivity2 editActivity) {
        this.activity = editActivity;
        this.pendingInfo = null;
        this.confirmMode = false;
        this.changed = false;
        this.selectedInfo = null;
        this.cutoutInfo = null;
        this.inputBitmap = new CutoutConfirmTask(this);
    }

    public static AppContext setSelected(CutoutMode mode, AppContext info) {
        mode.selectedInfo = info;
        return info;
    }

    public static AppContext getPendingInfo(CutoutMode mode) {
        return mode.cutoutInfo;
    }

    public static boolean setChanged(CutoutMode mode, boolean changed) {
        mode.changed = changed;
        return changed;
    }

    @Override
    public void close() {
        // While busy, closing commits through confirmEdit, which does its own reset but does not
        // call finishSession.
        if (CutoutEditActivity2.isBusy(this.activity)) {
            confirmEdit();
            return;
        }

        // Confirm mode throws away the editor session and rebuilds it from the pending result
        // alone.
        if (confirmMode) {
            CutoutEditActivity2.getEditor(activity).release();
            CutoutEditActivity2.getState(activity).status = BasePresenter.getDefault();
            CutoutEditActivity2.setSession(activity, new CutoutPageBase());
            CutoutEditActivity2.getEditor(activity).getStickerLayout().reset();
            CutoutEditActivity2.getLayerManager(activity).getLayers().clear();
            CutoutEditActivity2.getEditor(activity).getStickerView().setBackgroundLayerMask(null);

            // Put the pending result back as the only sticker
            Bitmap bitmap = null;
            String path = null;
            // A stored bitmap wins and takes the file field as source; otherwise the bitmap comes
            // from getFile and the source from path.
            if (CutoutEditActivity2.getPendingResult(activity) != null) {
                bitmap = CutoutEditActivity2.getPendingResult(activity).getBitmap();
                if (bitmap == null) {
                    bitmap = CutoutEditActivity2.getPendingResult(activity).getFile();
                    path = CutoutEditActivity2.getPendingResult(activity).path;
                } else {
                    path = CutoutEditActivity2.getPendingResult(activity).file;
                }
            }

            if (bitmap != null) {
                CutoutSticker sticker = CutoutEditActivity2.getLayerManager(activity).createSticker(CutoutEditActivity2.getEditor(activity), 1, bitmap);
                sticker.getInfo().source = path;
                LayerRecord config = LayerRecord.create(sticker, CutoutEditActivity2.getLayerManager(activity).find(sticker).build());
                CutoutEditActivity2.getState(activity).applyConfig(config);
            }

            CutoutEditActivity2.setActiveLayer(activity, null);
            CutoutEditActivity2.getState(activity).setCutoutInfo(null);
            CutoutEditActivity2.getUiController(activity).hideAll();
        } else if (shouldSave()) {
            if (CutoutEditActivity2.getCurrent(activity) != null) {
                CutoutEditActivity2.getCurrent(activity).path = pendingInfo;
            }

            BasePresenter status = CutoutEditActivity2.getState(activity).status;
            status.config = maskConfig;

            List<LayerRecord> config = CutoutEditActivity2.getState(activity).layers;
            CutoutEditActivity2.applyState(activity, status, config);
        }

        CutoutEditActivity2.resetEditing(activity);
        CutoutEditActivity2.getEditor(activity).setEditMode(0);
        CutoutEditActivity2.finishSession(activity);
        CutoutEditActivity2.setPendingTask(activity, null);
    }

    @Override
    public void onShow() {
        // Mode 2 means confirm mode, but a missing current item or info forces it false and
        // pendingInfo null.
        this.confirmMode = CutoutEditActivity2.getMode(activity) == 2;
        if (CutoutEditActivity2.getCurrent(activity) != null && CutoutEditActivity2.getCurrent(activity).path != null) {
            pendingInfo = CutoutEditActivity2.getCurrent(activity).path;
        } else {
            pendingInfo = null;
            confirmMode = false;
        }

        if (!confirmMode) {
            // Outside confirm mode, the history snapshot becomes temp history and the editor
            // layers are loaded into the state.
            CutoutEditActivity2.getLayerManager(activity).setTempHistory(CutoutEditActivity2.getHistory(activity).getSnapshot());
            CutoutEditActivity2.getState(activity).loadLayers(CutoutEditActivity2.getEditor(activity).getLayersList(), CutoutEditActivity2.getLayerManager(activity));
        }

        BaseLayer mask = CutoutEditActivity2.getEditor(activity).getStickerView().getBackgroundLayerMask();
        if (mask != null) {
            maskConfig = LayerRecord.create(mask, CutoutEditActivity2.getHistory(activity).getOutput());
        } else {
            maskConfig = null;
        }

        // getCurrentInfo below immediately replaces the cleared selectedInfo with the state's
        // task.
        changed = false;
        selectedInfo = null;
        AppContext current = getCurrentInfo();
        // With no current info the confirm button keeps its state; otherwise it is enabled only
        // for an unlocked info.
        if (current != null) {
            CutoutEditActivity2.setConfirmEnabled(activity, !current.isLocked());
        }
    }

    @Override
    public void confirmEdit() {
        // Cleared first, so a later close no longer routes back here.
        CutoutEditActivity2.setBusyFlag(activity, false);

        if (!confirmMode && shouldSave() && CutoutEditActivity2.getCurrent(activity) != null) {
            CutoutEditActivity2.applyAdjust(activity, CutoutEditActivity2.getCurrent(activity).config);
            CutoutEditActivity2.getState(activity).status.config = maskConfig;

            ImageSource history = CutoutEditActivity2.getHistory(activity).getOutput();
            BaseLayer layer = CutoutEditActivity2.getLayerManager(activity).findLayer(history);
            if (layer != null) {
                // The layer found for the history output must be a MaskLayer, or this cast throws.
                MaskLayer maskLayer = (MaskLayer) layer;
                maskLayer.recycle();
                maskLayer.refresh();
            }

            for (BaseLayer layer2 : CutoutEditActivity2.getEditor(activity).getLayersList()) {
                if (layer2 instanceof CutoutSticker) {
                    CutoutSticker sticker = (CutoutSticker) layer2;
                    sticker.updateMask();
                    MaskLayer mask = sticker.getMaskLayer();
                    if (mask != null) {
                        mask.refresh();
                        mask.recycle();
                    }
                }
            }

            AdjustInfo adjustInfo = AdjustInfo.create(CutoutEditActivity2.getState(activity), this.activity.getMaskPath(), CutoutEditActivity2.getEditor(activity), CutoutEditActivity2.getOutputKind(activity), CutoutEditActivity2.getCurrent(activity).path, CutoutEditActivity2.getHistory(activity).getOutput(), CutoutEditActivity2.getLayerManager(activity));
            CutoutEditActivity2.getState(activity).apply(adjustInfo);
            CutoutEditActivity2.refreshLayers(activity);
        } else if (confirmMode && CutoutEditActivity2.getCurrent(activity) != null) {
            CutoutEditActivity2.cancelEdit(activity);
        }

        CutoutEditActivity2.resetEditing(activity);
        CutoutEditActivity2.getEditor(activity).setEditMode(0);
        CutoutEditActivity2.setPendingTask(activity, null);
    }

    @Override
    public AppContext getCurrentInfo() {
        // Each call overwrites selectedInfo, the value onCutoutSelected compares ids against.
        AppContext selected = CutoutEditActivity2.getState(activity).getTask();
        this.selectedInfo = selected;
        return selected;
    }

    @Override
    public void onItemSelected(EditItem item) {
        this.activity.selectItem(item, 0);
    }

    /**
     * changed wins. With no pendingInfo, any current item counts. Otherwise ids are compared:
     * pending "a" against current "b" gives true, against "a" gives false, and against a current
     * item without info (null) gives true. No current item gives false.
     */
    public final boolean shouldSave() {
        if (changed) {
            return true;
        }

        if (pendingInfo == null) {
            return CutoutEditActivity2.getCurrent(activity) != null;
        }

        if (CutoutEditActivity2.getCurrent(activity) != null) {
            return !TextUtils.equals(CutoutEditActivity2.getCurrent(activity).path == null ? null : CutoutEditActivity2.getCurrent(activity).path.getId(), pendingInfo.getId());
        }

        return false;
    }

    @Override
    public void onCutoutSelected(AppContext info) {
        // Re-picking the selected id does nothing; info must not be null.
        if (selectedInfo != null && selectedInfo.getId().equals(info.getId())) {
            return;
        }

        // An unlocked info whose id is enabled goes through the confirm dialog, parked in
        // cutoutInfo for CutoutConfirmTask; this return skips dismissDialog.
        if (!info.isLocked() && AppConfig.status.isEnabled(info.getId())) {
            this.cutoutInfo = info;
            CutoutEditActivity2.setEventId(this.activity, info.getId());
            CutoutEditActivity2.setEventType(this.activity, "temp_cutout");
            CutoutEditActivity2.showConfirmDialog(this.activity, this.inputBitmap);
            return;
        }

        // Any other info asks showConfirm at once; an unlocked answer marks the mode changed,
        // selects the info and adds it to the history layers.
        CutoutEditActivity2.showConfirm(this.activity, info, unlocked -> {
            if (unlocked) {
                changed = true;
                selectedInfo = info;
                CutoutEditActivity2.setConfirmEnabled(this.activity, !info.isLocked());
                CutoutEditActivity2.getHistory(this.activity).getLayers().add(selectedInfo);
            }
        });
        CutoutEditActivity2.dismissDialog(this.activity);
    }
}
