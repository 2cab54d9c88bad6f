/*
 * Tracks one mask-editing session on the sticker view. prepare saves a copy of the mask being
 * edited (the background mask or the handled cutout's mask) and picks the params it belongs to.
 * setLayerIndex and applyBitmap then change the live mask, and dispatchAction or applyLayerState
 * finish the session. The mode field links these steps: prepare sets 0, setPendingLayer sets 1,
 * the live edits set 2, and dispatchAction branches on it. Both finishing methods null the saved
 * copy, so prepare must run again before the next session.
 */
package app.cache6;

import android.graphics.Bitmap;

import sugar.StickerContainerView;
import sugar.StickerEditView2;

import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.editor.sticker.core.view.layer.MaskLayer;
import app.model.effect.EffectParams;
import app.node.tree.ToolItem;
import app.editor.sticker.core.resource.item.source.effect.AppContext;
import app.panel.core.BasePanel;
import app.sticker.StickerView;

/**
 * 〈子图层状态更新器〉
 * 管理子图层的状态更新和动作分发。
 */
public class StickerLayerUpdater {

    /**
     * 当前参数
     */
    public EffectParams currentParams;

    /**
     * 编辑视图
     */
    public StickerEditView2 editView;

    /**
     * 待处理图层
     */
    public BaseLayer pendingLayer;

    /**
     * 蒙版图层
     */
    public MaskLayer maskLayer;

    /**
     * 选中的参数
     */
    public EffectParams selectedParams;

    /**
     * 上一次蒙版图层索引
     */
    public int lastIndex = -1;

    /**
     * 会话容器
     */
    public SessionHolder session;

    /**
     * 图层管理器
     */
    public StickerLayerManager layerManager;

    /**
     * 模式
     */
    public int mode = 0;


    /**
     * Must run before any other method: every other method reads editView, and most also read
     * session or layerManager.
     */
    public void initialize(StickerEditView2 editView, SessionHolder session, StickerLayerManager layerManager) {
        this.editView = editView;
        this.session = session;
        this.layerManager = layerManager;
    }

    /**
     * 设置待处理的图层
     */
    public void setPendingLayer(BaseLayer layer) {
        // Mode 1 makes dispatchAction re-add this layer and copy the saved mask state onto it;
        // prepare resets mode to 0, so call this after prepare, not before.
        this.mode = 1;
        this.pendingLayer = layer;
    }

    /**
     * 准备处理状态更新
     */
    public void prepare(EffectParams selectedParams) {
        // Starts a session: currentParams defaults to the selected params and is replaced below by
        // the params owning the mask found, and any earlier saved copy is dropped.
        this.selectedParams = selectedParams;
        this.mode = 0;
        this.currentParams = selectedParams;
        this.maskLayer = null;
        StickerView stickerView = editView.getStickerView();
        BaseLayer backgroundMask = null;
        // Picks which live mask to copy: the background mask for 21101 and 21102, the handled
        // layer itself for ids 21450 and above, otherwise the mask of the handled CutoutSticker;
        // e.g. 21300 with a handled cutout copies that cutout's mask. Only 21101 invalidates the
        // background mask first.
        switch (this.selectedParams.effectId) {
            case 21101: {
                backgroundMask = stickerView.getBackgroundLayerMask();
                if (backgroundMask != null) {
                    stickerView.invalidateLayer(backgroundMask);
                }
                if (backgroundMask != null) {
                    // This copy is what applyLayerState writes back through overlayBitmap, what
                    // dispatchAction copies onto a pending layer, and what getMaskName reads.
                    maskLayer = ((MaskLayer) backgroundMask).copy();
                    this.currentParams = session.getBackgroundParams();
                }
                break;
            }
            case 21102: {
                backgroundMask = stickerView.getBackgroundLayerMask();
                if (backgroundMask != null) {
                    maskLayer = ((MaskLayer) backgroundMask).copy();
                    this.currentParams = session.getBackgroundParams();
                }
                break;
            }
            default:
                // A handled layer that is not a MaskLayer leaves maskLayer null, so currentParams
                // stays the selected params and lastIndex becomes -1.
                if (this.selectedParams.effectId >= 21450) {
                    BaseLayer baseLayer1 = stickerView.getHandingLayer();
                    if (baseLayer1 instanceof MaskLayer) {
                        maskLayer = ((MaskLayer) baseLayer1).copy();
                        this.currentParams = this.selectedParams;
                    }
                } else {
                    BaseLayer baseLayer1 = stickerView.getHandingLayer();
                    if (baseLayer1 instanceof CutoutSticker) {
                        baseLayer1 = ((CutoutSticker) baseLayer1).getMaskLayer();
                        if (baseLayer1 != null) {
                            maskLayer = ((MaskLayer) baseLayer1).copy();
                            // currentParams switches to the mask's panel params only when a panel
                            // is registered for that mask; otherwise the selected params remain.
                            BasePanel basePanel = layerManager.getPanel(baseLayer1);
                            if (basePanel != null) {
                                this.currentParams = basePanel.getParams();
                            }
                            stickerView.invalidateLayer(baseLayer1);
                        }
                    }
                }
                break;
        }
        // lastIndex holds the saved copy's mask index, or -1 when no mask was found, e.g. a
        // background id with no background mask.
        if (maskLayer != null) {
            lastIndex = maskLayer.getMaskIndex();
        } else {
            lastIndex = -1;
        }

    }

    /**
     * Turns the session into a ToolItem dispatched through actionDispatcher, chosen by mode; mode
     * 0 dispatches nothing and only clears the pending layer and saved copy.
     */
    public void dispatchAction(final ActionDispatcher actionDispatcher) {
        if (mode == 1) {

            // The layer is added and its panel removed before the saved-copy check, so both happen
            // even when there is no saved copy.
            editView.getStickerView().addLayer(pendingLayer);

            BasePanel basePanel = layerManager.getPanel(this.pendingLayer);
            layerManager.removePanel(basePanel);
            if (maskLayer == null) {
                return;
            }
            if (basePanel != null) {
                // The saved mask state is copied onto the re-added layer, which is cast to
                // MaskLayer, and the ToolItem carries the removed panel's params with last
                // argument 2.
                overlayBitmap(maskLayer, (MaskLayer) this.pendingLayer);
                ToolItem toolItem = ToolItem.create(actionDispatcher, this.pendingLayer, basePanel.getParams(), 2);
                actionDispatcher.dispatch(toolItem);

            }
        } else if (mode == 2) {
            // Mode 2 finds the live mask again: the background mask when it is the handled layer,
            // else the handled group's mask. Its changes are applied, then a ToolItem is
            // dispatched if a panel exists. Both branches differ only in the last argument: 1
            // without a saved copy, 0 with one.
            if (maskLayer == null) {
                MaskLayer baseLayer1 = null;
                StickerView stickerView = editView.getStickerView();
                if (editView.getHandingLayer() == stickerView.getBackgroundLayerMask()) {
                    baseLayer1 = (MaskLayer) stickerView.getBackgroundLayerMask();
                } else {
                    CutoutSticker cutoutSticker = editView.getHandingGroupLayer();
                    if (cutoutSticker != null) {
                        baseLayer1 = cutoutSticker.getMaskLayer();
                    }
                }
                if (baseLayer1 != null) {
                    baseLayer1.applyChanges();
                    BasePanel basePanel = layerManager.getPanel(baseLayer1);
                    if (basePanel != null) {
                        ToolItem toolItem = ToolItem.create(actionDispatcher, baseLayer1, basePanel.getParams(), 1);
                        actionDispatcher.dispatch(toolItem);
                    }
                }
            } else {
                MaskLayer baseLayer1 = null;
                StickerView stickerView = editView.getStickerView();
                if (editView.getHandingLayer() == stickerView.getBackgroundLayerMask()) {
                    baseLayer1 = (MaskLayer) stickerView.getBackgroundLayerMask();
                } else {
                    CutoutSticker cutoutSticker = editView.getHandingGroupLayer();
                    if (cutoutSticker != null) {
                        baseLayer1 = cutoutSticker.getMaskLayer();
                    }
                }
                if (baseLayer1 != null) {
                    baseLayer1.applyChanges();
                    BasePanel basePanel = layerManager.getPanel(baseLayer1);
                    if (basePanel != null) {
                        ToolItem toolItem = ToolItem.create(actionDispatcher, baseLayer1, basePanel.getParams(), 0);
                        actionDispatcher.dispatch(toolItem);
                    }
                }
            }
        }
        // Reached on every path except the mode 1 early return, which leaves pendingLayer set.
        this.pendingLayer = null;
        maskLayer = null;

    }

    public int getLastIndex() {
        return lastIndex;
    }

    /**
     * Edits the live mask, not the saved copy, chosen by currentParams. mode becomes 2 only when a
     * mask was found and updated; otherwise it keeps its previous value, so dispatchAction may
     * dispatch nothing.
     */
    public void setLayerIndex(int index) {
        switch (currentParams.effectId) {
            case 21101:
            case 21102: {
                BaseLayer backgroundLayerMask = editView.getStickerView().getBackgroundLayerMask();
                if (backgroundLayerMask instanceof MaskLayer) {
                    MaskLayer maskLayer = ((MaskLayer) backgroundLayerMask);
                    maskLayer.setMaskIndex(index);
                    //刷新界面
                    editView.updateMaskIndex(maskLayer, index);
                    editView.refreshView();
                    mode = 2;
                }
                return;
            }
            default: {
                CutoutSticker cutoutSticker = editView.getHandingGroupLayer();
                if (cutoutSticker != null) {
                    MaskLayer maskLayer = cutoutSticker.getMaskLayer();
                    if (maskLayer != null) {
                        maskLayer.setMaskIndex(index);
                        //刷新界面
                        editView.updateMaskIndex(maskLayer, index);
                        editView.refreshView();
                        mode = 2;
                    }
                }
            }
        }
    }

    /**
     * Reads the saved copy, so it returns empty after prepare found no mask or after
     * dispatchAction or applyLayerState cleared it.
     */
    public String getMaskName() {
        if (maskLayer == null) {
            return "";
        }
        return maskLayer.overlayInfo().name;
    }

    /**
     * A null on either side makes this a no-op; the color filter is updated last, after all copied
     * values are set on des.
     */
    public final void overlayBitmap(MaskLayer src, MaskLayer des) {
        if (src == null || des == null) {
            return;
        }
        des.setOverlayData(src.overlayInfo().getData());
        des.setMaskMode(src.getMaskMode());
        des.setMaskIndex(src.getMaskIndex());
        des.setBitmap(src.getBitmap());
        des.setEditing(false);
        des.updateColorFilter();

    }

    /**
     * Writes the saved copy back onto the live layers for currentParams. Without a saved copy the
     * mask is removed instead: for 21101 the background mask, background and its panel; for ids in
     * the 21150 range the cutout's mask and panel. 21102 and the remaining ids do nothing then.
     */
    public void applyLayerState() {
        pendingLayer = null;
        if (currentParams == null) {
            return;
        }
        // layer is only used by the two background cases, where it is cast to MaskLayer.
        BaseLayer layer = layerManager.getLayer(currentParams);
        StickerView stickerView = editView.getStickerView();
        switch (currentParams.effectId) {
            case 21101: {
                if (maskLayer != null) {
                    MaskLayer des = (MaskLayer) layer;
                    overlayBitmap(this.maskLayer, des);
                    stickerView.setBackgroundLayerMask(des);
                } else {
                    stickerView.setBackgroundLayerMask(null);
                    stickerView.clearBackground();
                    BasePanel basePanel = layerManager.getPanelByParams(session.getBackgroundParams());
                    layerManager.removePanel(basePanel);
                }
                break;
            }
            case 21102: {
                if (maskLayer != null) {
                    MaskLayer des = (MaskLayer) layer;
                    overlayBitmap(this.maskLayer, des);
                    stickerView.setBackgroundLayerMask(des);
                    stickerView.invalidateLayer(des);
                }
                break;
            }
            default: {
                // Lower bound inclusive, upper exclusive: 21150 and 21449 take this branch, 21450
                // takes the else branch, which needs both a saved copy and a handled cutout.
                if (currentParams.effectId >= 21150 && currentParams.effectId < 21450) {
                    CutoutSticker cutoutSticker = editView.getHandingGroupLayer();
                    if (maskLayer != null) {
                        MaskLayer des = stickerView.createMaskLayer(cutoutSticker, this.maskLayer.getBitmap());
                        overlayBitmap(this.maskLayer, des);
                        if (layerManager.getPanel(des) == null) {
                            // A panel is created only when the rebuilt mask has none, with an id
                            // from allocateEffectId(7).
                            int effectId = layerManager.allocateEffectId(7);
                            layerManager.createPanel(des, effectId);
                        }
                    } else if (cutoutSticker != null) {
                        BasePanel basePanel = layerManager.getPanel(cutoutSticker.getMaskLayer());
                        layerManager.removePanel(basePanel);
                        cutoutSticker.setMaskLayer(null);
                        stickerView.invalidateLayer(cutoutSticker);
                    }
                } else {
                    CutoutSticker cutoutSticker = editView.getHandingGroupLayer();
                    if (maskLayer != null && cutoutSticker != null) {
                        MaskLayer des = stickerView.createMaskLayer(cutoutSticker, this.maskLayer.getBitmap());
                        overlayBitmap(this.maskLayer, des);
                        if (layerManager.getPanel(des) == null) {
                            int effectId = layerManager.allocateEffectId(7);
                            BasePanel basePanel = layerManager.createPanel(des, effectId);
                            // Only this branch replaces selectedParams, with the new panel's
                            // params.
                            selectedParams = basePanel.getParams();
                        }
                    }
                }
            }
        }
        //刷新界面
        stickerView.refresh();
        // Dropping the saved copy means a later dispatchAction in mode 1 or 2 takes its no-copy
        // path; pendingLayer was already cleared at the start.
        maskLayer = null;

    }

    /**
     * 把图片赋给蒙版子图层
     */
    public void applyBitmap(AppContext overlayInfo, String path) {
        // Loads from overlayInfo's bitmap when it is given, else from path. mode becomes 2 before
        // loading, so it stays 2 even when loading fails and the method returns.
        if (overlayInfo == null && path == null) {
            return;
        }
        mode = 2;
        //蒙版子图层的图片
        Bitmap bitmap = BaseLayer.loadBitmap(overlayInfo != null ? overlayInfo.overlayBitmap() : path);
        if (bitmap == null) {
            return;
        }
        //蒙版子图层
        MaskLayer maskLayer;
        StickerContainerView stickerLayout = editView.getStickerLayout();
        //背景蒙版：创建独有的蒙版图层,并插入蒙版
        if (currentParams.effectId == 21101 || currentParams.effectId == 21102) {
            maskLayer = stickerLayout.createBackgroundMask(bitmap);
            if (this.maskLayer != null) {
                //像原来的蒙版子图层一样旋转和缩放变换
                maskLayer.setTransform(this.maskLayer.getTransform());
            }
            maskLayer.overlayInfo().setSource(overlayInfo);
            if (maskLayer instanceof MaskLayer) {
                this.lastIndex = maskLayer.getMaskIndex();
            }
            layerManager.createPanel(maskLayer, 21102);
        }
        //其余效果使用当前组图层的蒙版
        else {
            // Other ids need a handled cutout; without one, or if no group mask is created, the
            // call ends with mode already 2 and lastIndex unchanged.
            CutoutSticker cutoutSticker = editView.getHandingGroupLayer();
            if (cutoutSticker == null) {
                return;
            }
            maskLayer = stickerLayout.createGroupMask(cutoutSticker, bitmap);
            if (maskLayer == null) {
                return;
            }
            if (this.maskLayer != null) {
                //像原来的蒙版子图层一样旋转和缩放变换
                maskLayer.setTransform(this.maskLayer.getTransform());
            }
            // lastIndex follows the new mask so getLastIndex reports its index rather than the
            // saved copy's.
            this.lastIndex = maskLayer.getMaskIndex();
            maskLayer.overlayInfo().setSource(overlayInfo);
            BasePanel basePanel = layerManager.getPanel(maskLayer);
            // Unlike the background case, an existing panel for this mask is reused and a new id
            // is allocated only when none exists.
            if (basePanel == null) {
                int effectId = layerManager.allocateEffectId(7);
                layerManager.createPanel(maskLayer, effectId);
            }
        }
    }
}
