/*
 * Listener for a Point2 array while it changes and once finished.
 */
package app.gallery.dialog;

import app.gl.geometry.Point2;

public interface AdManager {

    void onPointsChanged(Point2[] points);

    void onPointsFinished(Point2[] points);
}
