/*
 * Draws a decorative frame around a center bitmap by cutting a frame image into eight border
 * pieces and tiling them around the picture. setFrame clears the cached result and hands decoding
 * and slicing to loadFrame on a background thread. loadFrame posts the slices back to the UI
 * thread only if that frame is still current. onDraw then fits a destination rect to the output
 * aspect ratio, calls composeBitmap once to paint corners, tiled edges and the center into
 * composedBitmap, and afterwards redraws that cached bitmap. setCenterBitmap should run before a
 * frame loads, because loadFrame reads centerBitmap to derive the output size and slice scale.
 */
package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import bolts.Task;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

import app.media.util.DisplayUtil;
import app.download.ui.holder.PhotoFrame;

public final class FrameView extends View {
  /**
   * Order matters to loadFrame and composeBitmap: 0 to 3 are the left-top, right-top, right-bottom
   * and left-bottom corners, and 4 to 7 are the left, top, right and bottom edge tiles.
   */
  public ArrayList<Bitmap> slices = new ArrayList<>(8);
  public PhotoFrame currentFrame;

  public Bitmap composedBitmap;
  public Bitmap centerBitmap;
  /**
   * Set on the background thread before slicing and cleared on the UI thread when the slices
   * arrive; onDraw skips composing while it is set.
   */
  public boolean loading;
  public int outputWidth;
  public int outputHeight;

  public int maxWidth;
  public int maxHeight;
  public int minWidth;
  public int minHeight;

  /**
   * dstRect is where the composed bitmap lands in the view and is emptied whenever a new output
   * size arrives; srcRect always covers the whole composed bitmap.
   */
  public final Rect dstRect = new Rect();
  public final Rect srcRect = new Rect();
  public final Paint paint = new Paint();
  /**
   * DST_OVER paints new pixels behind those already drawn, so the corners drawn first stay on top
   * of overlapping edge tiles and the center.
   */
  public final PorterDuffXfermode xfermode = new PorterDuffXfermode(
      PorterDuff.Mode.DST_OVER);

  {
    // Runs after the superclass constructor, so getContext() is already available.
    updateSizeLimits();
  }

  public FrameView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public final void setFrame(PhotoFrame frame) {
    // Setting the same frame again keeps the cached composition and skips a reload.
    if (Intrinsics.areEqual(currentFrame, frame)) {
      return;
    }

    composedBitmap = null;
    this.currentFrame = frame;

    // A frame whose id is 1500000 only hides the view; nothing is loaded.
    if (frame.getFrameId() == 1500000) {
      setVisibility(View.GONE);
      return;
    }

    if (getVisibility() != View.VISIBLE) {
      setVisibility(View.VISIBLE);
    }
    // Decoding and slicing run off the UI thread; loadFrame posts the result back.
    Task.callInBackground(() -> loadFrame(frame, this));
  }

  public final void reset() {
    setVisibility(View.GONE);
    if (composedBitmap != null) {
      composedBitmap.recycle();
    }
    composedBitmap = null;
    currentFrame = null;
  }

  /**
   * Returns the cached bitmap without recycling it. Clearing currentFrame makes any pending
   * loadFrame result be discarded.
   */
  public final Bitmap takeComposedBitmap() {
    setVisibility(View.GONE);
    currentFrame = null;
    return composedBitmap;
  }

  public final void setCenterBitmap(Bitmap bitmap) {
    if (Intrinsics.areEqual(centerBitmap, bitmap)) {
      return;
    }

    // Only one branch applies, and each keeps the aspect ratio. Example: on a 1080x1920 screen
    // maxWidth is 2160, so a 4320x3000 bitmap becomes 2160x(3000*2160/4320)=2160x1500.
    if (bitmap.getWidth() > maxWidth) {
      bitmap = Bitmap.createScaledBitmap(bitmap, maxWidth,
          bitmap.getHeight() * maxWidth / bitmap.getWidth(), false);
    } else if (bitmap.getHeight() > maxHeight) {
      bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() * maxHeight / bitmap.getHeight(), maxHeight, false);
    } else if(bitmap.getWidth() < minWidth && bitmap.getHeight() < minHeight) {
      bitmap = Bitmap.createScaledBitmap(bitmap, minWidth, bitmap.getHeight() * minWidth / bitmap.getWidth(), false);
    }

    centerBitmap = bitmap;
    // outputWidth and outputHeight are derived only in loadFrame, so a new center bitmap changes
    // the output size only after the next frame load.
    composedBitmap = null;
  }

  public final void updateSizeLimits() {
    final Point size = DisplayUtil.getScreenSize(getContext());
    // If the screen size is unknown, the limits keep their previous values, which are zero on
    // first use.
    if (size == null) return;
    maxWidth = size.x * 2;
    maxHeight = size.y * 2;
    minWidth = size.x * 1 / 3;
    minHeight = size.y * 1 / 3;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Fast path: once composed and laid out, onDraw only redraws the cached bitmap.
    if (composedBitmap != null && !dstRect.isEmpty() && !srcRect.isEmpty()) {
      if (composedBitmap == null) return;
      canvas.drawBitmap(composedBitmap, srcRect, dstRect, null);
      return;
    }

    // Composing needs all eight slices. composeBitmap empties the list afterwards, so this also
    // stops a second composition.
    if (slices.size() != 8 || loading) return;

    if (dstRect.isEmpty()) {
      // Example: output 600x800 gives a ratio of 1.333. A 900x900 view has a ratio of 1.0, which
      // is at most 1.333, so the offset is (int)((900-675)/2)=112 and dstRect becomes
      // 112,0,788,900.
      final float outputRatio = outputHeight * 1.0F / outputWidth;
      final int height = getBottom() - getTop();
      final int width = getRight() - getLeft();

      if (height * 1.0F / width <= outputRatio) {
        int offset = (int) ((width - height / outputRatio) / 2);
        dstRect.set(offset, 0, width - offset, height);
      } else {
        int offset = (int) ((height - width * outputRatio) / 2);
        dstRect.set(0, offset, width, height - offset);
      }
    }

    composeBitmap();
    if (composedBitmap == null) return;
    canvas.drawBitmap(composedBitmap, srcRect, dstRect, null);
  }

  public static final Unit loadFrame(PhotoFrame frame, FrameView view) {
    // Prefers the frame's in-memory overlay and falls back to decoding its file. If neither yields
    // a bitmap, nothing changes and loading stays false.
    Bitmap bitmap = frame.getOverlayBitmap();
    if (bitmap == null) {
      bitmap = BitmapFactory.decodeFile(frame.getFrameFilePath());
    }

    if (bitmap == null) {
      return Unit.INSTANCE;
    }

    view.loading = true;

    float scale = 1F;
    // Without a center bitmap the scale stays 1 and the output size is left unchanged.
    final boolean sized = view.centerBitmap != null;
    final Rect outputRect = new Rect();
    if (sized) {
      // The scale is the center's shorter side over the frame image width. Example: a 1000x800
      // center and a 400-wide image give 2.0, and borders of 40,30,40,30 give a 1160x920 output.
      final float widthRatio = (Math
          .min(view.centerBitmap.getWidth(), view.centerBitmap.getHeight()) * 1F) / bitmap.getWidth();
      scale = widthRatio;
      outputRect.right = (int) (view.centerBitmap.getWidth()
          + frame.getBorderSize()[0] * widthRatio
          + frame.getBorderSize()[2] * widthRatio);
      outputRect.bottom = (int) (view.centerBitmap.getHeight()
          + frame.getBorderSize()[1] * widthRatio
          + frame.getBorderSize()[3] * widthRatio);
    }

    // Slices are cropped in unscaled frame-image pixels and then scaled by the matrix.
    Matrix matrix = new Matrix();
    matrix.setScale(scale, scale);
    // LT
    final ArrayList<Bitmap> slices = new ArrayList<>(8);
    // Index 0 to 3 of the cut positions, tile sizes and border sizes refer to the left, top, right
    // and bottom edges. A cut position is where that edge's repeating tile starts along the edge,
    // and the corners fill the space around the tiles.
    slices
        .add(
            Bitmap.createBitmap(
                bitmap,
                0,
                0,
                frame.getCutPosition()[1],
                frame.getCutPosition()[0],
                matrix,
                false
            )
        );
    // RT
    slices
        .add(Bitmap.createBitmap(bitmap,
            frame.getCutPosition()[1] + frame.getTileSize()[1], 0,
            bitmap.getWidth() - frame.getCutPosition()[1] - frame.getTileSize()[1],
            frame.getCutPosition()[2], matrix, false));
    // RB
    slices
        .add(Bitmap.createBitmap(bitmap,
            frame.getCutPosition()[3] + frame.getTileSize()[3], frame.getCutPosition()[2] + frame.getTileSize()[2],
            bitmap.getWidth() - frame.getCutPosition()[3] - frame.getTileSize()[3],
            bitmap.getHeight() - frame.getCutPosition()[2] - frame.getTileSize()[2],
            matrix, false));
    // LB
    slices
        .add(Bitmap.createBitmap(bitmap,
            0, frame.getCutPosition()[0] + frame.getTileSize()[0], frame.getCutPosition()[3],
            bitmap.getHeight() - frame.getCutPosition()[0] - frame.getTileSize()[0],
            matrix, false));
    // LL
    slices
        .add(Bitmap.createBitmap(bitmap,
            0, frame.getCutPosition()[0], frame.getBorderSize()[0],
            frame.getTileSize()[0],
            matrix, false));
    // TT
    slices
        .add(Bitmap.createBitmap(bitmap,
            frame.getCutPosition()[1], 0, frame.getTileSize()[1],
            frame.getBorderSize()[1],
            matrix, false));
    // RR
    slices
        .add(Bitmap.createBitmap(bitmap,
            bitmap.getWidth() - frame.getBorderSize()[2], frame.getCutPosition()[2],
            frame.getBorderSize()[2],
            frame.getTileSize()[2],
            matrix, false));
    // BB
    slices
        .add(Bitmap.createBitmap(bitmap,
            frame.getCutPosition()[3], bitmap.getHeight() - frame.getBorderSize()[3],
            frame.getTileSize()[3],
            frame.getBorderSize()[3],
            matrix, false));


    // The source image is freed once sliced, and the overlay is cleared so it is never reused.
    bitmap.recycle();
    frame.setOverlayBitmap(null);

    view.post(() -> {
      // A different frame was chosen while slicing, so these slices are stale and are freed.
      if (!Intrinsics.areEqual(view.currentFrame, frame)) {
        for (Bitmap slice : slices) {
          slice.recycle();
        }
        return;
      }
      if (sized) {
        view.outputWidth = outputRect.width();
        view.outputHeight = outputRect.height();
        view.srcRect.set(0, 0, view.outputWidth, view.outputHeight);
        // Emptied so the next onDraw recomputes placement for the new aspect ratio.
        view.dstRect.setEmpty();
      }
      view.slices = slices;
      view.loading = false;
      view.invalidate();
    });
    return Unit.INSTANCE;
  }

  public final void composeBitmap() {
    // create composedBitmap;
    if (outputWidth <= 0 || outputHeight <= 0) {
      return;
    }
    composedBitmap = Bitmap
        .createBitmap(outputWidth, outputHeight, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(composedBitmap);

    float right = outputWidth;
    float bottom = outputHeight;
    // Drawn without the DST_OVER paint first, so this corner sits above every later draw.
    canvas.drawBitmap(slices.get(0), 0, 0, null);
    paint.setXfermode(xfermode);
    canvas.drawBitmap(slices.get(1), right - slices.get(1).getWidth(), 0, paint);
    canvas.drawBitmap(slices.get(3), 0, bottom - slices.get(3).getHeight(), paint);
    canvas
        .drawBitmap(slices.get(2), right - slices.get(2).getWidth(),
            bottom - slices.get(2).getHeight(),
            paint);

    // The tile count is rounded up, so the last tile may run under the right corner, where
    // DST_OVER keeps it hidden. Example: (1160-80-80)/100 rounds up to 10 tiles.
    for (int i : RangesKt.until(0,
        (int) Math.ceil((outputWidth - slices.get(0).getWidth() - slices.get(1).getWidth()) * 1F /
            slices.get(5).getWidth()))) {
      canvas
          .drawBitmap(slices.get(5), slices.get(0).getWidth() + slices.get(5).getWidth() * i * 1F,
              0,
              paint);
      canvas
          .drawBitmap(slices.get(7), slices.get(3).getWidth() + slices.get(7).getWidth() * i * 1F,
              bottom - slices.get(7).getHeight(), paint);
    }

    // Same rounding for the side edges; the right edge starts below the right-top corner rather
    // than the left-top one.
    for (int i : RangesKt.until(0,
        (int) Math
            .ceil((outputHeight - slices.get(0).getHeight() - slices.get(3).getHeight()) * 1F /
                slices.get(4).getHeight()))) {
      canvas
          .drawBitmap(slices.get(4), 0,
              slices.get(0).getHeight() + slices.get(4).getHeight() * i * 1F, paint);
      canvas
          .drawBitmap(slices.get(6), right - slices.get(6).getWidth(),
              slices.get(1).getHeight() + slices.get(6).getHeight() * i * 1F, paint);
    }

    if (centerBitmap != null) {
      // The center is offset by the left tile width and top tile height and is drawn behind the
      // borders.
      canvas.drawBitmap(centerBitmap, slices.get(4).getWidth() * 1F, slices.get(5).getHeight() * 1F,
          paint);
    }

    // recycle slices;
    for (Bitmap bitmap : slices) {
      // The slices are freed after composing, so composition only happens again when loadFrame
      // delivers new slices.
      bitmap.recycle();
    }
    slices.clear();
  }
}
