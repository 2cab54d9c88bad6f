package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.camera.graffiti.paint.PenType;

/**
 * The graffiti canvas: a picture with a layer of strokes on it. The finger stamps the pen's brush
 * picture along its way, in the pen's colour; the eraser's brush takes strokes off again.
 */
public class DrawingView extends View {
    public Bitmap background;
    public Bitmap strokes;
    public Canvas strokeCanvas;
    public Bitmap brush;
    public final Paint brushPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    public final Matrix viewMatrix = new Matrix();
    public final Matrix touchMatrix = new Matrix();
    public float lastX = Float.NaN;
    public float lastY = Float.NaN;

    public DrawingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBackgroundBitmap(Bitmap bitmap) {
        background = bitmap;
        strokes = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        strokeCanvas = new Canvas(strokes);
        requestLayout();
        invalidate();
    }

    /** The eraser's brush clears strokes; any other pen paints its brush in the colour given. */
    public void setPen(PenType type, Bitmap penBitmap, int color) {
        brush = penBitmap;
        if (type == PenType.PEN_ERASER) {
            brushPaint.setColorFilter(null);
            brushPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        } else {
            brushPaint.setXfermode(null);
            brushPaint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
        }
    }

    /** The picture with its strokes, at the picture's size. */
    public Bitmap getDrawBitmap() {
        if (background == null) {
            return null;
        }
        Bitmap result = background.copy(Bitmap.Config.ARGB_8888, true);
        new Canvas(result).drawBitmap(strokes, 0f, 0f, null);
        return result;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        viewMatrix.reset();
        if (background != null && getWidth() > 0 && getHeight() > 0) {
            float scale = Math.min(getWidth() / (float) background.getWidth(), getHeight() / (float) background.getHeight());
            viewMatrix.postScale(scale, scale);
            viewMatrix.postTranslate((getWidth() - background.getWidth() * scale) / 2f,
                    (getHeight() - background.getHeight() * scale) / 2f);
        }
        viewMatrix.invert(touchMatrix);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (background == null) {
            return;
        }
        updateMatrix();
        canvas.drawBitmap(background, viewMatrix, null);
        canvas.drawBitmap(strokes, viewMatrix, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (background == null || brush == null) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        touchMatrix.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                stamp(point[0], point[1]);
                break;
            case MotionEvent.ACTION_MOVE:
                stampTo(point[0], point[1]);
                break;
            default:
                lastX = Float.NaN;
                lastY = Float.NaN;
                return true;
        }
        invalidate();
        return true;
    }

    /** Stamps the brush from the last point to (x, y), a quarter of a brush apart. */
    public void stampTo(float x, float y) {
        if (Float.isNaN(lastX)) {
            stamp(x, y);
            return;
        }
        float step = Math.max(1f, brush.getWidth() / 4f);
        float dx = x - lastX;
        float dy = y - lastY;
        int steps = (int) Math.ceil(Math.hypot(dx, dy) / step);
        float startX = lastX;
        float startY = lastY;
        for (int i = 1; i <= steps; i++) {
            stamp(startX + dx * i / steps, startY + dy * i / steps);
        }
    }

    public void stamp(float x, float y) {
        strokeCanvas.drawBitmap(brush, x - brush.getWidth() / 2f, y - brush.getHeight() / 2f, brushPaint);
        lastX = x;
        lastY = y;
    }
}
