/*
 * Provides shared behaviour for a cutout edit page panel: analytics reporting through
 * TemplateTracker, naming layers by their focus type, opening the share screen, and deciding
 * whether the current edit uses paid or locked content. Resources are stored in mentionedMap by
 * key through registerContext. hasPendingContext later looks them up, together with editState and
 * each cutout sticker layer. Subclasses supply the screen-size flag that shareCutout reads, and
 * the sticker edit view.
 */
package app.cutout.edit.page;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bramerel.edit.free.CameraApp;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import sugar.ShareDialogActivity;
import sugar.StickerEditView2;

import app.ui.model.DownloadRecord;
import app.common.main.base.unlock.main.UnlockStore;
import app.filter.main.main.main.config.AppConfig;
import app.cartoon.filter.download.FilterCache;
import app.cartoon.filter.download.FilterModel;
import app.ads.filter.FilterItem;
import app.filter.main.main.main.panel.FilterStore;
import app.panel.core.BasePanel;
import app.panel.core.Panel;
import app.studio.main.editor.resource.item.remote.base.ResourceEntry;
import app.studio.main.editor.state.EditState;
import app.studio.main.editor.state.FilterSelection;
import app.stats.events.TemplateTracker;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.CutoutSticker;
import app.camera.focus.FocusItemState;
import app.studio.main.editor.util.download.BlurUtils;
import app.studio.main.editor.util.view.LayoutUtils;
import app.studio.main.main.AdHelperKt;

public abstract class CutoutPageBase<T> extends BasePanel<T> {
   /**
    * Holds edit-wide flags that hasPendingContext reads: premiumUsed and the chosen filter
    * selection.
    */
   public EditState editState = new EditState();
   /**
    * Only registerContext fills this map, and a repeated key replaces the earlier entry.
    * hasPendingContext reads it both for the key it is given and for each sticker layer's key.
    */
   public Map<String, ResourceEntry> mentionedMap = new HashMap<>();

   /**
    * A fromPage of gallery_page is reported as cutout_cut_page, and any other value is passed
    * through. With no record, every record field is sent as null, the done text included.
    */
   public void reportCutoutEdit() {
      DownloadRecord record = downloadRecord;
      String str = null;
      String fromPage;
      if ("gallery_page".equals(record != null ? record.fromPage : null)) {
         fromPage = "cutout_cut_page";
      } else {
         DownloadRecord current = downloadRecord;
         fromPage = current != null ? current.fromPage : null;
      }
      DownloadRecord mimeRecord = downloadRecord;
      String mimeType = mimeRecord != null ? mimeRecord.mimeType : null;
      DownloadRecord categoryRecord = downloadRecord;
      String string = categoryRecord != null ? categoryRecord.category : null;
      DownloadRecord doneRecord = downloadRecord;
      TemplateTracker.trackPageShow("cutout_edit_page", fromPage, mimeType, null, null, null, string,
            doneRecord != null ? doneRecord.doneText : str, 0L,
            0L);
   }

   /**
    * Maps type 0 to sticker, 2 to status, 3 to text and 8 to watermark. Type 1, type 5, any other
    * value or a missing focus state keep the forground default, and a null layer gives null. For
    * example, type 3 passes the first three checks and yields text.
    */
   public String getLayerTypeName(BaseLayer baseLayer) {
      if (baseLayer == null) {
         return null;
      }
      FocusItemState focusItemState = baseLayer.getFocusState();
      String order = "forground";
      if (focusItemState != null) {
         int type = focusItemState.type;
         if (type != 0) {
            if (type != 1) {
               if (type != 2) {
                  if (type != 3) {
                     if (type != 5 && type == 8) {
                        order = "watermark";
                     }
                  } else {
                     order = "text";
                  }
               } else {
                  order = "status";
               }
            }
         } else {
            order = "sticker";
         }
      }
      return order;
   }

   /**
    * True only when the sticker view has a watermark layer whose editLayer flag is false; with no
    * watermark layer the result is false.
    */
   public boolean isWatermarkLayer(StickerEditView2 stickerEditView) {
      BaseLayer baseLayer = stickerEditView.getStickerView().getWatermarkLayer();
      if (baseLayer != null) {
         return !baseLayer.editLayer;
      }
      return false;
   }

   /**
    * The string returned by the blur call becomes the share statistic, and its third argument is
    * the inverse of isLargeScreen. Without a download record the title is the empty string.
    */
   public void shareCutout(Bitmap bitmap, Activity activity, int type, String hashcode) {
      String statistic = BlurUtils.blur(activity, bitmap, !isLargeScreen());
      ShareDialogActivity.ShareBuilder sharedBmpHashCode = ShareDialogActivity.ShareBuilder.create("cutout_edit_page");
      sharedBmpHashCode.setBizType(1);
      sharedBmpHashCode.setShareType(3);
      sharedBmpHashCode.setShowWatermark(false);
      sharedBmpHashCode.setPosition(1);
      DownloadRecord record = downloadRecord;
      sharedBmpHashCode.setTitle(record == null ? "" : record.doneText);
      // the download record is only passed on for type 6
      sharedBmpHashCode.setBitmap(type == 6 ? downloadRecord : null);
      sharedBmpHashCode.setStatistic(statistic);
      sharedBmpHashCode.setSource(hashcode);
      sharedBmpHashCode.startActivity(activity);
   }

   public void logEventDirect(String eventName, String pageId, String adUnitId, String listApiMeta, String type) {
      TemplateTracker.logEvent(eventName, pageId, adUnitId, listApiMeta, type);
   }

   /**
    * Type 0 selections are looked up by id in FilterCache and count when isPayed is set. Every
    * other type is looked up in FilterStore and counts when purchased is set. A null selection or
    * a failed lookup gives false.
    */
   public final boolean isCachedAppContext(FilterSelection aContext) {
      if (aContext == null) {
         return false;
      }
      int id = aContext.id;
      if (aContext.type == 0) {
         FilterModel filterModel = FilterCache.instance.getFilterModel(id);
         if (filterModel != null && filterModel.isPayed) {
            return true;
         }
      } else {
         FilterItem filterItem = FilterStore.findFilterItem(CameraApp.getGlobalContext(),
               id);
         if (filterItem != null && filterItem.purchased) {
            return true;
         }
      }
      return false;
   }

   /**
    * Unlike reportEvent, str fills the fifth tracker argument and str2 the ninth, while list stays
    * last.
    */
   public void reportEventFull(String eventName, String pageId, String adUnitId, String listApiMeta, String type,
         String source, String list, String str, String str2) {
      TemplateTracker.reportEvent(eventName, pageId, adUnitId, listApiMeta, str, null, type, source, str2, list);
   }

   /**
    * Entries with a null or empty key are skipped.
    */
   public void registerContext(ResourceEntry panel) {
      if (panel != null && !TextUtils.isEmpty(panel.getKey())) {
         mentionedMap.put(panel.getKey(), panel);
      }
   }

   /**
    * adUnitId takes the second tracker argument, the one logEventDirect fills with pageId, and the
    * last argument is null.
    */
   public void logAdEvent(String eventName, String adUnitId, String str, String str2) {
      TemplateTracker.logEvent(eventName, adUnitId, str, str2, null);
   }

   public void reportEvent(String eventName, String pageId, String adUnitId, String listApiMeta, String type,
         String source, String list) {
      TemplateTracker.reportEvent(eventName, pageId, adUnitId, listApiMeta, null, null, type, source, null, list);
   }

   public void addLayoutListener(final View ctaView, final Panel panel) {
      ctaView.getViewTreeObserver()
            .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
         @Override
         public void onGlobalLayout() {
            // wait until the view has been measured, then detach this listener
            if (ctaView.getWidth() > 0 && ctaView.getHeight() > 0) {
               // Layout passes with zero width or height leave the listener registered, so it
               // keeps firing until the view has a size. The listener itself is what gets passed
               // to LayoutUtils.bind.
               LayoutUtils.bind(ctaView, this);
               panel.removeListener();
            }
         }
      });
   }

   // true when the edit uses any resource or filter that is still pending
   public boolean hasPendingContext(List<BaseLayer> baseLayerList, String str, ResourceEntry appRef) {
      // These two checks return false before any resource, state or layer is read, so
      // baseLayerList may be null only when one of them returns early.
      if (AdHelperKt.isAdDisabled()) {
         return false;
      }
      if (AppConfig.instance.isEnabled()) {
         return false;
      }
      // The first match returns true. The order is: the entry registered under str, then appRef
      // unless it is expired or blocked in UnlockStore, then the editState flags, then each layer.
      ResourceEntry panel = mentionedMap.get(str);
      if (panel != null && !panel.isExpired()) {
         return true;
      }
      if (appRef != null && !appRef.isExpired()
            && !UnlockStore.blocked(appRef.getKey())) {
         return true;
      }
      EditState state = editState;
      if (state.premiumUsed) {
         return true;
      }
      if (isCachedAppContext(state.filter)) {
         return true;
      }
      for (BaseLayer baseLayer : baseLayerList) {
         // Only cutout sticker layers that have a focus state are checked. Each is tested by its
         // key in mentionedMap, then its filter selection, then its locked flag.
         if (baseLayer instanceof CutoutSticker) {
            FocusItemState focusItemState = baseLayer.getFocusState();
            if (focusItemState != null) {
               ResourceEntry layerEntry = mentionedMap.get(focusItemState.key);
               if (layerEntry != null && !layerEntry.isExpired()) {
                  return true;
               }
               FilterSelection context = focusItemState.context;
               if (context != null
                     && isCachedAppContext(context)) {
                  return true;
               }
               if (focusItemState.locked) {
                  return true;
               }
            }
         }
      }
      return false;
   }

   /**
    * shareCutout reads this when blurring the image.
    */
   public abstract boolean isLargeScreen();

   public abstract StickerEditView2 getStickerEditView();
}
