/*
 * Draws a square button that flips between two bitmaps, with a fading blue circle behind it. A
 * one-second animator repeats forever and redraws every frame. onBoundsChange must run before the
 * first draw, because it builds the centred square rect, the centre point and the two scaled
 * shaders that draw uses. Each draw pass expands the circle with the animated fraction and picks a
 * shader from a 300 ms toggle.
 */
package app.widget.drawable;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;

import androidx.annotation.NonNull;

import app.link.route.deeplink.common.display.DensityUtils;

public class GifButtonDrawable extends Builder {

    public static final int BLUE = Color.rgb(0x00, 0x9A, 0xFF);
    public final Paint shaderPaint;
    public final Paint ringPaint;
    public final Bitmap bitmap1;
    public final Bitmap bitmap2;
    public BitmapShader shaderFirst;
    public BitmapShader shaderSecond;
    public boolean toggled;
    public Rect bounds;
    public int centerX;
    public int centerY;
    /**
     * This is static, so every new instance overwrites the 40 dp radius for all instances.
     */
    public static int rippleRadius;
    public long lastToggleTime;

    public GifButtonDrawable(Context context) {
        bitmap1 = BitmapFactory.decodeResource(context.getResources(), app.nsdk.R.drawable.gifbutton_blue1);
        bitmap2 = BitmapFactory.decodeResource(context.getResources(), app.nsdk.R.drawable.gifbutton_blue2);
        rippleRadius = DensityUtils.dpToPx(context, 40.0F);
        shaderPaint = new Paint();
        shaderPaint.setAntiAlias(true);

        ringPaint = new Paint();
        ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ringPaint.setColor(BLUE);

        valueAnimator = ValueAnimator.ofFloat(0f, 1f);
        valueAnimator.setDuration(1000L);
        valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
        valueAnimator.addUpdateListener(this);
        valueAnimator.start();
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (valueAnimator != null && valueAnimator.isRunning()) {
            float fraction = (float) valueAnimator.getAnimatedValue();
            // As the fraction goes from 0 to 1, the alpha falls from 26 to 13, so the circle stays
            // faint.
            ringPaint.setAlpha((int) (0x1A - 0x0D * fraction));
            // The radius starts at centerY and grows by up to rippleRadius. For example, centerY
            // 50 and rippleRadius 120 give a radius of 110 at fraction 0.5.
            canvas.drawCircle(centerX, centerY, rippleRadius * fraction + centerY, ringPaint);
            ringPaint.setAlpha(255);
            // Swap the two button frames every 300 ms
            long dt = System.currentTimeMillis() - lastToggleTime;
            // The frame changes only when draw happens to run. Each frame is shown for at least
            // 300 ms, and for longer if redraws are late.
            if (dt > 300) {
                toggled = !toggled;
                lastToggleTime = System.currentTimeMillis();
            }
            // shaderSecond is built from bitmap1, so the toggled state shows the first bitmap.
            if (toggled) {
                shaderPaint.setShader(shaderSecond);
            } else {
                shaderPaint.setShader(shaderFirst);
            }
            canvas.drawRect(bounds, shaderPaint);
        }
    }

    @Override
    public void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        this.bounds = bounds;
        int width = bounds.right - bounds.left;
        int height = bounds.bottom - bounds.top;
        // Both centres depend only on the size, so they assume the bounds start at the origin.
        centerY = height >> 1;
        centerX = width >> 1;
        // The largest centred square is used. For example, 200x100 bounds give edge 100, dx 50, dy
        // 0 and the rect (50,0,150,100).
        int edge = Math.min(width, height);
        int dx = (width - edge) >> 1;
        int dy = (height - edge) >> 1;
        this.bounds = new Rect(dx, dy, dx + edge, dy + edge);
        Matrix matrix = new Matrix();
        // Shaders are sampled in canvas coordinates, so the scaled bitmap is shifted to line up
        // with the square's top-left corner.
        matrix.postTranslate(dx, dy);
        shaderSecond = new BitmapShader(Bitmap.createScaledBitmap(bitmap1, edge, edge, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderFirst = new BitmapShader(Bitmap.createScaledBitmap(bitmap2, edge, edge, true), Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderSecond.setLocalMatrix(matrix);
        shaderFirst.setLocalMatrix(matrix);
    }
}
