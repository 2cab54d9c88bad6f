/*
 * Turns picture-edit actions into analytics events through StatEventsKt, one method per tool and
 * outcome. Menu actions are sent as "picture_edit_menu" events. The tool name goes in the fourth
 * argument, an optional label in the ninth, and "save", "close" or "apply" in the tenth.
 * Page-level actions use "picture_edit_page" instead. Every method passes the caller's entry
 * string through unchanged and keeps no state, so calls may come in any order.
 */
package app.camera.util;

import app.stats.events.StatEventsKt;

/**
 * Has no fields, so every instance behaves the same; callers go through INSTANCE.
 */
public final class PictureEditReporter {
    /**
     * Created when the class loads and shared by all callers.
     */
    public static final PictureEditReporter INSTANCE = new PictureEditReporter();

    /**
     *  上报进入图片编辑页面的数据
     */
    public final void reportEditPage(String entry) {
        // Page views use sendPageViewEvent with eleven arguments; only the event name and entry
        // are set, and every other argument is null.
        StatEventsKt.sendPageViewEvent("picture_edit_page", entry, null, null, null,
                null, null,
                null, null, null, null);
    }

    /**
     * 上报进入图片编辑模块内点击裁图模块的数据
     */
    public final void reportCropSave(String entry) {
        // Argument order is event name, entry, null, tool "crop", then nulls until the tenth
        // argument carries the action "save".
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "crop", null,
                null, null,
                null, null, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报点击图片编辑模块中裁剪的关闭的数据
     */
    public final void reportCropClose(String entry) {
        // Same shape as the crop save event; only the tenth argument differs, "close" instead of
        // "save".
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "crop", null,
                null, null,
                null, null, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击旋转的保存的数据
     */
    public final void reportRotateSave(String entry) {
        // Rotate save has tool "rotate" in the fourth slot, action "save" in the tenth, and no
        // label.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "rotate", null,
                null, null,
                null, null, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报点击图片编辑模块中旋转的关闭的数据
     */
    public final void reportRotateClose(String entry) {
        // Matches reportRotateSave except for the "close" action.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "rotate", null,
                null, null,
                null, null, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击画笔的保存的数据
     */
    public final void reportBrushSave(String entry) {
        // Brush save leaves the ninth (label) slot null because no detail is reported.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "brush", null,
                null, null,
                null, null, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报点击图片编辑模块中画笔的关闭的数据
     */
    public final void reportBrushClose(String entry) {
        // Brush close uses the same arguments as the save event except the action.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "brush", null,
                null, null,
                null, null, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击马赛克的保存的数据
     */
    public final void reportMosaicSave(String entry) {
        // Mosaic save: tool "mosaic", action "save".
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "mosaic", null,
                null, null,
                null, null, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击马赛克的关闭的数据
     */
    public final void reportMosaicClose(String entry) {
        // Identical to the mosaic save event but with action "close".
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "mosaic", null,
                null, null,
                null, null, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击添加贴图的点击apply的数据
     */
    public final void reportStickerApply(String entry, String sticker_name) {
        // This is the only event with action "apply"; sticker_name is passed unchanged in the
        // ninth slot, the same slot that filter and label values use elsewhere.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "sticker", null,
                null, null,
                null, sticker_name, "apply", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击添加贴图的保存的数据
     */
    public final void reportStickerSave(String entry) {
        // Sticker save sends no sticker name, so the label slot is null here, unlike
        // reportStickerApply.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "sticker", null,
                null, null,
                null, null, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击添加贴图的关闭的数据
     */
    public final void reportStickerClose(String entry) {
        // Sticker close also sends no sticker name.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "sticker", null,
                null, null,
                null, null, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击调色的保存的数据
     */
    public final void reportAdjustSave(String entry) {
        // Adjust tool, save action, no label.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "adjust", null,
                null, null,
                null, null, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击调色的关闭的数据
     */
    public final void reportAdjustClose(String entry) {
        // Mirrors reportAdjustSave with action "close".
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "adjust", null,
                null, null,
                null, null, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击美容的保存的数据
     */
    public final void reportPortraitSave(String entry) {
        // Tool value "portrait" with action "save".
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "portrait", null,
                null, null,
                null, null, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击美容的关闭的数据
     */
    public final void reportPortraitClose(String entry) {
        // Portrait close differs from the save event only in the tenth argument.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "portrait", null,
                null, null,
                null, null, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击曲线的保存的数据
     */
    public final void reportCurvesSave(String entry) {
        // Curves save, no label.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "curves", null,
                null, null,
                null, null, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击曲线的关闭的数据
     */
    public final void reportCurvesClose(String entry) {
        // Curves close, no label.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "curves", null,
                null, null,
                null, null, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击滤镜的保存的数据
     */
    public final void reportFilterSave(String entry, String filter_name) {
        // filter_name fills the label slot, so save events can be told apart by filter.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "filter", null,
                null, null,
                null, filter_name, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击滤镜的关闭的数据
     */
    public final void reportFilterClose(String entry, String filter_name) {
        // Unlike most close events, which send null in the ninth slot, this one carries whatever
        // filter_name the caller passes.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "filter", null,
                null, null,
                null, filter_name, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击螺旋线的保存的数据
     */
    public final void reportSpiralSave(String entry, String label) {
        // Spiral events pass the caller's label in the ninth slot for both save and close.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "spiral", null,
                null, null,
                null, label, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击螺旋线的关闭的数据
     */
    public final void reportSpiralClose(String entry, String label) {
        // Same as reportSpiralSave except for action "close".
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "spiral", null,
                null, null,
                null, label, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击文字的保存的数据
     */
    public final void reportTextSave(String entry) {
        // Text save, no label.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "text", null,
                null, null,
                null, null, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击文字的关闭的数据
     */
    public final void reportTextClose(String entry) {
        // Text close, no label.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "text", null,
                null, null,
                null, null, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击边框的保存的数据
     */
    public final void reportFrameSave(String entry, String label) {
        // Frame events carry the caller's label in the ninth slot.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "frame", null,
                null, null,
                null, label, "save", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑模块中点击边框的关闭的数据
     */
    public final void reportFrameClose(String entry, String label) {
        // Frame close keeps the label, like reportFrameSave.
        StatEventsKt.sendPictureEvent("picture_edit_menu", entry, null, "frame", null,
                null, null,
                null, label, "close", null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑页面中点击保存的数据
     */
    public final void reportPageSave(String entry) {
        // Page-level save sends event "picture_edit_page" with "save" in the fourth slot and
        // leaves the tenth slot null, unlike the menu events.
        StatEventsKt.sendPictureEvent("picture_edit_page", entry, null, "save", null,
                null, null,
                null, null, null, null,
                null, null, null, null,
                null, null);
    }
    /**
     * 上报图片编辑页面中点击返回按钮的数据
     */
    public final void reportPageBack(String entry) {
        // The back press uses the same page event with "back" in the fourth slot.
        StatEventsKt.sendPictureEvent("picture_edit_page", entry, null, "back", null,
                null, null,
                null, null, null, null,
                null, null, null, null,
                null, null);
    }
}
