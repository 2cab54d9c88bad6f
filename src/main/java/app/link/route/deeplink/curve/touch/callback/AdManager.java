package app.link.route.deeplink.curve.touch.callback;

import app.gl.geometry.Point2;

/** Told when a tone curve's control points are moved (CurveView -> RgbCurvePanel). */
public interface AdManager {
    void onCurvePointsChanged(Point2[] points);

    void onPointsChanged(Point2[] points);
}
