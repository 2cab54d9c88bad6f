/*
 * A view that draws two circle effects over a clipped area. The constructor builds one stroke
 * paint and a radius tween from dimension resources, and registers appContext and progressCallback
 * in adManager.effects. onMeasure fits the size to an optional aspect ratio and stores the clip
 * rectangle. onDraw clips to it and hands drawing to adManager, while onFrame, onTouch and the
 * resume and stop calls drive both effects. onFrame must run once before setRadius has any effect,
 * since it is what sets rippleEffect.
 */
package sugar;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.selvorix.R;

import app.core.ui.camera.effect.ripple.AppContext;
import app.core.ui.camera.effect.ripple.CountingInputStream;
import app.ripple.fade.RippleView;
import app.core.ui.camera.effect.ripple.ProgressCallback;
import app.core.ui.camera.effect.ripple.AdManager;
import app.core.ui.camera.effect.ripple.ProgressRequestBody;
import app.ripple.fade.RippleEffect;
import app.core.ui.camera.effect.ripple.config.Options;
import app.ui.model.AspectRatio;

public class RadiusView extends View implements RippleView, CountingInputStream {

  public final ProgressRequestBody radiusTween;

  public final ProgressCallback progressCallback;
  public final AppContext      appContext;
  public final AdManager adManager;

  public final float defaultRadius;

  public RippleEffect rippleEffect;

  public boolean needsLayout;
  public float   radius;

  // 裁剪区域
  public @Nullable RectF clipRect;

  // View的大小
  public int viewHeight = 0;
  public int viewWidth  = 0;
  public AspectRatio aspectRatio;

  public RadiusView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Resources res = getResources();
    final Paint paint = createPaint(res, R.color.j8);
    final float startRadius = res.getDimensionPixelSize(R.dimen.hi);
    final float endRadius = res.getDimensionPixelSize(R.dimen.hh);
    defaultRadius = res.getDimensionPixelSize(R.dimen.hg);
    // Maps inputs 0 to 1 onto startRadius to endRadius.
    radiusTween = new ProgressRequestBody(0f, 1f, startRadius, endRadius);
    adManager = new AdManager(this, new Options());
    appContext = new AppContext(adManager, paint, 1000f, 250f);
    progressCallback = new ProgressCallback(adManager, paint, 250f);
    adManager.effects.add(appContext);
    adManager.effects.add(progressCallback);
    needsLayout = true;
    radius = defaultRadius;
  }

  /**
   * A radius is stored only once onFrame has set rippleEffect and the value is above 0.1.
   * Otherwise the call is ignored and the old radius stays.
   */
  private void setRadius(float radius) {
    long time = adManager.currentTime();
    // Sanity check
    if (rippleEffect != null && radius > 0.1f) {
      rippleEffect.update(time, radius);
      this.radius = radius;
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    // Centering is deferred to the first draw because the clip rectangle may not exist before
    // measuring. After that, onMeasure recenters directly.
    if (needsLayout) {
      needsLayout = false;
      updateCenter();
    }
    // Clip canvas
    if (clipRect != null) {
      // Region.Op.REPLACE is deprecated from API 28, so newer versions use the plain intersecting
      // clip.
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
        //noinspection deprecation
        canvas.clipRect(clipRect, Region.Op.REPLACE);
      } else {
        canvas.clipRect(clipRect);
      }
    }

    adManager.draw(canvas);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // 长宽比

    int width = MeasureSpec.getSize(widthMeasureSpec);
    int height = MeasureSpec.getSize(heightMeasureSpec);
    // Fits the largest box of the ratio inside the given size, using integer math with the
    // multiply done first. For example, 1080x1920 with a 3:4 ratio gives 1920*3/4 = 1440. Since
    // 1080 < 1440, the height becomes 1080*4/3 = 1440.
    if (aspectRatio == null) {
      setMeasuredDimension(width, height);
    } else if (width < height * aspectRatio.getWidth() / aspectRatio.getHeight()) {
      height = width * aspectRatio.getHeight() / aspectRatio.getWidth();
      setMeasuredDimension(width, height);
    } else {
      width = height * aspectRatio.getWidth() / aspectRatio.getHeight();
      setMeasuredDimension(width, height);
    }

    viewHeight = height;
    viewWidth = width;
    clipRect = new RectF(0, 0, width, height);
    // Any radius set earlier is dropped on every measure.
    radius = defaultRadius;
    if (!needsLayout) {
      updateCenter();
    }
  }

  @Override
  public void setAspectRatio(AspectRatio ar) {
    aspectRatio = ar;
    requestLayout();
    invalidate();
  }

  // 按比例设置半径
  public void setRadiusRatio(float ratio) {
    // The ratio is first normalized to the tween's 0 to 1 input, then interpolated into a radius.
    setRadius(radiusTween.lerp(radiusTween.normalize(ratio)));
  }

  @Override
  public void onFrame() {
    // Invalidate scene to have new frame drawn
    adManager.invalidate();
    // progressCallback is restarted on every frame from the current radius, so a radius change
    // shows on the next frame.
    long time = adManager.currentTime();
    // Update effects
    if (appContext.isActive() && !appContext.isFinished()) {
      appContext.update(time);
    }
    progressCallback.start(time, 0f, radius);
    rippleEffect = progressCallback;
  }

  public final Point getCenter() {
    // Take center point or create default one
    if (clipRect == null || clipRect.width() * clipRect.height() <= 0.01f) {
      return new Point(getWidth() / 2, getHeight() / 2);
    }
    return new Point((int)clipRect.centerX(), (int)clipRect.centerY());
  }

  @Override
  public boolean onTouch(float x, float y) {
    // Points at or past the measured width or height are refused, and both effects keep their
    // position.
    if (x >= viewWidth || y >= viewHeight) {
      return false;
    }
    appContext.setX((int)x);
    appContext.setY((int)y);
    progressCallback.setX((int)x);
    progressCallback.setY((int)y);
    return true;
  }

  public final void updateCenter() {
    Point center = getCenter();
    appContext.setX(center.x);
    appContext.setY(center.y);
  }

  @Override
  public void onResume() {
    long time = adManager.currentTime();
    // progressCallback also has to be paused to be resumed. appContext is resumed whenever it is
    // active and unfinished.
    if (progressCallback.isActive()
        && !progressCallback.isFinished()
        && progressCallback.isPaused()) {
      progressCallback.resume(time);
    }
    if (appContext.isActive() && !appContext.isFinished()) {
      appContext.resume(time);
    }
  }

  @Override
  public void onStop() {
    progressCallback.stop();
    appContext.stop();
  }

  /**
   * Every effect shares this one paint: a round-capped, anti-aliased stroke whose width comes from
   * a dimension resource.
   */
  public final Paint createPaint(Resources res, int color) {
    Paint paint = new Paint();
    paint.setAntiAlias(true);
    paint.setColor(res.getColor(color));
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeCap(Paint.Cap.ROUND);
    paint.setStrokeWidth(res.getDimension(R.dimen.hj));
    return paint;
  }
}
