package app.core.base.common.feature.template;

import android.content.Context;

import app.core.ui.feed.data.manager.TempCardManager;

/** Opens a template of a tag's feed: its detail page, through the app's template_detail route. */
public final class ProgressCallback {
    private ProgressCallback() {
    }

    public static void showDialog(Context context, String id, String type, String name) {
        TempCardManager.openTemplate(context, id, name);
    }
}
