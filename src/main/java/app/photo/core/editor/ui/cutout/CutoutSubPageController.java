/*
 * Drives the cutout sub page. Showing it registers an apply handler with the activity, seeds the
 * selection from the template and logs the page view. Picking an item either applies it at once
 * or, for a locked non-free item outside editing, parks it in pendingItem for CutoutApplyCallback
 * to apply later. selectedItem changes only in success callbacks, in onShow and in getCurrentItem,
 * so a failed apply leaves the previous selection in place and the same item can be picked again.
 */
package app.photo.core.editor.ui.cutout;

import app.common.core.core.core.config.AppConfig;
import app.photo.core.editor.data.model.material.item.AppContext;
import app.link.route.deeplink.EventLog;
import app.photo.core.editor.ui.panel.CameraListener;
import app.reader.ui.pager.PageHost;

public class CutoutSubPageController implements PageHost {
   public final CutoutEditActivity2 activity;
   public AppContext selectedItem = null;
   public AppContext pendingItem = null;
   /**
    * Created with this during field initialization. The same handler instance is handed to the
    * activity in onShow, in the editing branch of onItemSelected and as the pending callback for
    * locked items.
    */
   public AppConfig.MainHandler applyCallback = new CutoutApplyCallback(this);

   public CutoutSubPageController(CutoutEditActivity2 activity2) {
      this.activity = activity2;
   }

   /**
    * These static accessors let CutoutApplyCallback read the pending item and write the selection;
    * setSelectedItem returns its argument.
    */
   public static AppContext setSelectedItem(CutoutSubPageController controller, AppContext item) {
      controller.selectedItem = item;
      return item;
   }

   public static AppContext getPendingItem(CutoutSubPageController controller) {
      return controller.pendingItem;
   }

   public static AppContext getSelectedItem(CutoutSubPageController controller) {
      return controller.selectedItem;
   }

   @Override
   public void onShow() {
      CutoutEditActivity2.setApplyCallback(this.activity, this.applyCallback);
      CutoutEditActivity2.setBusy(this.activity, true);
      CutoutEditActivity2.setCutoutMode(this.activity, 6);
      // A template item, when present, becomes the initial selection, so picking that same item
      // later is skipped by the cache-key check in onItemSelected.
      if (CutoutEditActivity2.getTemplate(this.activity) != null && CutoutEditActivity2.getTemplate(this.activity).item != null) {
         this.selectedItem = CutoutEditActivity2.getTemplate(this.activity).item;
      }

      CutoutEditActivity2.getCutoutHelper(this.activity).setTemplate(CutoutEditActivity2.getPageHost(this.activity).getInputBitmap());
      CutoutEditActivity2.getCutoutSubPage(this.activity).showLayers(CutoutEditActivity2.getActiveEditor(this.activity).getLayersList(), CutoutEditActivity2.getCutoutHelper(this.activity));
      // Each id below stays null when its guard getter returns null. The four values fill fixed
      // positions in the logEvent call.
      String sourceId = null;
      if (CutoutEditActivity2.getSourceItem(this.activity) != null) {
         sourceId = CutoutEditActivity2.getSourceData(this.activity).selectedItem;
      }

      String targetId = null;
      if (CutoutEditActivity2.getTargetItem(this.activity) != null) {
         targetId = CutoutEditActivity2.getTargetData(this.activity).pendingItem;
      }

      String overlayId = null;
      if (CutoutEditActivity2.getOverlay(this.activity) != null) {
         overlayId = CutoutEditActivity2.getOverlayItem(this.activity).overlayBitmap;
      }

      String cacheId = null;
      if (CutoutEditActivity2.getCacheItem(this.activity) != null) {
         cacheId = CutoutEditActivity2.getCacheData(this.activity).cacheKey;
      }

      EventLog.logEvent("cutout_sub_page", sourceId, targetId, "template", null, null, overlayId, cacheId, 0L, 0L);
   }

   @Override
   public void onHide() {
      CutoutEditActivity2.closeSubPage(this.activity);
   }

   @Override
   public boolean isReady() {
      // Readiness mirrors the activity's editing state. The same check picks the immediate-apply
      // branch in onItemSelected and in CutoutApplyCallback.
      return CutoutEditActivity2.isEditing(this.activity);
   }

   @Override
   public void onAddPerson() {
      CutoutEditActivity2.setAddingPerson(this.activity, true);
      CutoutEditActivity2.showAddPerson(this.activity);
      CutoutEditActivity2.logAddPerson(this.activity, "add_person");
   }

   @Override
   public AppContext getCurrentItem() {
      // This has a side effect: it overwrites selectedItem with the sub page's current item, which
      // changes what the duplicate check in onItemSelected compares against.
      this.selectedItem = CutoutEditActivity2.getCutoutSubPage(this.activity).getCurrentItem();
      return this.selectedItem;
   }

   @Override
   public void onItemSelected(AppContext item) {
      // Items whose cache key matches the last successful selection are skipped; with no
      // selection, every item proceeds. For example, selectedItem key "a" with item key "a" does
      // nothing, while item key "b" continues.
      if (this.selectedItem == null || !this.selectedItem.getCacheKey().equals(item.getCacheKey())) {
         if (CutoutEditActivity2.getStickerPanel(this.activity) != null) {
            CutoutEditActivity2.getStickerPanel(this.activity).setCurrent(item);
         }

         // While editing, the item is applied immediately whether or not it is locked. Outside
         // editing, a locked non-free item is held instead.
         if (CutoutEditActivity2.isEditing(this.activity)) {
            CutoutEditActivity2.setApplyCallback(this.activity, this.applyCallback);
            CutoutEditActivity2.applyCutout(this.activity, item, success -> {
               if (success) {
                  this.selectedItem = item;
                  // On each successful apply, the blend flag is set for non-free items and cleared
                  // for free ones.
                  CutoutEditActivity2.setBlendFlag(this.activity, !item.isFree());
                  if (CutoutEditActivity2.getCutoutStickerRef(this.activity) != null) {
                     CutoutEditActivity2.getCutoutStickerRef(this.activity).setSelectedItem(this.selectedItem);
                     // onApplyComplete is called only if the activity is not busy at the time the
                     // callback runs.
                     if (!CutoutEditActivity2.isBusy(this.activity)) {
                        CutoutEditActivity2.getCutoutStickerRef(this.activity).onApplyComplete();
                     }
                  }

                  CutoutEditActivity2.getCutoutSubPage(this.activity).setSelectedItem(item);
               }
            });
            CutoutEditActivity2.resetBusy(this.activity);
         } else if (!item.isFree() && AppConfig.sAd.isLocked(item.getCacheKey())) {
            // Locked item: remember it and wait for the reward before applying.
            this.pendingItem = item;
            // Nothing is applied here. The target, template and reward keys are stored on the
            // activity along with the pending callback, and CutoutApplyCallback.onApply later
            // applies pendingItem.
            CutoutEditActivity2.setCutoutTarget(this.activity, item.getCacheKey());
            CutoutEditActivity2.setTemplateKey(this.activity, "temp_cutout");
            CutoutEditActivity2.setRewardKey(this.activity, "TEMPLATE_CUT_Reward");
            CutoutEditActivity2.setPendingCallback(this.activity, this.applyCallback);
         } else {
            // Free or unlocked items outside editing get the same success handling as the editing
            // branch, but without re-registering the handler or calling onApplyComplete.
            CutoutEditActivity2.applyCutout(this.activity, item, success -> {
               if (success) {
                  this.selectedItem = item;
                  CutoutEditActivity2.setBlendFlag(this.activity, !item.isFree());
                  if (CutoutEditActivity2.getCutoutStickerRef(this.activity) != null) {
                     CutoutEditActivity2.getCutoutStickerRef(this.activity).setSelectedItem(this.selectedItem);
                  }

                  CutoutEditActivity2.getCutoutSubPage(this.activity).setSelectedItem(item);
               }
            });
            CutoutEditActivity2.resetBusy(this.activity);
         }
      }
   }

   @Override
   public void close() {
      CameraListener.close(this);
   }
}
