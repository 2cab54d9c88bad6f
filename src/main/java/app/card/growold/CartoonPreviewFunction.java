package app.card.growold;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import app.card.growold.feature.preview.ActionDialogFragment;
import app.ads.loader.ChangeFaceApi;
import app.card.growold.feature.preview.Drawables;
import app.card.growold.FaceInfo;
import app.card.growold.feature.preview.Strings;
import app.ads.loader.StyleConfig;
import app.card.growold.feature.preview.StyleIcons;
import app.stats.events.StatEventsKt;
import app.ui.model.DownloadRecord;
import core.common.growold.ContextHolder;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CartoonPreviewFunction extends BaseFunction {
    public String changeStyle2;

    public CartoonPreviewFunction(String functionType) {
        super(functionType);
        Intrinsics.checkNotNullParameter(functionType, "functionType");
        this.changeStyle2 = functionType;
    }

    @Override
    public boolean getIsPremium() {
        return false;
    }

    @Override
    public boolean getIsPreviewable() {
        return true;
    }

    @Override
    public boolean getIsShareable() {
        return true;
    }

    @Override
    public String request(ProgressRequestBody param) {
        try {
            Intrinsics.checkNotNullParameter(param, "param");
            String style = param.getStyle();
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
            this.changeStyle2 = styleType;
            return ChangeFaceApi.requestChangeFace$default(ChangeFaceApi.INSTANCE, param.getStyle(),
                    ((FaceInfo) param.getFaces().get(0)).getFaceNo(), null,
                    StyleConfig.Companion.getStyleLabelRes("cartoon_face"), false, 4, null);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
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
            downloadRecord.tapPosition = Intrinsics.areEqual(previewItem == null ? null : previewItem.getTapPosition(), "0") ? "origin" : StyleConfig.Companion.getStyleResId(this.changeStyle2);
            downloadRecord.doneBytes = Intrinsics.stringPlus(getName(), "_fun");
            downloadRecord.mimeType = mimeType;
            downloadRecord.mirrored = mirrored;
            downloadRecord.styleType = this.changeStyle2;
            downloadRecord.count = 1;
            ActionDialogFragment actionDialog = StyleConfig.Companion.getActionDialog();
            if (actionDialog != null) {
                actionDialog.show(activity, CollectionsKt.getOrNull(paths, 1), CollectionsKt.getOrNull(paths, 0), downloadRecord, this.changeStyle2);
            }
            reportSaveClick();
        }
    }

    @Override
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
        this.changeStyle2 = styleType;
        String stringPlus = Intrinsics.stringPlus(getName(), "_list");
        String str = !Intrinsics.areEqual(tapPosition.getTapPosition(), "0") ? StyleConfig.Companion.getStyleResId(this.changeStyle2) : origin;
        StatEventsKt.sendDetailEvent("fun_preview_page", from, stringPlus, null, null, null, null, null, tapPosition.getTapPosition(), null, str, null, null, null, null, null, null, 129784, null);
    }

    @Override
    public void reportSaveClick() {
        StatEventsKt.sendDetailedEvent("fun_preview_page", Intrinsics.stringPlus(getName(), "_save_success"), null, null, null, null, null, StyleConfig.Companion.getStyleResId(this.changeStyle2), "save", null, null, 1660, null);
    }

    @Override
    public void reportSave(PreviewItem previewItem, String from, String detail) {
        String stringPlus = Intrinsics.stringPlus(getName(), "_save");
        String str2 = "origin";
        if (!Intrinsics.areEqual(previewItem == null ? null : previewItem.getTapPosition(), "0")) {
            str2 = StyleConfig.Companion.getStyleResId(this.changeStyle2);
        }
        StatEventsKt.sendDetailEvent("fun_preview_page", from, stringPlus, null, null, null, null, null, previewItem != null ? previewItem.getTapPosition() : null, detail, str2, null, null, null, null, null, null, 129272, null);
    }

    @Override
    public void reportClose(PreviewItem previewItem, String from) {
        String stringPlus = Intrinsics.stringPlus(getName(), "_close");
        String str = "origin";
        if (!Intrinsics.areEqual(previewItem == null ? null : previewItem.getTapPosition(), "0")) {
            str = StyleConfig.Companion.getStyleResId(this.changeStyle2);
        }
        StatEventsKt.sendDetailEvent("fun_preview_page", from, stringPlus, null, null, null, null, null, previewItem != null ? previewItem.getTapPosition() : null, null, str, null, null, null, null, null, null, 129784, null);
    }

    @Override
    public int getTapIndex() {
        return getFirstTapIndex();
    }

    @Override
    public void reportSaveFail(String reason) {
        Intrinsics.checkNotNullParameter(reason, "reason");
        StatEventsKt.sendDetailedEvent("fun_preview_page", "save_fail", reason, null, null, null, null, StyleConfig.Companion.getStyleResId(this.changeStyle2), "save", null, null, 1656, null);
    }

    @Override
    public PreviewItemList getItemList() {
        if (!getTapPositions().isEmpty()) {
            PreviewItemList itemList = new PreviewItemList();
            itemList.setItems(getTapPositions());
            return itemList;
        }
        ArrayList<PreviewItem> list = getTapPositions();
        PreviewItem nowItem = new PreviewItem();
        nowItem.setTapPosition("0");
        nowItem.setIconRes(Drawables.icon_cartoon_face_now);
        String string = ContextHolder.getContext().getString(Strings.now);
        Intrinsics.checkNotNullExpressionValue(string, "getContext().getString(R.string.now)");
        nowItem.setSubtitle(string);
        Unit unit = Unit.INSTANCE;
        list.add(nowItem);
        ArrayList<PreviewItem> list1 = getTapPositions();
        PreviewItem cartoonItem = new PreviewItem();
        cartoonItem.setTapPosition("1");
        cartoonItem.setIconRes(Drawables.icon_cartoon_face1);
        String string1 = ContextHolder.getContext().getString(Strings.cartoon_face);
        Intrinsics.checkNotNullExpressionValue(string1, "getContext().getString(R.string.cartoon_face)");
        cartoonItem.setSubtitle(string1);
        Unit unit1 = Unit.INSTANCE;
        list1.add(cartoonItem);
        ArrayList<PreviewItem> list2 = getTapPositions();
        PreviewItem cartoon3dItem = new PreviewItem();
        cartoon3dItem.setTapPosition("2");
        cartoon3dItem.setIconRes(Drawables.icon_cartoon_face1_3d);
        String string2 = ContextHolder.getContext().getString(Strings.cartoon_face_3d);
        Intrinsics.checkNotNullExpressionValue(string2, "getContext().getString(R.string.cartoon_face_3d)");
        cartoon3dItem.setSubtitle(string2);
        Unit unit2 = Unit.INSTANCE;
        list2.add(cartoon3dItem);
        ArrayList<PreviewItem> list3 = getTapPositions();
        PreviewItem twoDimensionalItem = new PreviewItem();
        twoDimensionalItem.setTapPosition("3");
        twoDimensionalItem.setIconRes(Drawables.icon_cartoon_ac);
        String string3 = ContextHolder.getContext().getString(Strings.cartoon_face_ac);
        Intrinsics.checkNotNullExpressionValue(string3, "getContext().getString(R.string.cartoon_face_ac)");
        twoDimensionalItem.setSubtitle(string3);
        Unit unit3 = Unit.INSTANCE;
        list3.add(twoDimensionalItem);
        PreviewItemList itemList = new PreviewItemList();
        itemList.setItems(getTapPositions());
        return itemList;
    }

    @Override
    public int getStyleIcon() {
        String style = this.changeStyle2;
        // Hash codes of "cartoon_face_3d", "cartoon_face" and "cartoon_face_two_dimensional"
        int hashCode = style.hashCode();
        if (hashCode != -2087169054) {
            if (hashCode != 396829838) {
                if (hashCode == 957375725 && style.equals("cartoon_face_two_dimensional")) {
                    return StyleIcons.getTwoDimensionalIcon();
                }
            } else if (style.equals("cartoon_face")) {
                return StyleIcons.getCartoonIcon();
            }
        } else if (style.equals("cartoon_face_3d")) {
            return StyleIcons.getCartoon3dIcon();
        }
        return StyleIcons.getCartoonIcon();
    }

    @Override
    public PreviewItem onFaceListLoaded(List<FaceInfo> faces) {
        this.changeStyle2 = getInitialStyle();
        String style = getInitialStyle();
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
        setFirstTapIndex(index);
        PreviewItem previewItem = getTapPositions().get(getFirstTapIndex());
        Intrinsics.checkNotNullExpressionValue(previewItem, "tapPosition[firstTapIndex]");
        onTapPositionClick(previewItem, getFrom());
        return previewItem;
    }

    @Override
    public int getSelectedPosition() {
        return getCurrentPosition();
    }

    @Override
    public void reportUnlock(PreviewItem previewItem, String from) {
        String stringPlus = Intrinsics.stringPlus(getName(), "_unlock");
        String str = "origin";
        if (!Intrinsics.areEqual(previewItem == null ? null : previewItem.getTapPosition(), "0")) {
            str = StyleConfig.Companion.getStyleResId(this.changeStyle2);
        }
        StatEventsKt.sendDetailEvent("fun_preview_page", from, stringPlus, null, null, null, null, null, previewItem != null ? previewItem.getTapPosition() : null, null, str, null, null, null, null, null, null, 129784, null);
    }

    @Override
    public int getPageType() {
        return 1;
    }

    @Override
    public String getName() {
        return "cartoon";
    }

    @Override
    public boolean getIsEnabled() {
        return true;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
