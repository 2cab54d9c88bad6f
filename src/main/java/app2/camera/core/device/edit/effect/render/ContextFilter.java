package app2.camera.core.device.edit.effect.render;

import android.content.Context;

import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

/** The plain GL filter a processed shot is shown through on its page. */
public class ContextFilter extends BaseGlFilter {
    public ContextFilter(Context context) {
        super(context);
    }
}
