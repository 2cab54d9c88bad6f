/*
 * Renders a mask layer that pairs a source PaintLayer's image with its own mask bitmap,
 * compositing them through nested saveLayer passes and Porter-Duff transfer modes. draw puts blend
 * opacity and transfer mode on one shared Paint, then hands off to drawColorFiltered when mode is
 * 0 or to drawTinted otherwise; both read that Paint state when they save their first layer.
 * computeBlur builds a secondary mask from layerBitmap in the background when mode is 1 and no
 * effect is flagged, and the listener's onComplete runs on the UI thread once that task ends.
 * hasEffect gates that work and the extra mask pass; this class only ever sets it to true.
 */
package app.drawing.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

import bolts.Task;

import app.ads.filter.ImageAdjustments;
import app.image.ColorFilterFactory;
import app.photo.blend.mode.BlendConfig;
import app.cache6.BitmapCache;
import app.camera.focus.FocusItemState;
import app.sticker.AlphaMaskBuilder;
import app.sticker.NameCounter;

public class MaskLayer extends BaseLayer {
   /**
    * Layer whose image the mask cuts; the constructor copies its srcKey so both layers point at
    * the same cached image.
    */
   public PaintLayer source;
   /**
    * Mask bitmap, drawn with this layer's own matrix; draw and drawWithEffects return at once
    * while it is null, which release causes.
    */
   public Bitmap layerBitmap;
   /**
    * Applied when the outermost saved layer is restored, so it tints the whole composited result;
    * null means no filtering.
    */
   public ColorMatrixColorFilter colorMatrixFilter;
   /**
    * One Paint reused by every pass; each pass changes its alpha, filter and xfermode in turn, so
    * the order of these calls matters.
    */
   public Paint paint;

   public interface Builder {
      void onComplete();
   }

   /**
    * Set by applyAdjustments; when present it wins over inputBitmap.adjust in updateColorFilter
    * and getOverlayInfo.
    */
   public ImageAdjustments overlayInfo;
   public Bitmap srcBitmap = null;
   /**
    * Translucent black backdrop, drawn when the int argument to drawWithEffects or drawTinted is
    * 2.
    */
   public int overlayColor = Color.parseColor("#8f000000");
   /**
    * Once true, computeBlur builds nothing and the extra pass with blurredBitmap is skipped.
    */
   public boolean hasEffect = false;
   /**
    * Mask produced by AlphaMaskBuilder in computeBlur; it is null until that task finishes and is
    * cleared on each recompute.
    */
   public Bitmap blurredBitmap;
   /**
    * 0 selects drawColorFiltered, anything else drawTinted; only 1 lets computeBlur build
    * blurredBitmap.
    */
   public int mode = 1;
   /**
    * These transfer modes are created on first use and then reused across draws.
    */
   public PorterDuffXfermode dstOutMode;
   public PorterDuffXfermode srcMode;
   public PorterDuffXfermode srcInMode;
   public PorterDuffXfermode xferDstIn;

   /**
    * Rebuilt on every draw from inputBitmap.blendConfig; null means normal source-over drawing.
    */
   public PorterDuffXfermode blendMode;
   public Builder listener;

   public MaskLayer(PaintLayer source, FocusItemState info, Bitmap layerBitmap) {
      this.inputBitmap = info;
      if (inputBitmap != null) {
         inputBitmap.type = 7;
      }
      this.inputBitmap.srcKey = source.inputBitmap.srcKey;// chung ảnh gốc
      this.source = source;
      this.paint = new Paint();
      paint.setAntiAlias(true);

      this.layerBitmap = layerBitmap;
      this.srcBitmap = source.getBitmap();
   }

   @NonNull
   @Override
   public String toString() {
      return super.toString();
   }

   /**
    * Keeps its own ImageAdjustments, created on first call and filled from info with copyFrom,
    * then rebuilds colorMatrixFilter, which also sets hasEffect.
    */
   public void applyAdjustments(ImageAdjustments info) {
      if (overlayInfo == null) {
         overlayInfo = new ImageAdjustments();
      }
      overlayInfo.copyFrom(info);
      updateColorFilter();
   }

   public Bitmap getLayerBitmap() {
      return layerBitmap;
   }

   /**
    * The int parameter shadows the overlayInfo field here. When it is 2, the dim backdrop is drawn
    * and the source image, clipped to the mask, is punched out of it with DST_OUT. Otherwise the
    * source is drawn, and blurredBitmap is clipped to the source's coverage with SRC_IN, only when
    * no effect is present.
    */
   public void drawWithEffects(@NonNull Canvas canvas, int overlayInfo) {
      if (layerBitmap == null) return;

      BlendConfig blend = inputBitmap.blendConfig;
      if (blend != null && blend.mode != 0) {
         hasEffect = true;
      } else if (inputBitmap.blur != null) {
         hasEffect = true;
      } else if (inputBitmap.adjust != null) {
         hasEffect = true;
      } else if (inputBitmap.adEvent != null) {
         hasEffect = true;
      } else if (inputBitmap.bitmap != null) {
         hasEffect = true;
      }

      final int width = canvas.getWidth();
      final int height = canvas.getHeight();

      // Clears whatever state an earlier pass left on the shared paint, so the outer layer is
      // saved at full opacity.
      paint.setAlpha(255);
      paint.setColorFilter(null);
      paint.setXfermode(null);

      int count = canvas.saveLayer(0, 0, width, height, paint);
      if (overlayInfo == 2) {
         canvas.drawColor(overlayColor);
         if (dstOutMode == null) {
            dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
         }
         paint.setXfermode(dstOutMode);
         int count2 = canvas.saveLayer(0, 0, width, height, paint);
         {
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
            paint.setXfermode(null);
            Matrix matrix = getMatrix();
            // Destination for the SRC_IN layer below: the source is kept only where this mask has
            // alpha.
            canvas.drawBitmap(layerBitmap, matrix, paint);// Destination
            if (srcMode == null) {
               srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);
            }
            if (srcInMode == null) {
               srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            }
            paint.setXfermode(srcInMode);

            int count3 = canvas.saveLayer(0, 0, width, height, paint);
            {
               canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
               paint.setXfermode(null);
               drawSource(canvas, paint);
            }
            canvas.restoreToCount(count3);
         }
         canvas.restoreToCount(count2);
      }
      else if (!hasEffect && overlayInfo != 2) {
         if (blurredBitmap != null) {
            int count2 = canvas.saveLayer(0, 0, width, height, paint);
            {
               paint.setColorFilter(null);
               canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
               if (srcMode == null) {
                  srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);// ảnh gốc
               }
               paint.setXfermode(srcMode);
               drawSource(canvas, paint);

               if (srcInMode == null) {
                  srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
               }
               paint.setXfermode(srcInMode);
               int count3 = canvas.saveLayer(0, 0, width, height, paint);
               {
                  canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
                  paint.setXfermode(null);
                  Matrix matrix = getMatrix();
                  canvas.drawBitmap(blurredBitmap, matrix, paint);
               }
               canvas.restoreToCount(count3);
            }
            canvas.restoreToCount(count2);
         }
      }
      canvas.restoreToCount(count);
   }
   /**
    * Prefers the cached srcBitmap and falls back to source.getBitmap(), always using the source's
    * matrix rather than this layer's own; nothing is drawn when both are null.
    */
   public final void drawSource(Canvas canvas, Paint paint) {
      if (source != null) {
         Matrix matrix = source.getMatrix();
         if (srcBitmap != null) {
            canvas.drawBitmap(srcBitmap, matrix, paint);
         } else {
            if (source.getBitmap() != null) {
               canvas.drawBitmap(source.getBitmap(), matrix, paint);
            }
         }
      }
   }

   /**
    * Recomputes the secondary mask, since whether one is built depends on the new mode.
    */
   public void setMode(int overlayInfo) {
      this.mode = overlayInfo;
      computeBlur();
   }

   /**
    * Choosing either adjustment set marks hasEffect; clearing the filter leaves hasEffect as it
    * was.
    */
   public void updateColorFilter() {
      if (overlayInfo != null) {
         colorMatrixFilter = ColorFilterFactory.create(overlayInfo);
         hasEffect = true;
      } else if (inputBitmap.adjust != null) {
         colorMatrixFilter = ColorFilterFactory.create(inputBitmap.adjust);
         hasEffect = true;
      } else {
         colorMatrixFilter = null;
      }
   }

   public AlphaMaskBuilder alphaBuilder;

   /**
    * The result is cleared before the check, so a mode other than 1 or a flagged effect leaves
    * blurredBitmap null. The listener runs on the UI thread even when layerBitmap is null or the
    * background work fails, because continueWith runs after any outcome.
    */
   public final void computeBlur() {
      blurredBitmap = null;
      if (mode != 1 || hasEffect) {// No need to calculate
         blurredBitmap = null;
         return;
      }
      Task.callInBackground(() -> {
         if (alphaBuilder != null) {
            alphaBuilder.release();
         }
         alphaBuilder = new AlphaMaskBuilder(10);
         if (layerBitmap != null) {
            alphaBuilder.loadBitmap(layerBitmap);
            Bitmap bitmap = alphaBuilder.buildMask();
            if (bitmap != null) {
               blurredBitmap = bitmap;
            }
            alphaBuilder.clearAlphas();
         }
         return null;
      }).continueWith(task -> {
         if (listener != null) {
            listener.onComplete();
         }
         return null;
      }, Task.UI_THREAD_EXECUTOR);
   }

   /**
    * Mode 0 path: the source is drawn, then layerBitmap is composited with SRC_IN, giving the
    * mask's pixels where the source has alpha. The outer layer is saved with the blend alpha and
    * xfermode set in draw plus colorMatrixFilter, so all three apply to the result.
    */
   public final void drawColorFiltered(Canvas canvas) {
      final int width = canvas.getWidth();
      final int height = canvas.getHeight();

      paint.setColorFilter(colorMatrixFilter);
      int count = canvas.saveLayer(0, 0, width, height, paint);
      {
         // Resets only after the outer layer is saved, so the blend opacity still applies to the
         // whole layer while inner draws stay opaque.
         paint.setAlpha(255);
         paint.setColorFilter(null);
         canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

         if (srcMode == null) {
            srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);// ảnh gốc
         }
         paint.setXfermode(srcMode);
         drawSource(canvas, paint);

         if (srcInMode == null) {
            srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
         }
         paint.setXfermode(srcInMode);
         int count2 = canvas.saveLayer(0, 0, width, height, paint);
         {
            paint.setXfermode(null);
            Matrix matrix = getMatrix();
            canvas.drawBitmap(layerBitmap, matrix, paint);
         }
         canvas.restoreToCount(count2);
      }
      canvas.restoreToCount(count);
   }

   public BaseLayer getSource() {
      return source;
   }

   @Override public int getBitmapHeight() {
      return layerBitmap == null ? 0 : layerBitmap.getHeight();
   }

   /**
    * Other modes: the source is cut with DST_IN, keeping source pixels only where layerBitmap has
    * alpha; the int parameter shadows the field.
    */
   public final void drawTinted(Canvas canvas, int overlayInfo) {
      final int width = canvas.getWidth();
      final int height = canvas.getHeight();
      if (overlayInfo == 2) {
         canvas.drawColor(overlayColor);
      }
      paint.setColorFilter(colorMatrixFilter);
      int count = canvas.saveLayer(0, 0, width, height, paint);
      {
         paint.setAlpha(255);
         // CLEAR ignores the colour, so this just empties the new layer.
         canvas.drawColor(Color.WHITE, PorterDuff.Mode.CLEAR);

         if (srcMode == null) {
            srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);// ảnh gốc
         }
         paint.setColorFilter(null);
         paint.setXfermode(srcMode);
         drawSource(canvas, paint);

         if (xferDstIn == null) {
            xferDstIn = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
         }
         paint.setXfermode(xferDstIn);
         int count2 = canvas.saveLayer(0, 0, width, height, paint);
         {
            paint.setXfermode(null);
            Matrix matrix = getMatrix();
            canvas.drawBitmap(layerBitmap, matrix, paint);
         }
         canvas.restoreToCount(count2);
      }
      canvas.restoreToCount(count);
      // This second pass runs after the blend layer is restored, so it uses normal compositing at
      // full opacity rather than the blend mode.
      if (!hasEffect && overlayInfo != 2) {

         if (blurredBitmap != null) {

            paint.setColorFilter(colorMatrixFilter);
            count = canvas.saveLayer(0, 0, width, height, paint);
            paint.setColorFilter(null);

            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

            if (srcMode == null) {
               srcMode = new PorterDuffXfermode(PorterDuff.Mode.SRC);// ảnh gốc
            }
            paint.setXfermode(srcMode);
            drawSource(canvas, paint);

            if (srcInMode == null) {
               srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
            }
            paint.setXfermode(srcInMode);
            int count2 = canvas.saveLayer(0, 0, width, height, paint);
            {
               paint.setXfermode(null);
               Matrix matrix = getMatrix();
               canvas.drawBitmap(blurredBitmap, matrix, paint);
            }
            canvas.restoreToCount(count2);
            canvas.restoreToCount(count);
         }
      }
   }

   // caches
   public void cacheSrcBitmap() {
      // Gives this layer a fresh key in place of the one shared with source, so later lookups by
      // srcKey find this layer's own copy.
      if (srcBitmap != null) {
         // cấp id cho ảnh srcBit
         inputBitmap.srcKey = String.valueOf(NameCounter.nextSequence());
         BitmapCache.getInstance().put(inputBitmap.srcKey, srcBitmap);
      }
   }

   public void cacheLayerBitmap() {
      if (layerBitmap != null) {
         // Same scheme as cacheSrcBitmap, but the mask goes under maskKey.
         inputBitmap.maskKey = String.valueOf(NameCounter.nextSequence());
         BitmapCache.getInstance().put(inputBitmap.maskKey, layerBitmap);
      }
   }

   @Override public ColorFilter getColorFilter() {
      return colorMatrixFilter;
   }

   public void markDirty() {
      hasEffect = true;
   }

   @Override
   public int getBitmapWidth() {
      return layerBitmap == null ? 0 : layerBitmap.getWidth();
   }

   /**
    * A replaced source image counts as an effect, so computeBlur skips later masks.
    */
   @Override public void setCachedBitmap(Bitmap bitmap) {
      srcBitmap = bitmap;
      hasEffect = true;
   }

   /**
    * Every draw path sets the paint back to 255 before it returns, so after a draw this reads 255,
    * not the blend opacity.
    */
   @Override public int getAlpha() {
      return paint.getAlpha();
   }

   /**
    * With no overlayInfo, this creates inputBitmap.adjust, after which updateColorFilter builds a
    * filter and drawWithEffects flags an effect.
    */
   public ImageAdjustments getOverlayInfo() {
      if (overlayInfo != null) {
         return overlayInfo;
      }
      if (inputBitmap.adjust == null) {
         inputBitmap.adjust = new ImageAdjustments();
      }
      return inputBitmap.adjust;
   }

   /**
    * The copy shares source and layerBitmap, and srcKey is taken from this layer in case
    * cacheSrcBitmap changed it. overlayInfo, the filter, the listener and hasEffect are not
    * copied, and mode is set directly, so no computeBlur runs and blurredBitmap stays null.
    */
   public MaskLayer duplicate() {
      MaskLayer item = new MaskLayer(source, inputBitmap.copy(), layerBitmap);
      item.inputBitmap.srcKey = this.inputBitmap.srcKey;
      Matrix matrix = new Matrix(getMatrix());
      item.layerName = layerName;
      item.overlay = overlay;
      item.setMatrix(matrix);
      item.mode = mode;
      return item;
   }

   public void setBitmap(Bitmap layerBitmap) {
      this.layerBitmap = layerBitmap;
      computeBlur();
   }

   public void setListener(Builder builder) {
      this.listener = builder;
   }

   public int getMode() {
      return mode;
   }

   @Override
   public void release() {
      super.release();
      layerBitmap = null;
   }

   @Override public void draw(@NonNull Canvas canvas, int overlayInfo) {
      if (layerBitmap == null) return;

      // Blend blend là pha 2 lớp ảnh gồm layer nằm dưới và layer thực hiện bên trên subject
      BlendConfig blend = inputBitmap.blendConfig;
      if (blend == null) {
         blendMode = null;
         paint.setAlpha(255);
      } else {
         blendPorterDuffMode = blend.getPorterDuffMode();
         if (blendPorterDuffMode != null) {
            blendMode = new PorterDuffXfermode(blendPorterDuffMode);
         } else {
            blendMode = null;
         }
         // Opacity is a percentage, scaled with integer division: 50 gives 12750 / 100 = 127, and
         // 100 gives 255.
         paint.setAlpha(inputBitmap.blendConfig.opacity * 255 / 100);
         hasEffect = true;
      }
      // This xfermode and alpha take effect when drawColorFiltered or drawTinted saves its first
      // layer with this paint.
      paint.setXfermode(blendMode);

      // tạo mới subject layer for Mask từ ảnh gốc và thêm layerBitmap sau
      if (getMode() == 0) {
         drawColorFiltered(canvas);
      } else {
         drawTinted(canvas, overlayInfo);
      }
   }

   /**
    * Pulls the source's bitmap on the first call and caches it, so srcBitmap is what later calls
    * return.
    */
   @Override public Bitmap getBitmap() {
      if (srcBitmap == null && source != null) {
         srcBitmap = source.getBitmap();
      }
      return srcBitmap;
   }

   @Override public int getLayerType() {
      return 4;
   }
}
