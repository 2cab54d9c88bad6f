package app.camera.main.editor.effect.anim;

import android.content.Context;

import app.camera.core.base.util.ConfigStore;
import app.paging.ImageUtils;
import com.bramerel.edit.free.CameraApp;

/**
 * Bottom padding in pixels, computed as 40% of screen height plus 39 dp. Each fraction is
 * truncated separately, so a 2000 px screen gives 400 + 160 + 240 = 800 px plus the margin.
 */
public final class PanelSizes {
    public static final int getBottomPadding() {
        Context context = CameraApp.Companion.getContext();
        int extra = (int)((float)ConfigStore.getScreenHeight(context) * 0.12F);
        float height = ConfigStore.getScreenHeight(context);
        int margin = (int)ImageUtils.dpToPx(context, 39.0F);
        return (int)(0.2F * height) + (int)(height * 0.08F) + margin + extra;
    }
}
