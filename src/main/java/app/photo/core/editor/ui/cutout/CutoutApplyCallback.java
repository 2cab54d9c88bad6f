/*
 * Applies the cutout item that the owning CutoutSubPageController holds as pending, when the
 * activity invokes this handler's onApply. The pending item is read through the controller's
 * static accessor each time rather than captured. On a successful apply, the same item is pushed
 * into the activity's cutout sticker reference, the controller's selectedItem and the cutout sub
 * page, so all three agree.
 */
package app.photo.core.editor.ui.cutout;

import app.analytics.core.item.event.core.CutoutEventLog;
import app.common.core.core.core.config.AppConfig;
import app.usercenter.model.AdSwitch2;

public class CutoutApplyCallback implements AppConfig.MainHandler {
   public final CutoutSubPageController controller;

   public CutoutApplyCallback(CutoutSubPageController controller) {
      this.controller = controller;
   }

   @Override
   public void onApply() {
      // The two branches differ only in preparation. While editing, the item is marked selected.
      // Otherwise it is logged and marked busy unless AdSwitch2 is enabled. With no pending item,
      // neither branch does anything.
      if (CutoutEditActivity2.isEditing(this.controller.activity)) {
         if (CutoutSubPageController.getPendingItem(this.controller) != null) {
            CutoutSubPageController.getPendingItem(this.controller).setSelected(true);
            // The success lambda calls getPendingItem again when it runs, so it selects whatever
            // is pending at that moment, not necessarily the item passed here.
            CutoutEditActivity2.applyCutout(this.controller.activity, CutoutSubPageController.getPendingItem(this.controller), success -> {
               if (success) {
                  if (CutoutEditActivity2.getCutoutStickerRef(this.controller.activity) != null) {
                     CutoutEditActivity2.getCutoutStickerRef(this.controller.activity).setSelectedItem(CutoutSubPageController.getPendingItem(this.controller));
                  }

                  CutoutSubPageController.setSelectedItem(this.controller, CutoutSubPageController.getPendingItem(this.controller));
                  CutoutEditActivity2.getCutoutSubPage(this.controller.activity).setSelectedItem(CutoutSubPageController.getPendingItem(this.controller));
               }
            });
            // resetBusy runs as soon as applyCutout returns, without waiting on the success value
            // given to the lambda.
            CutoutEditActivity2.resetBusy(this.controller.activity);
         }
      } else if (CutoutSubPageController.getPendingItem(this.controller) != null) {
         if (!AdSwitch2.isEnabled()) {
            CutoutEventLog.logCutoutApply(CutoutSubPageController.getPendingItem(this.controller).getCacheKey());
            CutoutSubPageController.getPendingItem(this.controller).setBusy(true);
         }

         CutoutEditActivity2.applyCutout(this.controller.activity, CutoutSubPageController.getPendingItem(this.controller), success -> {
            if (success) {
               if (CutoutEditActivity2.getCutoutStickerRef(this.controller.activity) != null) {
                  CutoutEditActivity2.getCutoutStickerRef(this.controller.activity).setSelectedItem(CutoutSubPageController.getPendingItem(this.controller));
               }

               CutoutSubPageController.setSelectedItem(this.controller, CutoutSubPageController.getPendingItem(this.controller));
               CutoutEditActivity2.getCutoutSubPage(this.controller.activity).setSelectedItem(CutoutSubPageController.getPendingItem(this.controller));
            }
         });
         CutoutEditActivity2.resetBusy(this.controller.activity);
      }
   }
}
