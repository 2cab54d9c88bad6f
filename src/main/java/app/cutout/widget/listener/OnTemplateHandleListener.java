package app.cutout.widget.listener;

import com.filter.camera.lite.store.kotlin.extend.sticker.ResourceInfo;

/** Hears the template tapped in a template list (sugar.TemplateHeadListView), its local path set. */
public interface OnTemplateHandleListener {
    void onItemSelected(ResourceInfo template);
}
