/*
 * Drives background and sticker picking for the cutout edit page. Entering stage 0 snapshots the
 * current background, its mode and mask layer, and loadBackground then previews a chosen image and
 * records it as pending. close() rolls the preview back to the snapshot, while reset() commits the
 * pending item as a new layer; both act only after a successful load in stage 0 since the last
 * stage change. Item clicks route by type and download id to background loads, sticker loads,
 * edits of the selected element or new stickers capped at 15.
 */
package app.cutout.edit;

import android.graphics.Bitmap;

import cn.selvorix.R;

import app.common.lib.ui.view.task.TaskRunner;
import app.panel.core.BasePanel;
import app.studio.core.cutout.data.source.material.item.AppContext;
import app.studio.core.cutout.drawing.layer.LayerState;
import app.drawing.layer.MaskLayer;
import app.cache6.BitmapLoader;
import app.cache6.TemplateLoader;
import app.studio.core.cutout.edit.material.AdManager;
import app.reader.ui.pager.LayerChangeListener;
import app.editor.tabs.EditTabFragment;
import app.studio.core.cutout.edit.page.layer.StickerLayer;
import app.camera.focus.FocusItemState;
import app.node.tree.ToolItem;
import app.studio.core.cutout.element.ElementDescriptor;
import app.studio.core.cutout.record.Builder;
import app.studio.core.cutout.storage.StoragePaths;
import app.studio.core.util.ToastUtil;

public class BackgroundEditCallback implements LayerChangeListener {
    /**
     * Last value passed to onStateChanged; 0 is the only stage in which close() and reset() touch
     * editor content and in which a click on the already saved file is ignored.
     */
    public int stage;
    public BasePanel panel;
    /**
     * Set only by a successful loadBackground and cleared on every stage change, so it marks a
     * preview not yet committed or rolled back.
     */
    public boolean hasPending;
    public MaskLayer maskLayer;
    public AppContext currentItem;
    public AppContext pendingItem;
    public Bitmap pendingBitmap;
    public Builder pendingBuilder;
    /**
     * A copy of the background element taken on entering stage 0, so later edits to the live
     * element do not alter what close() restores.
     */
    public ElementDescriptor savedBackground;
    public TaskRunner.Task delayedTask;
    public boolean backgroundMode;
    public final CutoutEditPage page;

    public BackgroundEditCallback(CutoutEditPage page) {
        this.page = page;
        hasPending = false;
        maskLayer = null;
        currentItem = null;
        this.delayedTask = new BackgroundDelayTask(this);
    }

    @Override
    public void close() {
        page.setPanelOffset(0, 0);
        // Rollback puts back the snapshot bitmap and element when the page was in background mode,
        // and otherwise clears the background; the mask layer is re-added but disabled.
        if (hasPending && this.stage == 0) {
            if (this.backgroundMode) {
                page.getEditorView().setBitmap(this.pendingBitmap);
                page.getEditorView().setBackgroundLayerElement(savedBackground);
            } else {
                page.getEditorView().resetBackground();
            }
            LayerState state = this.maskLayer;
            if (state != null) {
                state.setEnabled(false);
                page.getEditorView().addLayer(this.maskLayer);
            }
            page.getEditorView().refresh();
        }
        this.pendingBitmap = null;
        page.getEditorView().setEditMode(0);
        page.clearSelection();
        page.setPendingItem(null);
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetCache) {
        page.setPanelOffset(offset, offsetCache);
    }

    @Override
    public void reset() {
        page.setPanelOffset(0, 0);
        // Commit applies the recorded builder, clears the layers, hides the background element
        // with alpha 0, then rebuilds the item as a layer-panel entry. pendingItem is non-null
        // here because loadBackground sets it in the same callback that sets hasPending.
        if (hasPending && this.stage == 0) {
            if (pendingBuilder != null) {
                page.applyMaterial(pendingBuilder);
            }
            page.getEditorView().clearLayers();
            page.getEditorView().getBackgroundLayerElement().alpha = 0;
            ElementDescriptor descriptor = page.getEditorView().createLayer(pendingItem.getKey());
            descriptor.setItem(pendingItem);

            FocusItemState bgState;
            // The mask moves from the sticker view to the layer panel as a FocusItemState; with no
            // mask layer the panel's background mask becomes null.
            if (this.maskLayer != null) {
                bgState = FocusItemState.fromMask(maskLayer, page.getBackgroundEditor().getMask());
                page.getEditorView().getStickerView().setBackgroundLayerMask(null);
            } else {
                bgState = null;
            }

            page.getLayerPanel().layer.backgroundMask = bgState;
            ToolItem previewItem = ToolItem.create(page.getLayerPanel(), descriptor);
            page.getLayerPanel().addItem(previewItem);
            page.getTabs().invalidate();
        }

        page.getEditorView().setEditMode(0);
        page.clearSelection();
        page.setPendingItem(null);
        this.pendingBitmap = null;
    }

    @Override
    public void onRequestBackground() {
        page.setLoading(true);
        page.getLoadingView().setShown(false);
        // The callback unregisters itself and clears the loader on its first call, so each request
        // handles one result. Loading ends for every result, including a null item, which stops
        // there.
        TemplateLoader.setCallback((taskId, progress, item) -> {
            if (taskId == 3) {
                ToastUtil.showToast(page.getActivity(), R.string.aln);
            }
            page.setLoading(false);
            page.getLoadingView().hide();
            TemplateLoader.setCallback(null);
            TemplateLoader.clear();
            if (item == null) {
                return;
            }
            loadBackground("1", item);
            EditTabFragment editTab =
                    page.getBackgroundEditor().getEditTab();
            if (editTab == null) {
                return;
            }
            editTab.onBackgroundChanged(progress, item.getKey());
        });
        TemplateLoader.load(page.getActivity());
    }

    @Override
    public void onStateChanged(int stage) {
        this.stage = stage;
        if (stage == 0) {
            page.setCurrentFile(null);
            this.pendingBitmap = page.getEditorView().getBackgroundBitmap();
            this.backgroundMode = page.isBackgroundMode();
            this.pendingBuilder = null;
            this.pendingItem = null;
            savedBackground = page.getEditorView().getBackgroundLayerElement().createCopy();
            LayerState maskState = page.getEditorView().getStickerView().getBackgroundLayerMask();
            if (maskState != null) {
                maskLayer = (MaskLayer) maskState;
            } else {
                maskLayer = null;
            }
        }
        // Cleared for every stage, so a preview loaded before a stage change is neither committed
        // nor rolled back.
        hasPending = false;
    }

    @Override
    public void onItemClick(AppContext item, int type, int downloadId) {
        if (this.stage == 0 && page.getSavedPath() != null && page.getSavedPath().equals(item.getPath())) {
            return;
        }
        if (type == 0) {
            // The builder tag is "3" only for download id 14; id 10 and every other id give "1".
            loadBackground(downloadId != 10 && downloadId == 14 ? "3" : "1", item);
            return;
        }
        if (type == 4) {
            String filePath = item.getPath();
            // Outside the sticker folder, the file loads as a new sticker in mode 6 unless the
            // last sticker exists and is in stage 4; in that case, and for any file inside the
            // folder, it replaces the edited element and the picker closes.
            if (!filePath.startsWith(StoragePaths.resolve("/Sticker/"))) {
                if (page.getLastSticker() == null || page.getLastSticker().stage != 4) {
                    page.setPanelOffset(0, 0);
                    page.getEditorView().setEditMode(0);
                    page.loadSticker(filePath, 6);
                    return;
                }
                page.setLastPath(filePath);
                page.commitEdit(page.getEditingTarget(), filePath, "");
                close();
                return;
            }
            page.setLastPath(filePath);
            page.commitEdit(page.getEditingTarget(), filePath, "");
            close();
            return;
        }
        if (type != 1 && type != 2) {
            if (type != 3) {
                return;
            }
        }
        // Id 15 loads the file as a sticker in mode 1 but is refused with a toast once 15 stickers
        // exist: a count of 15 shows the message formatted with 15.
        if (downloadId == 15) {
            if (page.getStickerManager().getCount() >= 15) {
                String format = String.format(page.getActivity().getResources().getString(R.string.a26), Integer.valueOf(15));
                ToastUtil.showToast(page.getActivity(), format);
                return;
            }
            page.loadSticker(item.getPath(), 1);
            return;
        }
        // Only ids 13 and 16 go on, and 13 also marks the item used. With an edit target the item
        // replaces it and the picker closes; otherwise a sticker is added under the same cap, in
        // mode 0 for id 13 and 4 for id 16.
        if (downloadId != 13 && downloadId != 16) {
            return;
        }
        if (downloadId == 13) {
            page.markUsed(item);
        }
        if (page.getEditingTarget() != null) {
            page.commitEdit(page.getEditingTarget(), item.getPath(), item.getKey());
            close();
        } else {
            if (page.getStickerManager().getCount() >= 15) {
                String format2 = String.format(page.getActivity().getResources().getString(R.string.a26), Integer.valueOf(15));
                ToastUtil.showToast(page.getActivity(), format2);
                return;
            }
            page.getStickerManager().addItem(item, page.getEditorView(), downloadId == 13 ? 0 : 4, () -> page.notifyItemAdded());
        }
    }

    @Override
    public void onAttach(AppContext item, BasePanel basePanel) {
        this.currentItem = item;
        if (item != null) {
            page.setCurrentPath(item.getKey());
            if (this.panel instanceof EditTabFragment) {
                page.trackEvent("bg_cutout");
            }
            if (this.panel instanceof StickerLayer) {
                page.trackEvent("sticker_cutout");
            }
        }
        this.panel = basePanel;
        // The delayed task reads panel and currentItem when it runs, so both are stored before it
        // is posted.
        page.postTask(this.delayedTask);
    }

    @Override
    public void onEvent(int event) {
        AdManager.onEvent(this, event);
    }

    /**
     * Loads asynchronously, and a null bitmap changes nothing, so hasPending and any earlier
     * preview stay as they were. On success the mask layer is re-enabled and added, the background
     * element's pending fields are cleared, and the item and a Builder with the given tag are
     * recorded for reset().
     */
    public final void loadBackground(String builder, AppContext item) {
        BitmapLoader.loadBitmap(page.getActivity(), item.getPath(), bitmap -> {
            if (bitmap != null) {
                if (maskLayer != null) {
                    maskLayer.setEnabled(true);
                    page.getEditorView().addLayer(maskLayer);
                }
                page.getEditorView().getBackgroundLayerElement().pendingBuilder = null;
                page.getEditorView().getBackgroundLayerElement().pendingItem = null;
                page.getEditorView().getBackgroundLayerElement().savedBackground = null;
                page.getEditorView().getBackgroundLayerElement().maskLayer = null;
                page.getEditorView().getBackgroundLayerElement().currentItem = null;
                page.getEditorView().setBitmap(bitmap);
                pendingItem = item;
                page.getTabs().invalidate();
                page.getEditorView().refresh();
                page.setCurrentFile(item.getPath());
                page.markUsed(item);
                pendingBuilder = new Builder(builder, item);
                hasPending = true;
            }
        });
    }
}
