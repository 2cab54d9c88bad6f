/*
 * Callback taking a point index and the full Point2 array.
 */
package app.gallery.dialog;

import app.gl.geometry.Point2;

public interface AdEventCallback {

    void onPointChanged(int index, Point2[] points);
}
