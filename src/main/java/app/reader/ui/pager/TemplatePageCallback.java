package app.reader.ui.pager;

import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;

/** The template mode behind the template page panel (app.cutout.template.CutoutTemplatePage). */
public interface TemplatePageCallback {
    void onShow();

    /** The panel's cancel. */
    void onCancel();

    /** A template of the list was picked. */
    void setSelection(ResourceInfo template);
}
