/*
 * Renders this ConstraintLayout into an offscreen Bitmap. getBitmap first calls getWidthAndHeight,
 * which fills the width and height fields from the current layout bounds or from a fallback size.
 * It then allocates a bitmap of that size and draws the view into it, offset by the scroll
 * position.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ScreenshotConstraintLayout
  extends ConstraintLayout {
  public int width = 0;
  
  public int height = 0;
  
  public ScreenshotConstraintLayout(Context paramContext, AttributeSet paramAttributeSet) {
    super(paramContext, paramAttributeSet);
  }
  
  private void getWidthAndHeight() {
    // On a 1080px-wide screen with no layout yet, both values are 0, so the screen fallback below
    // gives 1080 by 1440.
    this.width = getRight() - getLeft();
    this.height = getBottom() - getTop();
    
    if (this.height != 0 && this.width != 0) {
      return;
    }
    
    // Not laid out yet: fall back to a 3:4 aspect ratio
    if (this.width > 0) {
      this.height = this.width * 4 / 3;
      
      return;
    } 
    
    Context context = getContext();
    // Without a context the measured values stay, so at least one is 0 and getBitmap returns null.
    if (context == null) {
      return;
    }
    
    this.width = context.getResources().getDisplayMetrics().widthPixels;
    this.height = this.width * 4 / 3;
  }
  
  public Bitmap getBitmap() {
    Bitmap bitmap = null;
    try {
      getWidthAndHeight();
      if (this.width <= 0 || this.height <= 0) {
        return null;
      }
      Bitmap.Config config = null;
      // A non-zero background colour or an opaque view needs no alpha, so the smaller RGB_565
      // format is used.
      if ((getDrawingCacheBackgroundColor() != 0) || isOpaque()) {
        config = Bitmap.Config.RGB_565;
      } else {
        getDrawingCacheQuality();
        config = Bitmap.Config.ARGB_8888;
      } 
      bitmap = Bitmap.createBitmap(getResources().getDisplayMetrics(), this.width, this.height, config);
      bitmap.setDensity(getResources().getDisplayMetrics().densityDpi);
      boolean bool = (getDrawingCacheBackgroundColor() != 0);
      Canvas canvas = new Canvas(bitmap);
      if (bool) {
        bitmap.eraseColor(getDrawingCacheBackgroundColor());
      }
      computeScroll();
      int i = canvas.save();
      // Shifting by the scroll offset makes the currently visible content land at the bitmap's
      // origin.
      canvas.translate(-getScrollX(), -getScrollY());
      draw(canvas);
      canvas.restoreToCount(i);
      // Detaches the bitmap so the canvas no longer draws into it.
      canvas.setBitmap(null);
    } catch (Exception exception) {}
    
    // Any exception is swallowed, and whatever bitmap had been created by then is returned, or
    // null.
    return bitmap;
  }
}
