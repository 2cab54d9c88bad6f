/*
 * Paint layer holding a copy of a source bitmap that is drawn through the layer's matrix, colour
 * filter, blend mode and opacity, and that strokes can erase. Erase strokes given to setStrokes
 * are previewed live in draw by clearing pixels inside an offscreen layer, and commitStrokes burns
 * them into a new source copy. A second path renders strokes into four rotating ALPHA_8 cache
 * bitmaps via ensureCaches then drawFrame, and commitSnapshot clears the last frame's coverage
 * from the source. strokePaint is shared state: each drawing method sets its xfermode and mask
 * filter, so none may rely on values left by another.
 */
package app.drawing.layer;

import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import app.ads.filter.ImageAdjustments;
import app.image.ColorFilterFactory;
import app.sticker.Stroke;
import app.sticker.NameCounter;
import app.camera.focus.FocusItemState;
import app.photo.blend.mode.BlendConfig;
import app.cache6.BitmapCache;

public class PaintLayer extends BaseLayer {
    public Paint strokePaint;
    public Paint layerPaint;
    public Stroke currentStroke;
    public List<Stroke> strokes = new ArrayList<>();

    /**
     * Working ARGB_8888 copy made in the constructor; the commit methods replace it with a fresh
     * edited copy rather than drawing into it.
     */
    public Bitmap sourceBitmap;

    /**
     * Frame most recently returned by drawFrame; commitSnapshot reads it and clearCaches drops it.
     */
    public Bitmap lastBitmap;

    public PorterDuffXfermode layerXfermode;
    /**
     * Four ALPHA_8 frames reused in turn by drawFrame, so a returned frame is not redrawn until
     * three more frames have been produced.
     */
    public Bitmap cacheBitmap0;
    public Bitmap cacheBitmap1;
    public Bitmap cacheBitmap2;
    public Bitmap cacheBitmap3;
    public int frameCounter = 0;
    public PorterDuffXfermode clearXfermode;

    public ImageAdjustments colorSpec;
    public ColorMatrixColorFilter colorFilter;
    public Matrix tmpMatrix = new Matrix();
    /**
     * Scratch buffer filled by Matrix.getValues to read scale and skew entries.
     */
    public final float[] matrixValues = new float[9];

    public Path scratchPath = new Path();
    /**
     * Soft-edge mask used when a stroke's mode is 0.
     */
    public BlurMaskFilter blurFilter = new BlurMaskFilter(10f, BlurMaskFilter.Blur.NORMAL);

    /**
     * With a null source only layerPaint is built, and sourceBitmap and strokePaint stay null, so
     * draw returns early and the stroke and commit methods must not be called. inputBitmap is
     * assigned first because updateColorFilter reads it.
     */
    public PaintLayer(FocusItemState state, Bitmap source) {
        super.inputBitmap = state;
        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);
        if (source == null) return;
        sourceBitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        updateColorFilter();

        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setColor(Color.RED);
    }

    @Override
    public String toString() {
        return super.toString();
    }

    @Override
    public void draw(@NonNull Canvas canvas, int alpha) {
        if (sourceBitmap == null) return;
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        BlendConfig blendConfig;
        // While strokes are pending the layer is previewed without its blend mode or opacity: the
        // bitmap and erase strokes go into an offscreen layer so CLEAR strokes remove only this
        // layer's pixels, not what is already on the canvas.
        if (strokes != null && !strokes.isEmpty()
                || currentStroke != null) {
            int layerId = canvas.saveLayer(0, 0,
                    width, height,
                    layerPaint, Canvas.ALL_SAVE_FLAG);

            canvas.save();
            layerPaint.setColorFilter(colorFilter);
            layerPaint.setXfermode(null);
            Matrix m1;
            m1 = getMatrix();
            canvas.drawBitmap(sourceBitmap, m1, layerPaint);
            canvas.restore();

            // Draw strokes
            if (strokes != null) {
                for (Stroke s : strokes) {
                    drawEraseStroke(canvas, s);
                }
            }

            // Draw current stroke
            drawEraseStroke(canvas, currentStroke);
            canvas.restoreToCount(layerId);
            return;
        }
        // Blend mode and opacity are put on layerPaint before saveLayer so they apply once, when
        // the offscreen layer is composited back at restoreToCount; opacity maps 0 to 100 onto 0
        // to 255 with integer division, so 50 gives 127.
        blendConfig = inputBitmap.blendConfig;
        if (blendConfig != null && (blendMode = blendConfig.getPorterDuffMode()) != null) {
            layerXfermode = new PorterDuffXfermode(blendMode);
        } else layerXfermode = null;
        if (blendConfig != null) {
            layerPaint.setAlpha(blendConfig.opacity * 255 / 100);
        } else layerPaint.setAlpha(255);

        layerPaint.setXfermode(layerXfermode);
        int layerId = canvas.saveLayer(0, 0,
                width, height,
                layerPaint, Canvas.ALL_SAVE_FLAG);

        // Reset inside the layer so the bitmap itself is drawn opaque and unblended, keeping alpha
        // and mode from being applied twice.
        layerPaint.setAlpha(255);
        layerPaint.setColorFilter(colorFilter);
        layerPaint.setXfermode(null);
        Matrix m1;
        m1 = getMatrix();
        canvas.drawBitmap(sourceBitmap, m1, layerPaint);
        canvas.restoreToCount(layerId);
    }

    @Override
    public boolean isVisible() {
        return inputBitmap.visible;
    }

    @Override
    public void setVisible(boolean visible) {
        inputBitmap.visible = visible;
    }

    @Override
    public Bitmap getBitmap() {
        return sourceBitmap;
    }

    @Override
    public int getOpacity() {
        BlendConfig bc = inputBitmap.blendConfig;
        if (bc != null) {
            return bc.opacity * 255 / 100;
        } else return 255;
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public int getWidth() {
        if (sourceBitmap == null)
            return 0;
        return sourceBitmap.getWidth();
    }

    @Override
    public int getHeight() {
        if (sourceBitmap == null)
            return 0;
        return sourceBitmap.getHeight();
    }

    @Override
    public void release() {
        super.release();
        sourceBitmap = null;
    }

    public void reset() {
        if (strokes != null)
            strokes.clear();
        currentStroke = null;
        clearCaches();
    }

    /**
     * Stores the current source in the shared BitmapCache under a fresh sequence-number key and
     * records that key on the state, so the state can later refer to this bitmap.
     */
    public void cacheSource() {
        if (sourceBitmap != null) {
            String key = String.valueOf(NameCounter.nextSequence());
            inputBitmap.srcKey = key;
            BitmapCache.getInstance().put(key, sourceBitmap);
        }
    }

    /**
     * ensureCaches must have filled the four cache bitmaps first. The chosen cache is cleared to
     * transparent, then the other strokes and the given stroke are painted with whatever xfermode
     * and mask filter strokePaint holds; a frameCounter of 5, for example, picks cacheBitmap1.
     */
    public Bitmap drawFrame(Stroke stroke,
                            List<Stroke> others) {
        Bitmap result = null;
        Canvas canvas;
        // Rotate through the four cache bitmaps
        switch (frameCounter % 4) {
            case 0:
                result = cacheBitmap0;
                break;

            case 1:
                result = cacheBitmap1;
                break;

            case 2:
                result = cacheBitmap2;
                break;

            case 3:
                result = cacheBitmap3;
                break;
        }
        canvas = new Canvas(result);
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);

        if (others != null) {
            for (Stroke o : others) {
                drawStroke(canvas, o);
            }
        }
        drawStroke(canvas, stroke);
        frameCounter++;
        lastBitmap = result;
        return result;
    }

    public boolean commit(boolean isPaint) {
        if (isPaint)
            return commitSnapshot();
        else return commitStrokes();
    }

    /**
     * Burns the last drawFrame result into a new source copy by painting it with CLEAR, so every
     * pixel the frame covers becomes transparent; returns false when no frame exists.
     */
    public boolean commitSnapshot() {
        if (lastBitmap == null)
            return false;
        Bitmap baseBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
        // CLEAR writes transparent pixels, which a bitmap flagged as opaque would not keep as
        // transparency.
        if (!baseBitmap.hasAlpha()) {
            baseBitmap.setHasAlpha(true);
        }
        Canvas canvas = new Canvas(baseBitmap);

        // Draw final scene
        if (clearXfermode == null) {
            clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        }

        strokePaint.setXfermode(clearXfermode);

        // Draw mirror
        boolean mirror = inputBitmap.flipped;

        // When the state is flipped the frame is mirrored horizontally: scale -1 maps x to -x and
        // the translation by the frame width shifts it back, so x=0 lands at the width.
        if (mirror) {
            Matrix m1 = new Matrix();
            m1.setScale(-1, 1);
            m1.postTranslate(lastBitmap.getWidth(), 0);
            canvas.drawBitmap(lastBitmap, m1, strokePaint);
        } else {
            canvas.drawBitmap(lastBitmap, 0, 0, strokePaint);
        }

        sourceBitmap = baseBitmap;
        clearCaches();

        return true;
    }

    public boolean commitStrokes() {
        // Does work only when strokes are pending; afterwards strokes is left null, which reset
        // and setStrokes both handle.
        if (strokes != null && !strokes.isEmpty() || currentStroke != null) {
            Bitmap baseBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);
            if (!baseBitmap.hasAlpha()) {
                baseBitmap.setHasAlpha(true);
            }
            Canvas canvas = new Canvas(baseBitmap);
            // Forces anti-aliasing and bitmap filtering on for every draw into the committed
            // bitmap.
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                            Paint.ANTI_ALIAS_FLAG |
                            Paint.FILTER_BITMAP_FLAG));
            // The canvas gets the inverse of the layer matrix because drawEraseStroke maps paths
            // through that matrix into screen space; the two cancel, leaving each path in bitmap
            // pixel coordinates.
            Matrix baseMatrix = getMatrix();
            Matrix invMatrix1 = new Matrix();
            baseMatrix.invert(invMatrix1);
            canvas.setMatrix(invMatrix1);

            // Draw stroke layers
            if (strokes != null) {
                for (Stroke s : strokes) {
                    drawEraseStroke(canvas, s);
                }
            }

            drawEraseStroke(canvas, currentStroke);

            canvas.concat(baseMatrix);

            strokes = null;
            currentStroke = null;
            sourceBitmap = baseBitmap;
            return true;
        }
        return false;
    }

    public final void clearCaches() {
        cacheBitmap0 = null;
        cacheBitmap1 = null;
        cacheBitmap2 = null;
        cacheBitmap3 = null;
        lastBitmap = null;
    }

    /**
     * Paints a stroke in cache-frame coordinates: the path is mapped through the inverse of the
     * stroke's own matrix and the width is divided by matrixScale of that matrix, so a stroke
     * recorded at a zoom keeps its thickness relative to the image. Modes other than 0 and 1 keep
     * the previous mask filter.
     */
    public final void drawStroke(Canvas canvas,
                                 Stroke s) {
        if (s == null) return;
        s.matrix.getValues(matrixValues);
        float strokeWidth = s.width
                / matrixScale(s.matrix);
        strokePaint.setStrokeWidth(strokeWidth);
        int blurMode = s.mode;
        if (blurMode == 0) {
            strokePaint.setMaskFilter(blurFilter);
        } else if (blurMode == 1) {
            strokePaint.setMaskFilter(null);
        }
        tmpMatrix.reset();
        s.matrix.invert(tmpMatrix);
        s.path.transform(tmpMatrix, scratchPath);
        canvas.drawPath(scratchPath, strokePaint);
    }

    /**
     * Erases along a stroke with CLEAR. relativeMatrix yields the layer's current matrix times the
     * inverse of the stroke's matrix, so the path is taken out of the space it was recorded in and
     * placed where the layer now sits. The width is scaled by the length of the transformed x
     * axis, hypot(MSCALE_X, MSKEW_Y); for a 90-degree rotation at scale 2 those are 0 and 2, so
     * width 10 becomes 20.
     */
    public final void drawEraseStroke(Canvas canvas,
                                      Stroke s) {
        if (s == null) return;
        if (clearXfermode == null) {
            clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.CLEAR);
        }
        strokePaint.setXfermode(clearXfermode);

        int blurMode = s.mode;
        if (blurMode == 0) {
            strokePaint.setMaskFilter(blurFilter);
        } else if (blurMode == 1) {
            strokePaint.setMaskFilter(null);
        }
        Matrix matrix2 = getMatrix();
        Matrix m0 = relativeMatrix(matrix2, s.matrix);
        m0.getValues(matrixValues);
        float strokeWidth = s.width * (float) Math.hypot(
                matrixValues[Matrix.MSCALE_X], matrixValues[Matrix.MSKEW_Y]);
        strokePaint.setStrokeWidth(strokeWidth);
        s.path.transform(m0, scratchPath);
        canvas.drawPath(scratchPath, strokePaint);
    }


    /**
     * Also makes sure the state has a BlendConfig. A spec set through setColorSpec takes
     * precedence over the state's adjust; with neither, the filter is removed.
     */
    public void updateColorFilter() {
        FocusItemState focusInfo = inputBitmap;
        if (focusInfo.blendConfig == null) {
            focusInfo.blendConfig = new BlendConfig();
        }
        if (colorSpec != null)
            colorFilter = ColorFilterFactory.create(colorSpec);
        else {
            ImageAdjustments info = inputBitmap.adjust;
            if (info != null)
                colorFilter = ColorFilterFactory.create(info);
            else colorFilter = null;
        }
    }

    /**
     * The list keeps the caller's Stroke objects, while the current stroke is copied into this
     * layer's own instance, reusing it when one exists; a null curStroke clears it.
     */
    public void setStrokes(List<Stroke> otherStrokes,
                           Stroke curStroke) {
        if (strokes != null)
            strokes.clear();
        if (otherStrokes != null && !otherStrokes.isEmpty()) {
            if (strokes == null)
                strokes = new ArrayList<>();
            strokes.addAll(otherStrokes);
        }
        if (curStroke != null) {
            if (currentStroke == null)
                currentStroke = curStroke.copy();
            else currentStroke.copyFrom(curStroke);
        } else {
            currentStroke = null;
        }
    }

    /**
     * Resets the shared paint's xfermode so drawFrame paints instead of erasing. The caches are
     * ALPHA_8 copies sized like the source, since frames need only coverage; if any one is
     * missing, all four are reallocated.
     */
    public void ensureCaches() {
        strokePaint.setXfermode(null);
        if (sourceBitmap == null) return;
        if (cacheBitmap0 == null
                || cacheBitmap1 == null
                || cacheBitmap2 == null
                || cacheBitmap3 == null) {
            Bitmap.Config c0 = Bitmap.Config.ALPHA_8;
            cacheBitmap0 = sourceBitmap.copy(c0, true);
            cacheBitmap1 = sourceBitmap.copy(c0, true);
            cacheBitmap2 = sourceBitmap.copy(c0, true);
            cacheBitmap3 = sourceBitmap.copy(c0, true);

        }
    }

    /**
     * Returns m0 times inverse(m1), so a point goes through inverse(m1) first and then m0; null if
     * either argument is null.
     */
    public Matrix relativeMatrix(Matrix m0,
                                 Matrix m1) {
        if (m1 == null || m0 == null)
            return null;
        Matrix inv = new Matrix();
        m1.invert(inv);
        Matrix res = new Matrix(m0);
        res.preConcat(inv);
        return res;
    }

    /**
     * Lazily creates the state's adjust so callers always get an object; edits to it take effect
     * only after updateColorFilter.
     */
    public ImageAdjustments getColorSpec() {
        if (colorSpec != null)
            return colorSpec;
        if (inputBitmap.adjust == null)
            inputBitmap.adjust = new ImageAdjustments();
        return inputBitmap.adjust;
    }

    /**
     * Fills a layer-owned spec with copyFrom instead of keeping the caller's object, then rebuilds
     * the filter.
     */
    public void setColorSpec(ImageAdjustments spec) {
        if (colorSpec == null)
            colorSpec = new ImageAdjustments();
        colorSpec.copyFrom(spec);
        updateColorFilter();
    }

    @Override
    public ColorFilter getColorFilter() {
        return colorFilter;
    }

}
