package app.camera.main.editor.util;

import android.content.Context;

/** Display measures of the editor's effect panels. */
public final class ConfigStore {
    private ConfigStore() {
    }

    public static int getDisplayHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
