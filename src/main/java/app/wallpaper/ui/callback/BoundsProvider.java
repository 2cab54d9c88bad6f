package app.wallpaper.ui.callback;

import android.graphics.Rect;

/**
 * Exposes current, origin, primary and secondary rectangles as Rect values.
 */
public interface BoundsProvider {
    Rect getBounds();

    Rect getOriginBounds();

    Rect getPrimaryRect();

    Rect getSecondaryRect();
}
