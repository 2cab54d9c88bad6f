/*
 * Pushes blend settings from the effect panel onto layer paints and previews saved states back
 * onto layers. It also records an undo ChangeAction when a layer's operation has drifted from its
 * saved state. Types 21100 and 21101 act on every layer the album knows, while 21102 and types
 * from 21150 up act on the single layer found for the params. init sets the view and album used by
 * all other methods and clears the view's cache.
 */
package app.editor.ui.sticker.edit.helper;

import sugar.StickerEditView2;

import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.camera.focus.FocusItemState;
import app.photo.blend.mode.BlendConfig;
import app.editor.ui.sticker.edit.history.ChangeAction;
import app.panel.params.EffectParams;

public class LambdaBase {
    public Album album;
    public StickerEditView2 stickerEditView;

    public final void setOperation(BaseLayer layer, BlendConfig config) {
        if (layer == null) {
            return;
        }
        // Only the opacity is copied, into the paint's operation field; a null layer, such as no
        // handled layer, is skipped.
        layer.getPaint().operation = config.getOpacity();
    }

    public void refresh(BlendConfig config, EffectParams params) {
        if (params.type == 21100 || params.type == 21101) {
            // For these two types every layer in the album's map gets the same opacity; other
            // types change only the view's handled layer.
            for (BaseLayer b : album.findAll().keySet()) {
                setOperation(b, config);
            }
        } else {
            setOperation(stickerEditView.getHandingLayer(), config);
        }

        stickerEditView.refresh();
        stickerEditView.updateItem(config, params);
    }

    public void init(StickerEditView2 stickerEditView, Album album) {
        this.stickerEditView = stickerEditView;
        this.stickerEditView.clearCache();
        this.album = album;
    }

    /**
     * 图层属性改变时记录撤销操作
     *
     * @param blendConfig 可能为空
     */
    public void apply(ActionDispatcher actionDispatcher, EffectParams params, BlendConfig blendConfig) {
        if (params == null) {
            return;
        }

        // Other types skip the undo check but still reach album.notifyChange below.
        if (params.type == 21102 || params.type >= 21150) {
            BaseLayer layer = album.findLayer(params);
            if (layer == null) {
                return;
            }
            FocusItemState itemState = layer.getPaint();
            FocusItemState tmp = album.getState(layer);
            if (tmp == null) {
                return;
            }

            boolean trigger = false;
            // When the saved state has an operation, any mismatch counts as a change, including a
            // null current one. When it has none, only a blend config away from opacity 100 and
            // blend 0 counts: opacity 80 triggers, but opacity 100 with blend 0 does not.
            if (tmp.operation != null) {
                trigger = itemState.operation == null || !tmp.operation.equals(itemState.operation);
            } else {
                if (blendConfig != null) {
                    if (blendConfig.opacity != 100 || blendConfig.blend != 0) {
                        trigger = true;
                    }
                }
            }

            if (trigger) {
                if (itemState != null) {
                    itemState.dirty = true;
                }
                //将改变透明度等属性的状态作为撤销或回退的Action
                actionDispatcher.add(ChangeAction.create(actionDispatcher, layer, params, 0));
            }
        }

        album.notifyChange();
    }

    // 预览时将保存的状态还原到图层
    public void preview(EffectParams params, boolean restore) {
        if (params == null) {
            return;
        }

        FocusItemState def;
        if (params.type == 21100 || params.type == 21101) {
            for (BaseLayer b : album.findAll().keySet()) {
                def = album.getState(b);
                if (def != null && b != null) {
                    // restore true copies the saved input bitmap back, and false copies the saved
                    // operation, such as an opacity set through refresh.
                    if (restore) {
                        b.getPaint().inputBitmap = def.inputBitmap;
                    } else {
                        b.getPaint().operation = def.operation;
                    }
                }
            }

            stickerEditView.refresh();
        } else if (params.type == 21102 || params.type >= 21150) {
            BaseLayer layer = album.findLayer(params);
            def = album.getState(layer);
            if (def != null && layer != null) {
                // Restoring a CutoutSticker also resets its mask alpha from the saved opacity and
                // re-adds it to the view.
                if (restore && layer instanceof CutoutSticker) {
                    ((CutoutSticker) layer).setMaskAlpha(def.opacity());
                    stickerEditView.addLayer(layer);
                }
                // Unlike the multi-layer branch, both input bitmap and operation are restored here
                // whatever restore is.
                layer.getPaint().inputBitmap = def.inputBitmap;
                layer.getPaint().operation = def.operation;

                stickerEditView.refresh();
            }
        }

        // Only a non-restoring preview calls hasOutputStage, with stage 2.
        if (!restore) {
            stickerEditView.hasOutputStage(album, params, 2);
        }

        album.notifyChange();
    }
}
