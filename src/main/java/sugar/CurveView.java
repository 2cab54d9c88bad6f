package sugar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

import app.gl.geometry.Point2;
import app.link.route.deeplink.curve.touch.callback.AdManager;

/**
 * One tone curve of the curve panel (RgbCurvePanel): control points from (0, 0) to (255, 255); a
 * touch drags the nearest one (or adds one) and the listener gets the points; the panel hands back the
 * smooth curve through them to draw.
 */
public class CurveView extends View {
    public final ArrayList<Point2> points = new ArrayList<>();
    public ArrayList<Point2> curve;
    public AdManager listener;
    public Point2 dragged;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CurveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3f);
        reset();
    }

    public void setTouchToneListener(AdManager listener) {
        this.listener = listener;
    }

    public void setCurveColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    public void setCurvePointList(ArrayList<Point2> curve) {
        this.curve = curve;
        invalidate();
    }

    public void reset() {
        points.clear();
        points.add(new Point2(0f, 0f));
        points.add(new Point2(255f, 255f));
        curve = null;
        invalidate();
    }

    public Point2[] getPoints() {
        return points.toArray(new Point2[0]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() == 0 || getHeight() == 0) {
            return false;
        }
        float x = Math.max(0f, Math.min(255f, event.getX() * 255f / getWidth()));
        float y = Math.max(0f, Math.min(255f, (getHeight() - event.getY()) * 255f / getHeight()));
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = null;
                for (Point2 p : points) {
                    if (Math.abs(p.x - x) < 16f) {
                        dragged = p;
                    }
                }
                if (dragged == null) {
                    dragged = new Point2(x, y);
                    int at = 0;
                    while (at < points.size() && points.get(at).x < x) {
                        at++;
                    }
                    points.add(at, dragged);
                }
                // fall through: the point follows the finger
            case MotionEvent.ACTION_MOVE:
                if (dragged != null) {
                    dragged.y = y;
                    if (listener != null) {
                        listener.onPointsChanged(getPoints());
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragged != null && listener != null) {
                    listener.onCurvePointsChanged(getPoints());
                }
                dragged = null;
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        ArrayList<Point2> line = curve != null ? curve : points;
        float w = getWidth() / 255f;
        float h = getHeight() / 255f;
        for (int i = 1; i < line.size(); i++) {
            Point2 a = line.get(i - 1);
            Point2 b = line.get(i);
            canvas.drawLine(a.x * w, getHeight() - a.y * h, b.x * w, getHeight() - b.y * h, paint);
        }
        for (Point2 p : points) {
            canvas.drawCircle(p.x * w, getHeight() - p.y * h, 8f, paint);
        }
    }
}
