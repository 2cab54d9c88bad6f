package app.studio.ui.feature.preview.control;

import app.ui.model.AspectRatio;

/** The focus area of a camera preview, as the auto-focus manager drives it. */
public interface CountingInputStream {
    void setAspectRatio(AspectRatio ratio);

    boolean contains(int x, int y);

    void startFocus();

    void cancelFocus();

    void clearFocus();
}
