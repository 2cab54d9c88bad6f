/*
 * Runs the cartoon-face preview card. getPreviewList seeds four fixed options: tap position "0"
 * for the current photo and "1" to "3" for three cartoon styles. pickCard chooses the opening
 * option from functionType. pickCard, onTapPositionClick and buildPrompt all overwrite the shared
 * styleType field, which then decides the icon, the download record and the category sent by
 * executeSave and every report method. A save or report therefore reflects whichever of those
 * three ran last. Tap position "0" is always reported with the category "origin" instead of a
 * style category.
 */
package app.card.growold;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.ads.loader.ActionDialogFragment;
import app.ads.loader.ChangeFaceApi;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.StyleConfig;
import app.analytics3.AppUtils;
import app.net.api.ApiException;
import app.stats.events.StatEventsKt;
import app.ui.model.DownloadRecord;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CartoonPreviewFunction extends BaseFunction {
    /**
     * Holds the current style key: "cartoon_face", "cartoon_face_3d",
     * "cartoon_face_two_dimensional" or "origin". It starts as the function type, and readers see
     * whichever of buildPrompt, onTapPositionClick or pickCard wrote it last.
     */
    public String styleType;
    // where the page was opened from, sent with the style picked first
    private String from = "";

    /**
     * styleType starts equal to functionType, so a report sent before any tap or prompt uses that
     * type's category.
     */
    public CartoonPreviewFunction(String functionType) {
        super(functionType);
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.styleType = functionType;
    }

    @Override
    public boolean isRequired() {
        return false;
    }

    @Override
    public boolean hasDefaultSelection() {
        return true;
    }

    @Override
    public boolean isClickable() {
        return true;
    }

    @Override
    public String buildPrompt(EffectParam param) throws ApiException {
            Intrinsics.checkNotNullParameter(param, "param");
            String style = param.getId();
            String styleType = "cartoon_face";
            // Cases are the hash codes of "1", "2" and "3"
            switch (style.hashCode()) {
                case 49:
                    style.equals("1");
                    break;
                case 50:
                    if (!style.equals("2")) {
                        break;
                    } else {
                        styleType = "cartoon_face_3d";
                        break;
                    }
                case 51:
                    if (!style.equals("3")) {
                        break;
                    } else {
                        styleType = "cartoon_face_two_dimensional";
                        break;
                    }
                default:
                    break;
            }
            this.styleType = styleType;
            // Reads only the first item's checksum, so param must carry at least one item or
            // get(0) throws before any request is made.
            return ChangeFaceApi.requestChangeFace$default(ChangeFaceApi.INSTANCE, param.getId(),
                    param.getItems().get(0).getChecksum(), null,
                    StyleConfig.INSTANCE.getStyleLabelRes("cartoon_face"), false, 4, null);
    }

    /**
     * A save needs a non-null path list of at least two entries and a non-null activity. On the
     * failure branch, a null, finishing or destroyed activity reports "page_close", and a live
     * activity reports "original_image_fail" because the path list must then be short. With two or
     * more paths and a non-null activity, the save goes ahead even if the activity is finishing.
     */
    public void executeSave(Activity activity, boolean mirrored, List<String> paths, String mimeType, PreviewItem previewItem) {
        if (paths == null || paths.size() <= 1 || activity == null) {
            if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
                reportSaveFail("page_close");
            } else {
                String reason = "watermark_fail";
                if (paths == null || paths.size() <= 1) {
                    reason = "original_image_fail";
                }
                reportSaveFail(reason);
            }
        } else {
            DownloadRecord downloadRecord = new DownloadRecord();
            // A null previewItem does not match "0", so it gets the style category. Only tap
            // position "0" records "origin".
            downloadRecord.position = Intrinsics.areEqual(previewItem == null ? null : previewItem.getTapPosition(), "0") ? "origin" : StyleConfig.INSTANCE.getStyleCategory(this.styleType);
            // With getTypeName returning "cartoon", this becomes "cartoon_fun".
            downloadRecord.doneBytes = Intrinsics.stringPlus(getTypeName(), "_fun");
            downloadRecord.mimeType = mimeType;
            downloadRecord.showDone = mirrored;
            downloadRecord.type = this.styleType;
            downloadRecord.mode = 1;
            // Path 1 is passed ahead of path 0. If no dialog fragment is available, nothing is
            // bound, but the save click is still reported.
            ActionDialogFragment actionDialog = StyleConfig.INSTANCE.getDialogFragment();
            if (actionDialog != null) {
                actionDialog.bindDownload(activity, CollectionsKt.getOrNull(paths, 1), CollectionsKt.getOrNull(paths, 0), downloadRecord, this.styleType);
            }
            reportSaveClick();
        }
    }

    /**
     * Positions "1" to "3" map to the three style keys, and anything else, "0" included, maps to
     * "origin". Example: tap "2" stores "cartoon_face_3d" and sends the action "cartoon_list" with
     * that style's category. Tap "0" sends the category "origin" directly.
     */
    public void onTapPositionClick(PreviewItem tapPosition, String from) {
        Intrinsics.checkNotNullParameter(tapPosition, "tapPosition");
        String position = tapPosition.getTapPosition();
        String origin = "origin";
        String styleType;
        switch (position) {
            case "1":
                styleType = "cartoon_face";
                break;
            case "2":
                styleType = "cartoon_face_3d";
                break;
            case "3":
                styleType = "cartoon_face_two_dimensional";
                break;
            default:
                styleType = "origin";
                break;
        }
        this.styleType = styleType;
        String action = Intrinsics.stringPlus(getTypeName(), "_list");
        String category = !Intrinsics.areEqual(tapPosition.getTapPosition(), "0") ? StyleConfig.INSTANCE.getStyleCategory(this.styleType) : origin;
        StatEventsKt.sendDetailEvent("fun_preview_page", from, action, null, null, null, null, null, tapPosition.getTapPosition(), null, category, null, null, null, null, null, null, 129784, null);
    }

    /**
     * Sends the category of whatever styleType holds at call time. executeSave calls this only
     * after the download is bound.
     */
    public void reportSaveClick() {
        StatEventsKt.sendDetailedEvent("fun_preview_page", Intrinsics.stringPlus(getTypeName(), "_save_success"), null, null, null, null, null, StyleConfig.INSTANCE.getStyleCategory(this.styleType), "save", null, null, 1660, null);
    }

    /**
     * previewItem may be null, which sends a null tap position and the current style category.
     * detail is passed through unchanged.
     */
    public void reportSave(PreviewItem previewItem, String from, String detail) {
        String action = Intrinsics.stringPlus(getTypeName(), "_save");
        String category = "origin";
        if (!Intrinsics.areEqual(previewItem == null ? null : previewItem.getTapPosition(), "0")) {
            category = StyleConfig.INSTANCE.getStyleCategory(this.styleType);
        }
        StatEventsKt.sendDetailEvent("fun_preview_page", from, action, null, null, null, null, null, previewItem != null ? previewItem.getTapPosition() : null, detail, category, null, null, null, null, null, null, 129272, null);
    }

    public void reportClose(PreviewItem previewItem, String from) {
        String action = Intrinsics.stringPlus(getTypeName(), "_close");
        String category = "origin";
        if (!Intrinsics.areEqual(previewItem == null ? null : previewItem.getTapPosition(), "0")) {
            category = StyleConfig.INSTANCE.getStyleCategory(this.styleType);
        }
        StatEventsKt.sendDetailEvent("fun_preview_page", from, action, null, null, null, null, null, previewItem != null ? previewItem.getTapPosition() : null, null, category, null, null, null, null, null, null, 129784, null);
    }

    /**
     * Returns the first index that pickCard stored: 1, 2 or 3.
     */
    @Override
    public int getMinValue() {
        return getFirstIndex();
    }

    /**
     * reason must not be null. The category comes from the current styleType, so a failure right
     * after a tap reports that tap's style.
     */
    public void reportSaveFail(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        StatEventsKt.sendDetailedEvent("fun_preview_page", "save_fail", reason, null, null, null, null, StyleConfig.INSTANCE.getStyleCategory(this.styleType), "save", null, null, 1656, null);
    }

    /**
     * Builds the options only when the item list is empty. It appends "0" (now), "1" (cartoon),
     * "2" (3D) and "3" (two-dimensional) in that order, so on a fresh list each option's index
     * equals its tap position. pickCard relies on this when it reads getItems().get(index). Later
     * calls only wrap the existing items.
     */
    @Override
    public PreviewItemList getPreviewList() {
        if (!getItems().isEmpty()) {
            PreviewItemList itemList = new PreviewItemList();
            itemList.setItems(getItems());
            return itemList;
        }
        ArrayList<PreviewItem> nowItems = getItems();
        PreviewItem nowItem = new PreviewItem();
        nowItem.setTapPosition("0");
        nowItem.setIconRes(cn.selvorix.R.drawable.icon_cartoon_face_now);
        String nowText = AppUtils.getContext().getString(cn.selvorix.R.string.now);
        Intrinsics.checkNotNullExpressionValue(nowText, "getContext().getString(R.string.now)");
        nowItem.setSubtitle(nowText);
        nowItems.add(nowItem);
        ArrayList<PreviewItem> cartoonItems = getItems();
        PreviewItem cartoonItem = new PreviewItem();
        cartoonItem.setTapPosition("1");
        cartoonItem.setIconRes(cn.selvorix.R.drawable.icon_cartoon_face1);
        String cartoonText = AppUtils.getContext().getString(cn.selvorix.R.string.cartoon_face);
        Intrinsics.checkNotNullExpressionValue(cartoonText, "getContext().getString(R.string.cartoon_face)");
        cartoonItem.setSubtitle(cartoonText);
        cartoonItems.add(cartoonItem);
        ArrayList<PreviewItem> cartoon3dItems = getItems();
        PreviewItem cartoon3dItem = new PreviewItem();
        cartoon3dItem.setTapPosition("2");
        cartoon3dItem.setIconRes(cn.selvorix.R.drawable.icon_cartoon_face1_3d);
        String cartoon3dText = AppUtils.getContext().getString(cn.selvorix.R.string.cartoon_face_3d);
        Intrinsics.checkNotNullExpressionValue(cartoon3dText, "getContext().getString(R.string.cartoon_face_3d)");
        cartoon3dItem.setSubtitle(cartoon3dText);
        cartoon3dItems.add(cartoon3dItem);
        ArrayList<PreviewItem> twoDimensionalItems = getItems();
        PreviewItem twoDimensionalItem = new PreviewItem();
        twoDimensionalItem.setTapPosition("3");
        twoDimensionalItem.setIconRes(cn.selvorix.R.drawable.icon_cartoon_ac);
        String twoDimensionalText = AppUtils.getContext().getString(cn.selvorix.R.string.cartoon_face_ac);
        Intrinsics.checkNotNullExpressionValue(twoDimensionalText, "getContext().getString(R.string.cartoon_face_ac)");
        twoDimensionalItem.setSubtitle(twoDimensionalText);
        twoDimensionalItems.add(twoDimensionalItem);
        PreviewItemList itemList = new PreviewItemList();
        itemList.setItems(getItems());
        return itemList;
    }

    public String getFrom() {
        return this.from;
    }

    public void setFrom(String from) {
        // Null is stored as "", so from is never null when pickCard passes it on.
        this.from = from == null ? "" : from;
    }

    /**
     * Maps the current style key to its icon. "origin" and unknown keys fall back to the plain
     * cartoon_face icon.
     */
    public int getStyleIcon() {
        String style = this.styleType;
        // Hash codes of "cartoon_face_3d", "cartoon_face" and "cartoon_face_two_dimensional"
        int hashCode = style.hashCode();
        if (hashCode != -2087169054) {
            if (hashCode != 396829838) {
                if (hashCode == 957375725 && style.equals("cartoon_face_two_dimensional")) {
                    return cn.selvorix.R.drawable.icon_cartoon_ac;
                }
            } else if (style.equals("cartoon_face")) {
                return cn.selvorix.R.drawable.icon_cartoon_face1;
            }
        } else if (style.equals("cartoon_face_3d")) {
            return cn.selvorix.R.drawable.icon_cartoon_face1_3d;
        }
        return cn.selvorix.R.drawable.icon_cartoon_face1;
    }

    @Override
    public PreviewItem pickCard(List<FaceAnalysisResult> faces) {
        this.styleType = this.functionType;
        String style = this.functionType;
        // Hash codes of "cartoon_face_3d", "cartoon_face" and "cartoon_face_two_dimensional"
        int hashCode = style.hashCode();
        int index = 1;
        if (hashCode != -2087169054) {
            if (hashCode != 396829838) {
                if (hashCode == 957375725 && style.equals("cartoon_face_two_dimensional")) {
                    index = 3;
                }
            } else {
                style.equals("cartoon_face");
            }
        } else if (style.equals("cartoon_face_3d")) {
            index = 2;
        }
        setFirstIndex(index);
        PreviewItem previewItem = getItems().get(getFirstIndex());
        Intrinsics.checkNotNullExpressionValue(previewItem, "tapPosition[firstTapIndex]");
        onTapPositionClick(previewItem, getFrom());
        return previewItem;
    }

    @Override
    public int getStepCount() {
        return getOptionCount();
    }

    /**
     * Uses the same category rule as reportClose, with "origin" only for tap position "0".
     */
    public void reportUnlock(PreviewItem previewItem, String from) {
        String action = Intrinsics.stringPlus(getTypeName(), "_unlock");
        String category = "origin";
        if (!Intrinsics.areEqual(previewItem == null ? null : previewItem.getTapPosition(), "0")) {
            category = StyleConfig.INSTANCE.getStyleCategory(this.styleType);
        }
        StatEventsKt.sendDetailEvent("fun_preview_page", from, action, null, null, null, null, null, previewItem != null ? previewItem.getTapPosition() : null, null, category, null, null, null, null, null, null, 129784, null);
    }

    @Override
    public int getMaxValue() {
        return 1;
    }

    @Override
    public String getTypeName() {
        return "cartoon";
    }

    @Override
    public boolean isSelectable() {
        return true;
    }

    // one rewarded video unlocks a cartoon style (GrowOldActivity's offer for the cartoon kinds)
    @Override
    public int getUnlockCount() {
        return 1;
    }
}
