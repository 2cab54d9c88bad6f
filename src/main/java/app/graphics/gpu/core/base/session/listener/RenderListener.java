package app.graphics.gpu.core.base.session.listener;

import app.imageedit.photo.editor.core.gpu.base.BaseGlFilter;

/** A GL filter that a bitmap is drawn through off screen, told when the drawing is done. */
public abstract class RenderListener extends BaseGlFilter {
    public abstract void onDone();
}
