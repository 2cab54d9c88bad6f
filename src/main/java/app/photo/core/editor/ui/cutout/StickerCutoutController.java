/*
 * Edits the blend of a cutout sticker and can swap it for another item, keeping enough state
 * either to record a history entry or to roll back. onShow snapshots the editor's current sticker:
 * its layer id into both keys, its matrix, and its blend config into overlayBitmap and
 * outputConfig. selectItem and onBlendChanged then move cacheKey and outputConfig away from that
 * snapshot. onApply compares the two through hasChanged to decide whether to add an operation,
 * while close reapplies the snapshot instead. Both end with clearFields, so onShow must run again
 * before the next edit.
 */
package app.photo.core.editor.ui.cutout;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.text.TextUtils;

import app.common.core.core.core.config.AppConfig;
import app.drawing.layer.BaseLayer;
import app.photo.core.editor.data.model.material.item.AppContext;
import app.camera.focus.FocusItemState;
import app.photo.blend.mode.BlendConfig;
import app.cutout.edit.CutoutEditPage;
import app.photo.core.editor.ui.panel.ProgressCallback;
import app.photo.core.editor.widget.sticker.BitmapDecoder;
import app.drawing.layer.CutoutSticker;

public class StickerCutoutController implements ProgressCallback {
   public final CutoutEditActivity2 activity;
   public CutoutSticker currentSticker;
   /**
    * Holds the blend config captured at onShow as the original. outputConfig is the working value
    * that blend changes replace.
    */
   public BlendConfig overlayBitmap;
   public BlendConfig outputConfig;
   public AppConfig.MainHandler stickerCallback;
   public BaseLayer adManager;
   public String cacheKey;
   /**
    * Holds the layer id seen at onShow, while cacheKey follows the item applied last. onApply and
    * close both depend on this pair.
    */
   public String pendingCacheKey;
   public String inputBitmap;
   public Matrix matrix;

   public StickerCutoutController(CutoutEditActivity2 activity2) {
      this.activity = activity2;
      this.cacheKey = null;
      this.pendingCacheKey = null;
      this.stickerCallback = new StickerApplyCallback(this);
   }

   public static String getInputBitmap(StickerCutoutController controller) {
      return controller.inputBitmap;
   }

   public static BaseLayer getAdManager(StickerCutoutController controller) {
      return controller.adManager;
   }

   @Override
   public void bind(String cutout, BaseLayer adService) {
      this.inputBitmap = cutout;
      this.adManager = adService;
      CutoutEditActivity2.setPendingCallback(this.activity, this.stickerCallback);
   }

   @Override
   public void onShow() {
      CutoutEditActivity2.getActiveEditor(this.activity).setEditMode(4);
      CutoutEditActivity2.getActiveEditor(this.activity).updateView();
      this.currentSticker = CutoutEditActivity2.getActiveEditor(this.activity).getCurrentEffectsSticker();
      if (this.currentSticker != null) {
         this.matrix = new Matrix(this.currentSticker.getMatrix());
         FocusItemState layerState = this.currentSticker.getLayerData();
         layerState.visible = false;
         // Both keys start equal, so hasChanged reports nothing until another item is applied or
         // the blend config changes.
         this.pendingCacheKey = layerState.layerId;
         this.cacheKey = layerState.layerId;
         if (layerState.blendConfig != null) {
            this.overlayBitmap = layerState.blendConfig.copy();
            this.outputConfig = layerState.blendConfig.copy();
         }
      }
   }

   @Override
   public void onHide() {
      CutoutEditActivity2.getActiveEditor(this.activity).cancelEdit();
      // With cacheKey null, the next applySticker proceeds for any item that has a non-null cache
      // key.
      this.cacheKey = null;
   }

   public final void applySticker(AppContext item, BlendConfig blend, boolean selected, Matrix matrix) {
      // Runs when forced by selected or when the item's key differs from cacheKey;
      // TextUtils.equals treats two nulls as equal. For example, cacheKey "x", item key "x" and
      // selected false does nothing.
      if (selected || !TextUtils.equals(this.cacheKey, item.getCacheKey())) {
         Bitmap overlay = BitmapDecoder.decode(item.getOverlayPath());
         // If the overlay fails to decode, no state changes, cacheKey included, so hasChanged is
         // unaffected.
         if (overlay != null) {
            this.activity.setCurrentItem(item);
            this.cacheKey = item.getCacheKey();
            FocusItemState layerState = new FocusItemState();
            layerState.type = 6;
            layerState.overlayBitmap = item.getOverlayPath();
            // The new layer takes the item's cache key as its layerId. getCurrentLayerId and a
            // later onShow read it back from there.
            layerState.layerId = item.getCacheKey();
            CutoutSticker sticker = new CutoutSticker(layerState, overlay);
            sticker.initSticker();
            sticker.setMode(3);
            // The blend object is assigned, not copied. When called from selectItem it is
            // outputConfig itself, so the sticker and the controller share that instance until
            // onBlendChanged replaces both.
            sticker.getLayerData().blendConfig = blend;
            CutoutEditActivity2.getActiveEditor(this.activity).addSticker(sticker);
            // Only close passes a matrix. It is set on the editor's current sticker after
            // addSticker, and resetSticker is then called on that sticker.
            if (matrix != null) {
               CutoutSticker current = CutoutEditActivity2.getActiveEditor(this.activity).getCurrentEffectsSticker();
               current.setMatrix(matrix);
               CutoutEditActivity2.getActiveEditor(this.activity).resetSticker(current);
            }

            CutoutEditActivity2.getCutoutHelper(this.activity).addSticker(sticker);
         }
      }
   }

   public final void clearFields() {
      this.outputConfig = null;
      this.cacheKey = null;
      this.pendingCacheKey = null;
      this.overlayBitmap = null;
   }

   @Override
   public void onApply() {
      CutoutEditActivity2.refreshLayers(this.activity);
      CutoutEditActivity2.getActiveEditor(this.activity).setEditMode(0);
      // While the editor reports a handing layer, the matching helper layer, if found, is removed
      // from the layer manager; close repeats this step.
      if (CutoutEditActivity2.getActiveEditor(this.activity).isHanding()) {
         BaseLayer layer = CutoutEditActivity2.getCutoutHelper(this.activity)
            .findLayer(CutoutEditActivity2.getActiveEditor(this.activity).getHandingLayer());
         if (layer != null) {
            CutoutEditActivity2.getLayerManager(this.activity).removeLayer(layer.getLayerId());
         }
      }

      CutoutSticker sticker = CutoutEditActivity2.getActiveEditor(this.activity).getCurrentEffectsSticker();
      if (sticker != null) {
         sticker.setSelected(true);
      }

      CutoutEditActivity2.clearSelection(this.activity);
      CutoutEditActivity2.getBlendPanel(this.activity).setBlendMode(CutoutEditActivity2.getBlendMode(this.activity));
      if (this.hasChanged()) {
         // The last argument tells the history entry how the sticker changed.
         if (this.pendingCacheKey == null) {
            CutoutSticker currentEffectsSticker = CutoutEditActivity2.getActiveEditor(this.activity).getCurrentEffectsSticker();
            CutoutEditPage item = CutoutEditPage.createItem(
               CutoutEditActivity2.getPageHost(this.activity).getOperations(),
               currentEffectsSticker,
               CutoutEditActivity2.getPageHost(this.activity).isNewItem(),
               1
            );
            CutoutEditActivity2.getPageHost(this.activity).getOperations().addOperation(item);
         } else if (this.cacheKey != null) {
            CutoutEditPage item = CutoutEditPage.createItem(
               CutoutEditActivity2.getCutoutSubPage(this.activity), sticker, CutoutEditActivity2.getPageHost(this.activity).isNewItem(), 0
            );
            CutoutEditActivity2.getPageHost(this.activity).getOperations().addOperation(item);
         } else {
            CutoutEditPage item = CutoutEditPage.createItem(
               CutoutEditActivity2.getCutoutSubPage(this.activity),
               this.currentSticker,
               CutoutEditActivity2.getPageHost(this.activity).isNewItem(),
               2
            );
            CutoutEditActivity2.getPageHost(this.activity).getOperations().addOperation(item);
         }

         CutoutEditActivity2.onEditChanged(this.activity);
      }

      // Fields are cleared on every path. A second onApply without onShow therefore sees both keys
      // and both configs null, and hasChanged returns false.
      this.clearFields();
   }

   public final boolean hasChanged() {
      // A key difference decides first. With equal keys, the configs are compared: both null gives
      // false, only outputConfig set gives true, and otherwise equals decides. For example, keys
      // "a" and "a" with overlayBitmap null and outputConfig set by selectItem counts as a change.
      if (!TextUtils.equals(this.pendingCacheKey, this.cacheKey)) {
         return true;
      } else {
         return this.overlayBitmap != null ? !this.overlayBitmap.equals(this.outputConfig) : this.outputConfig != null;
      }
   }

   @Override
   public void onBlendChanged(BlendConfig config) {
      // outputConfig and the sticker's layer data receive the same config, which keeps change
      // detection in step with what is drawn.
      this.outputConfig = config;
      CutoutSticker sticker = CutoutEditActivity2.getActiveEditor(this.activity).getCurrentEffectsSticker();
      if (sticker != null) {
         sticker.getLayerData().blendConfig = config;
      }

      CutoutEditActivity2.getActiveEditor(this.activity).post(() -> CutoutEditActivity2.getActiveEditor(this.activity).redraw());
      CutoutEditActivity2.getActiveEditor(this.activity).setBlendMode(config, CutoutEditActivity2.getBlendMode(this.activity));
   }

   @Override
   public void selectItem(AppContext item) {
      this.activity.setCurrentItem(item);
      // A missing working config defaults to SCREEN, stored as the PorterDuff.Mode ordinal.
      if (this.outputConfig == null) {
         this.outputConfig = new BlendConfig();
         this.outputConfig.mode = PorterDuff.Mode.SCREEN.ordinal();
      }

      // selected is false, so picking the item whose key already equals cacheKey is ignored.
      this.applySticker(item, this.outputConfig, false, null);
   }

   @Override
   public BlendConfig getOverlayCopy() {
      return this.overlayBitmap == null ? null : this.overlayBitmap.copy();
   }

   @Override
   public void close() {
      // Rollback: with an original sticker and an original blend, the item found under
      // pendingCacheKey in the sticker map is re-added with that blend and the saved matrix,
      // forced by selected true. With a sticker but no original blend, nothing is re-added. With
      // no sticker, onHide cancels the edit.
      if (this.currentSticker != null) {
         AppContext sticker = (AppContext) CutoutEditActivity2.getStickerMap(this.activity).get(this.pendingCacheKey);
         if (this.overlayBitmap != null) {
            this.applySticker(sticker, this.overlayBitmap, true, this.matrix);
         }
      } else {
         this.onHide();
      }

      CutoutEditActivity2.getActiveEditor(this.activity).setEditMode(0);
      if (CutoutEditActivity2.getActiveEditor(this.activity).isHanding()) {
         BaseLayer layer = CutoutEditActivity2.getCutoutHelper(this.activity)
            .findLayer(CutoutEditActivity2.getActiveEditor(this.activity).getHandingLayer());
         if (layer != null) {
            CutoutEditActivity2.getLayerManager(this.activity).removeLayer(layer.getLayerId());
         }
      }

      CutoutEditActivity2.refreshLayers(this.activity);
      this.clearFields();
      // Unlike onApply, close notifies onEditChanged every time, whether or not anything changed.
      CutoutEditActivity2.onEditChanged(this.activity);
   }

   @Override
   public String getCurrentLayerId() {
      // The editor is read on each call rather than using currentSticker, so the result reflects
      // stickers added by applySticker.
      CutoutSticker currentSticker = CutoutEditActivity2.getActiveEditor(this.activity).getCurrentEffectsSticker();
      return currentSticker != null ? currentSticker.getLayerData().layerId : null;
   }
}
