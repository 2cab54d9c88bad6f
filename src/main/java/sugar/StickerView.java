/*
 * A custom Android View that overlays an editable stack of picture layers on a background image.
 * It keeps the ordered layer list, the selected layer and a select mode, and paints selection
 * frames, handle icons, tips, alignment guides and eraser marks on top, while a GLDataHelper is
 * told of every insertion, swap, mask, watermark and stroke so that its rendering follows the
 * list. Touches enter onTouchEvent, which feeds a GestureDetector for taps and eraser strokes,
 * then either hands the event to a MatrixHelper that pans and zooms the background or to
 * handleTouchMode. handleTouchMode drags, pinches or drives a handle by rebuilding tempMatrix from
 * baseMatrix, snapping it to guides and reporting it through OnLayerListener. Eraser strokes form
 * an undoable history indexed by selectedIndex. The constructor must run init, initDimensions and
 * initIcons, in that order, before any touch or draw.
 */
package sugar;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Random;

import app.sticker.LayerOperationListener;
import app.editor.core.sticker.listener.MaskEffectCallback;
import app.editor.core.layers.filter.FilterData;
import app.cache6.BitmapCache;
import app.ads.filter.ImageAdjustments;
import app.camera.focus.FocusItemState;
import app.drawing.layer.CutoutSticker;
import app.media.util.DisplayUtil;
import app.photo.blend.mode.BlendConfig;
import app.sticker.NameCounter;
import app.feed.adapter2.WatermarkBean;
import app.editor.core.layers.gl.data.config.WatermarkState;
import app.editor.core.layers.gl.helper.GLDataHelper;
import app.editor.core.layers.gl.helper.MatrixHelper;
import app.editor.core.layers.sticker.OnLayerListener;
import sugar.OperationListener;
import sugar.StickerView2;
import app.editor.core.layers.sticker.StickerViewDefaults;
import app.sticker.Stroke;
import app.editor.core.layers.sticker.icon.BackgroundDeleteIconEvent;
import app.editor.core.layers.sticker.icon.CopyIconEvent;
import app.editor.core.layers.sticker.icon.CutoutIconEvent;
import app.editor.core.layers.sticker.icon.DeleteIconEvent;
import app.editor.core.layers.sticker.icon.FlipIconEvent;
import app.editor.core.layers.sticker.icon.RotateIconEvent;
import app.editor.core.layers.sticker.icon.StickerIconEvent;
import app.editor.core.layers.sticker.icon.TemplateIconEvent;
import app.editor.core.layers.sticker.icon.TurnDownIconEvent;
import app.editor.core.layers.sticker.icon.ZoomIconEvent;
import app.editor.core.layers.sticker.model.AlignGuide;
import app.editor.core.layers.sticker.model.BackgroundLayer;
import app.drawing.layer.BaseLayer;
import app.drawing.layer.MaskLayer;
import app.editor.core.layers.sticker.model.SnapTarget;
import app.drawing.layer.TouchDrawable;
import app.editor.core.layers.sticker.model.WatermarkLayer;
import app.editor.core.layers.zoom.OnMatrixChangeListener;
import app.editor.core.layers.zoom.OnScaleChangeListener;
import app.editor.core.layers.zoom.OnViewDragListener;
import app.editor.core.layers.zoom.ScaleCallback;
import app.ui.core.bean.LayerEffect;

public class StickerView extends View implements StickerView2 {
    public OperationListener operationListener;   //操作回掉
    public TouchDrawable deleteIcon;//表示删除的图标
    /**
     * Last eraser touch point in view coordinates, written by onDown and onScroll; together with
     * eraserX it is the finger position, while the mark is drawn eraserOffset pixels higher.
     */
    public float eraserY;
    /**
     * Handle icon found under the finger at the last ACTION_DOWN; while touchMode is 3 it receives
     * the move and up events, and a null value lets a tap on the selected layer deselect it.
     */
    public TouchDrawable currentIcon;
    public TouchDrawable flipIcon;
    /**
     * Set by updateMagnifierSide; true moves the magnifier box to the top-right corner so the
     * finger in the top-left quarter does not cover it.
     */
    public boolean magnifierOnRight;
    /**
     * Y where the eraser mark and stroke really sit: eraserY minus the current eraserOffset, so
     * the mark stays visible above the finger.
     */
    public float eraserDrawY;
    public AlignGuide alignGuide;
    public MatrixHelper matrixHelper;
    /**
     * Previous stroke point; the pair (0, 0) marks the start of a stroke, and commitStroke writes
     * it back to zero.
     */
    public float lastStrokeX;
    public OnMatrixChangeListener onMatrixChangeListener;
    public int magnifierBorder;
    /**
     * Diameter of the first icon passed to configIconMatrix; the minimum layer scale is derived
     * from it so that a layer cannot shrink much below its handles.
     */
    public float minScaleBase;
    public GLDataHelper glDataHelper;
    public boolean transparentBg;
    /**
     * Number of fingers down as counted by onTouchEvent; with more than one, eraser drawing stops
     * and the image matrix handles the gesture.
     */
    public int touchCount;
    public float eraserX;
    public int screenWidth;
    public int magnifierMarginX;
    /**
     * Position of the last ACTION_DOWN; handle hit tests, tap detection and drag deltas all
     * measure from it, and snapping moves it to the current finger position.
     */
    public float touchDownY;
    public TouchDrawable templateTopRightIcon;
    public TouchDrawable backgroundDeleteIcon;
    public BitmapShader magnifierShader;
    /**
     * Eraser diameter in pixels; the indicator circles use half of it as radius, and resetEraser
     * sets it to the middle of the stroke width range.
     */
    public int penSize;
    public GestureDetector gestureDetector;
    public String singleClickTipText;
    public MaskLayer backgroundMask;//背景抠图的蒙层图层
    public TouchDrawable templateTopLeftIcon;
    public OnLayerListener onLayerListener;     //图层管理操作回调
    public float lastStrokeY;
    public BaseLayer effectsSticker;
    public TouchDrawable turnDownIcon;
    public TouchDrawable cutoutIcon;
    public Bitmap defaultBitmap;
    public boolean previewMode;
    public Paint guideLinePaint;
    public float touchDownX;
    public Paint magnifierBorderPaint;
    public float minScale;//最小的缩放
    public String doubleClickTipText;
    public float magnifierHeight;
    public int magnifierMarginY;
    public float magnifierWidth;
    public TouchDrawable zoomIcon;
    public TouchDrawable copyIcon;
    public Drawable tipBackground;
    public TouchDrawable rotateIcon;
    /**
     * Zero means the eraser is off; any other value sends single-finger scrolls into stroke
     * drawing instead of layer editing.
     */
    public int eraserType;
    public Paint eraserPaint;
    public Stroke currentStroke;
    public WatermarkLayer watermarkLayer;
    public boolean isLocked = false;           //是否被锁定
    /**
     * Value 2 makes onDraw paint only the selected mask layer and its frame; other values paint
     * the normal view.
     */
    public int drawMode = 0;
    /**
     * Select state: 0 nothing, 1 a layer in currentLayer, 2 the background image. Changed only
     * through setSelectMode.
     */
    public int selectMode = 0;
    /**
     * Reused result of calculateMovedCenter; callers must read it before the next call overwrites
     * it.
     */
    public final PointF movedCenter = new PointF();
    public final RectF layerBounds = new RectF();
    /**
     * Layers a dragged or zoomed layer may snap to, rebuilt by collectSnapTargets on each
     * ACTION_DOWN.
     */
    public final LinkedList<SnapTarget> snapTargets = new LinkedList<>();
    /**
     * Scratch array that getMatrixValue fills, so reading one matrix value allocates nothing.
     */
    public final float[] matrixValues = new float[9];
    public int eraserPreviewSize = 0;
    public int eraserPreviewMargin = 0;
    /**
     * Template state read by updateIcons: 1 and 2 change which handles a layer gets.
     */
    public int templateMode = 0;
    /**
     * Rebuilt by updateIcons on each draw of a selected layer, so findTouchedIcon hit-tests
     * against the handles of the last frame.
     */
    public final List<TouchDrawable> iconList = new ArrayList<>(4); //有效的操作的图列
    public boolean deleteIconEnable = true;
    public boolean backgroundDeleteEnable = true;
    public boolean watermarkClickEnable = true;
    public boolean backgroundLayerSelectEnable = true;
    /**
     * The order here is mirrored to GLDataHelper by index on every insert and swap; moveLayerUp
     * moves a layer toward the end of the list.
     */
    public final List<BaseLayer> layersList = new ArrayList<>();             //图层列表
    public final Paint borderPaint = new Paint();        // 边框边线画笔
    public final Paint iconPaint = new Paint();
    public final Paint tipTextPaint = new Paint();
    public boolean doubleClickTip = false;
    public boolean singleClickTip = false;
    public boolean operationIconTurnDownEnable = false;
    public final Paint dashPaint = new Paint();
    /**
     * Matrix of the selected layer captured at ACTION_DOWN, or again when a snap begins; each move
     * rebuilds tempMatrix from it so that movement is measured from that point instead of adding
     * up.
     */
    public final Matrix baseMatrix = new Matrix();
    /**
     * Candidate matrix for the running gesture; it goes to OnLayerListener and is not written into
     * the layer here.
     */
    public final Matrix tempMatrix = new Matrix();
    /**
     * Transparent SRC_OUT paint used inside a saveLayer to cut the eraser preview square out of
     * the frame lines.
     */
    public final Paint clearPaint = new Paint();
    public Rect eraserPreviewRect = new Rect();
    /**
     * Four mapped corners of the selected layer as x, y pairs, filled by getStickerPoints before
     * drawing frame and handles.
     */
    public final float[] points = new float[8];
    public final float[] tempPoints = new float[8];
    public final float[] pointBuf = new float[2];
    public final float[] tempPointBuf = new float[2];
    /**
     * Pivot for scaling and rotating; several helpers overwrite and return this same object, so
     * its value is only good until the next of them runs.
     */
    public PointF centerPoint = new PointF();
    /**
     * Distance from the pivot to the finger, or between two fingers, at gesture start; the ratio
     * of the current distance to it gives the scale factor.
     */
    public float startDistance = 0.0F;
    public float startAngle = 0.0F;
    public int touchMode = 0;
    /**
     * The initializer runs during construction, when layersList is empty and watermarkLayer is
     * null, so the selection always starts empty.
     */
    public BaseLayer currentLayer = findHandlingLayer();         //当前操作图层
    /**
     * Time of the last finger up; a second up within 300 ms counts as a double tap in
     * onLayerTouchUp.
     */
    public long lastTapTime = 0L;
    public long touchDownTime = 0L;
    /**
     * Area set by setStickerClipPadding; random sticker placement and mask fitting use it and skip
     * scaling while its width is zero, and guides are clipped to it.
     */
    public final Rect stickerClip = new Rect();
    /**
     * Drawing walks this copy of layersList, refilled each frame, not the list itself.
     */
    public final List<BaseLayer> drawLayers = new ArrayList<>();
    /**
     * Holds the background's adjustments, blend, filter and cache key that the getters and setters
     * below read and write.
     */
    public FocusItemState backgroundElement = new FocusItemState();           //默认的背景
    /**
     * Copy of the display rect taken in setImageBitmap after the helper recomputes it.
     */
    public RectF displayBounds = new RectF();
    /**
     * Whole-view bounds, set in setStickerClipPadding, to which guide lines are clipped first.
     */
    public final Rect viewRect = new Rect();
    /**
     * Extra radius of the translucent halo around both eraser circles.
     */
    public final int eraserShadowWidth = DisplayUtil.dp2px(CameraApp.getGlobalContext(), 2.0F);
    public int penType = 1;
    public final List<Stroke> strokes = new ArrayList<>();
    /**
     * Index of the last visible stroke: -1 shows none, strokes 0..selectedIndex are shown, later
     * entries are the redo tail.
     */
    public int selectedIndex = -1;             //历史笔画的偏移
    public Point eraserPoint = new Point();
    public Point eraserPreviewPoint = new Point();
    public int eraserOffset = 0;
    /**
     * Height the eraser mark rises above the finger; strokes grow only while eraserOffset equals
     * this value, that is after the lift animation ended.
     */
    public final int maxEraserOffset = Stroke.defaultWidth();
    /**
     * Animates eraserOffset from 0 to maxEraserOffset; cancelled by taps, a second finger and
     * finger up.
     */
    public final ValueAnimator offsetAnimator = ValueAnimator.ofInt(0, maxEraserOffset);
    /**
     * Prefix of strokes up to selectedIndex, sent to the GL helper after undo or redo.
     */
    public final List<Stroke> visibleStrokes = new ArrayList<>();
    /**
     * Receives every event from onTouchEvent: scrolls draw eraser strokes, show-press lifts the
     * eraser, and confirmed single taps change the selection or fire handles.
     */
    public GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            // Kept so that the next onScroll can use it as the previous stroke point.
            eraserX = e.getX();
            eraserY = e.getY();
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Scrolls draw only with the eraser on, one finger down and a layer selected;
            // otherwise the event passes through.
            if (eraserType == 0) {
                return false;
            }
            if (touchCount > 1) {
                return false;
            }
            if (currentLayer == null) {
                return false;
            }
            // At the start of a stroke the previous point is the scroll's first event; later it is
            // the last eraser point.
            if (lastStrokeX == 0.0F && lastStrokeY == 0.0F) {
                lastStrokeX = e1.getX();
                lastStrokeY = e1.getY();
            } else {
                lastStrokeX = eraserX;
                lastStrokeY = eraserY;
            }
            eraserX = e2.getX();
            eraserY = e2.getY();
            // Until the lift animation has reached full height only the mark moves; the path
            // starts once the mark sits above the finger.
            if (eraserOffset == maxEraserOffset) {
                if (currentStroke == null) {
                    // The stroke keeps the layer matrix as it is at the stroke's first point.
                    currentStroke = new Stroke(penSize, penType, currentLayer.getMatrix());
                    currentStroke.path.moveTo(lastStrokeX, lastStrokeY - eraserOffset);
                }
                // Both ends are shifted up by eraserOffset and the control point is the middle of
                // the shifted segment: previous (100, 200), now (120, 210), offset 30 gives
                // control (110, 175) and end (120, 180).
                currentStroke.path.quadTo((eraserX + lastStrokeX) / 2.0F,
                        (eraserY - eraserOffset * 2 + lastStrokeY) / 2.0F,
                        eraserX, eraserY - eraserOffset);
                eraserDrawY = eraserY - eraserOffset;
                updateMagnifierSide(eraserX, eraserDrawY);
                eraserPoint.set((int) eraserX, (int) (eraserY - eraserOffset));
                updateEraserPreviewPoint();
                // The full stroke list plus the growing stroke go to the GL helper, with the
                // eraser point and the preview point where the erased area is shown.
                glDataHelper.onStrokeMoved(currentLayer, currentStroke, strokes, eraserPoint,
                        eraserPreviewPoint, eraserPreviewSize);
            }
            invalidate();
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
            if (eraserType == 0) {
                return;
            }
            if (touchCount > 1) {
                return;
            }
            // A finger held still starts lifting the mark, and any unfinished stroke is stored
            // first, which also zeroes the offset the animation then raises.
            startOffsetAnimation();
            commitStroke();
        }

        @Override
        @SuppressLint("WrongConstant")
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A tap ends any eraser lift so the mark does not stay raised.
            offsetAnimator.cancel();
            // With the delete handle off, a tap on the watermark goes to the listener before any
            // selection logic.
            if (!deleteIconEnable) {
                if (isInLayer(watermarkLayer, e.getX(), e.getY())) {
                    if (operationListener != null) {
                        operationListener.onWatermarkClick(watermarkLayer);
                    }
                    return true;
                }
            }
            // For a selected mask or watermark, a handle under the finger wins over everything
            // below.
            if (currentLayer instanceof MaskLayer || currentLayer instanceof WatermarkLayer) {
                TouchDrawable drawable = findTouchedIcon();
                if (drawable != null && currentLayer != null) {
                    drawable.onActionUp(StickerView.this, e);
                    return true;
                }
            }
            // 背景选中时的删除图标
            if (selectMode == 2 && !isLocked && backgroundDeleteEnable) {
                // Hit test with twice the icon radius: radius 20 accepts touches up to 40 px from
                // the icon centre, so 35 px away gives 1225 <= 1600.
                float differX = backgroundDeleteIcon.getX() - touchDownX;
                float differY = backgroundDeleteIcon.getY() - touchDownY;
                if (differX * differX + differY * differY
                        <= Math.pow(backgroundDeleteIcon.getRadius() + backgroundDeleteIcon.getRadius(), 2.0)) {
                    backgroundDeleteIcon.onActionUp(StickerView.this, e);
                    return true;
                }
            }
            // A handle of any selected layer takes the tap before the layer under it is looked at.
            TouchDrawable drawable = findTouchedIcon();
            if (drawable != null && currentLayer != null) {
                drawable.onActionUp(StickerView.this, e);
                return true;
            }
            if (!isLocked && !isPreviewMode()) {
                // The mode and layer before the change are kept so the listener hears only of a
                // real change.
                int oldMode = selectMode;
                int oldLayerHash = currentLayer != null ? currentLayer.hashCode() : 0;
                BaseLayer selected = findHandlingLayer();
                // A tap on empty space: background selection off clears everything, a second tap
                // on the selected background clears it, else the background is selected only when
                // the tap lies inside the shown image.
                if (selected == null) {
                    if (!backgroundLayerSelectEnable) {
                        currentLayer = null;
                        setSelectMode(0);
                    } else if (selectMode == 2) {
                        setSelectMode(0);
                    } else {
                        currentLayer = null;
                        if (transparentBg) {
                            setSelectMode(0);
                        } else {
                            RectF display = matrixHelper.getDisplayRect();
                            float x = e.getX();
                            float y = e.getY();
                            if (display != null && display.contains(x, y)) {
                                setSelectMode(2);
                            } else {
                                setSelectMode(0);
                            }
                        }
                    }
                } else if (selected == currentLayer) {
                    if (singleClickTip) {
                        if (operationListener != null) {
                            operationListener.onLayerReselected(currentLayer);
                        }
                    } else if (currentIcon == null) {
                        currentLayer = null;
                        setSelectMode(0);
                    }
                } else {
                    currentLayer = selected;
                    setSelectMode(1);
                }
                int newMode = selectMode;
                int newLayerHash = currentLayer != null ? currentLayer.hashCode() : 0;
                // Layers are compared by hash code, so the same layer re-selected gives no event.
                if ((oldMode != newMode || oldLayerHash != newLayerHash) && operationListener != null) {
                    operationListener.onSelectModeChanged(selectMode, currentLayer);
                }
                invalidate();
            }
            return true;
        }
    };
    public final Matrix magnifierMatrix = new Matrix();
    /**
     * System touch slop in pixels; it is the distance for tap detection and every snap tolerance.
     */
    public final int touchSlop;
    public boolean showIcons;
    public boolean showBorder;
    public final int borderColor;      //边框颜色

    public StickerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Leaving layer mode clears the alignment guide so no stale guide line is painted; setting the
     * same mode does nothing.
     */
    private void setSelectMode(int selectMode) {
        if (this.selectMode != selectMode) {
            this.selectMode = selectMode;
            if (selectMode != 1) {
                alignGuide.reset();
            }
        }
    }

    public String getBackgroundBitmapToCacheKey() {
        // Cache key written by cacheBackgroundBitmap; createBackgroundMask copies it to the
        // background layer.
        return backgroundElement.srcKey;
    }

    @Override
    public ImageAdjustments getBackgroundEditRendererBean() {
        return backgroundElement.adjust;
    }

    @Override
    public FocusItemState getBackgroundLayerElement() {
        return backgroundElement;
    }

    @Override
    public BaseLayer getBackgroundLayerMask() {
        return backgroundMask;
    }

    @Override
    public CutoutSticker getCurrentEffectsSticker() {
        // Returns the first type-3 CutoutSticker, the layer kind addStickerInternal also keeps in
        // effectsSticker.
        List<BaseLayer> list = layersList;
        if (list != null) {
            for (BaseLayer sticker : list) {
                if (sticker.type == 3 && sticker instanceof CutoutSticker) {
                    return (CutoutSticker) sticker;
                }
            }
        }
        return null;
    }

    //获取所有的手动抠图的图片
    @Override
    public List<CutoutSticker> getCutoutLayerList() {
        // Collects visible CutoutStickers whose data type is 1 or whose source is 1; the continue
        // keeps a layer with both from being added twice.
        List<CutoutSticker> list = new ArrayList<>();
        for (BaseLayer layer : layersList) {
            if (layer instanceof CutoutSticker && !layer.isHidden()) {
                FocusItemState element = layer.getLayerData();
                if (element.type == 1) {
                    list.add((CutoutSticker) layer);
                    continue;
                }
                if (element.source == 1) {
                    list.add((CutoutSticker) layer);
                }
            }
        }
        return list;
    }

    public RectF getDisplayRect() {
        return matrixHelper.getDisplayRect();
    }

    @Override
    public ImageAdjustments getEditRendererBean() {
        // A CutoutSticker and a MaskLayer return their own adjustment objects; any other layer
        // gets a new one that is not stored, so edits on it are lost.
        BaseLayer layer = currentLayer;
        if (layer != null) {
            if (layer instanceof CutoutSticker) {
                return ((CutoutSticker) layer).getEditRendererBean();
            }
            if (layer instanceof MaskLayer) {
                return ((MaskLayer) layer).getOverlayInfo();
            }
            return new ImageAdjustments();
        }
        // With nothing selected the background's adjustments are created on first use, so callers
        // never get null here.
        FocusItemState element = backgroundElement;
        if (element.adjust == null) {
            element.adjust = new ImageAdjustments();
        }
        return backgroundElement.adjust;
    }

    @Override
    @Nullable
    public BaseLayer getHandingGroupLayer() {
        BaseLayer layer = currentLayer;
        if (layer != null) {
            // A nonzero group id points to the owning layer, as masks do; the owner is returned,
            // or the layer itself when no list layer has that id.
            int groupId = layer.getGroupId();
            if (groupId != 0) {
                for (BaseLayer imageLayer : layersList) {
                    if (imageLayer.getId() == groupId) {
                        return imageLayer;
                    }
                }
            }
        }
        return currentLayer;
    }

    @Override
    public BaseLayer getHandingLayer() {
        return currentLayer;
    }

    @Override
    public int getImageAlphaVal() {
        BlendConfig params = backgroundElement.blendConfig;
        if (params != null) {
            // Opacity is kept in percent; integer maths gives 50 percent as 12750 / 100 = 127.
            return params.opacity * 255 / 100;
        }
        return 255;
    }

    @Override
    public Matrix getImageMatrix() {
        return matrixHelper.getImageMatrix();
    }

    @Override
    @Nullable
    public OperationListener getLayerOperationListener() {
        return operationListener;
    }

    @Override
    public List<BaseLayer> getLayersList() {
        return layersList;
    }

    @Override
    public CutoutSticker getMainCutoutSticker() {
        // A visible type-1 layer wins at once; otherwise the first visible layer whose source is
        // 1, or null.
        CutoutSticker imageSticker = null;
        for (BaseLayer layer : layersList) {
            if (layer instanceof CutoutSticker && !layer.isHidden()) {
                FocusItemState element = layer.getLayerData();
                if (element.type == 1) {
                    return (CutoutSticker) layer;
                }
                if (imageSticker == null && element.source == 1) {
                    imageSticker = (CutoutSticker) layer;
                }
            }
        }
        return imageSticker;
    }

    @Override
    public float getScale() {
        return matrixHelper.getScale();
    }

    @Override
    public int getSelectMode() {
        return selectMode;
    }

    @Override
    public Rect getStickerClipRect() {
        return stickerClip;
    }

    @Override
    public int getStickerCount() {
        return layersList.size();
    }

    @Override
    public boolean getTransparentBackground() {
        return transparentBg;
    }

    @Override
    @Nullable
    public BaseLayer getWatermarkLayer() {
        return watermarkLayer;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Mode 2 paints only the selected mask; guides are painted last so they sit above
        // everything.
        if (drawMode != 2) {
            drawNormalMode(canvas);
        } else {
            drawMaskMode(canvas);
        }
        drawAlignGuides(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A new size needs a new display rect, so the bitmap is set again; this also places the
        // watermark for the new bounds.
        if (changed) {
            Bitmap bitmap = defaultBitmap;
            if (bitmap != null) {
                setBgImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While touch is off the event is refused, so none of the later events of that gesture
        // arrive.
        if (!touchEnable) return false;
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            // Each gesture starts at one finger; the magnifier side follows the down point.
            case MotionEvent.ACTION_DOWN: {
                touchDownX = event.getX();
                float y = touchDownY = event.getY();
                touchCount = 1;
                updateMagnifierSide(touchDownX, y);
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // A second finger stores the running stroke and stops the lift, so two-finger
                // moves never draw.
                touchCount++;
                if (eraserType != 0) {
                    offsetAnimator.cancel();
                    commitStroke();
                }
                break;
            }
            case MotionEvent.ACTION_UP: {
                touchCount = 1;
                if (eraserType != 0) {
                    offsetAnimator.cancel();
                    commitStroke();
                    invalidate();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                touchCount--;
                break;
        }
        // The helper learns the finger count on every event, and long press is kept off so the
        // detector only reports taps, show-press and scrolls.
        matrixHelper.setPointerCount(touchCount);
        gestureDetector.setIsLongpressEnabled(false);
        gestureDetector.onTouchEvent(event);
        // With the eraser off, no selection means the background pans and zooms; otherwise layer
        // editing runs. With the eraser on, only multi-finger gestures move the image.
        if (eraserType == 0) {
            if (selectMode != 1 && currentLayer == null) {
                dispatchMatrixTouch(event);
            } else {
                handleTouchMode(event);
            }
        } else if (touchCount > 1) {
            matrixHelper.onTouch(event);
        }
        // Always true, so the view keeps receiving the rest of the gesture even when nothing acted
        // on it.
        return true;
    }

    @Override
    public void setApplyTemplateFlag(boolean state) {
        GLDataHelper helper = glDataHelper;
        if (helper != null) {
            helper.setApplyTemplateFlag(state);
        }
    }

    @Override
    public void setBackgroundDeleteEnable(boolean enable) {
        backgroundDeleteEnable = enable;
    }

    @Override
    public void setBackgroundEditRendererBean(ImageAdjustments backgroundEditRendererBean) {
        backgroundElement.adjust = backgroundEditRendererBean;
        GLDataHelper helper = glDataHelper;
        if (helper != null) {
            helper.setBackgroundRendererBean(backgroundEditRendererBean);
        }
    }

    @Override
    public void setBackgroundFilterData(FilterData filterData) {
        backgroundElement.filterData = filterData;
    }

    @Override
    public void setBackgroundLayerElement(FocusItemState backgroundElement) {
        // Null is ignored; otherwise the GL helper gets the new element with the current bitmap
        // and background flag, and needs to be set by then.
        if (backgroundElement != null) {
            this.backgroundElement = backgroundElement;
            glDataHelper.onBackgroundElementChanged(backgroundElement, defaultBitmap, getTransparentBackground());
        }
    }

    //设置背景蒙层
    @Override
    public void setBackgroundLayerMask(MaskLayer backgroundMask) {
        //以前是maskLayer被选中了
        if (currentLayer == this.backgroundMask) {
            currentLayer = backgroundMask;
        }
        this.backgroundMask = backgroundMask;
        if (backgroundMask == null) {
            notifyBackgroundMaskRemoved();
        } else {
            glDataHelper.setBackgroundMask(backgroundMask);
        }
    }

    @Override
    public void setBackgroundLayerSelectEnable(boolean enable) {
        backgroundLayerSelectEnable = enable;
    }

    @Override
    public void setBgImageBitmap(Bitmap bitmap) {
        // The bitmap is applied first so the display rect is up to date before the watermark is
        // placed on it.
        setImageBitmap(bitmap);
        GLDataHelper helper = glDataHelper;
        if (helper != null) {
            helper.onImageBitmapChanged(bitmap, backgroundElement, transparentBg);
        }
        updateWatermarkLayer();
    }

    @Override
    public void setBorder(boolean border) {
        showBorder = border;
        invalidate();
    }

    @Override
    public void setDeleteIconEnable(boolean enable) {
        deleteIconEnable = enable;
    }

    @Override
    public void setDrawMode(int mode) {
        drawMode = mode;
        invalidate();
    }

    @Override
    public void setEditRendererBean(ImageAdjustments editRendererBean) {
        // Null is ignored; the adjustments go to the selected layer's data, or to the background
        // when nothing is selected.
        if (editRendererBean == null) {
            return;
        }
        BaseLayer layer = currentLayer;
        if (layer != null) {
            layer.getLayerData().adjust = editRendererBean;
        } else {
            backgroundElement.adjust = editRendererBean;
        }
        GLDataHelper helper = glDataHelper;
        if (helper != null) {
            helper.setEditRendererBean(editRendererBean);
        }
    }

    @Override
    public void setEnableDoubleClickTip(boolean enable) {
        doubleClickTip = enable;
    }

    @Override
    public void setEnableSingleClickTip(boolean enable) {
        singleClickTip = enable;
    }

    @Override
    public void setEraserType(int type) {
        eraserType = type;
        // The matrix helper is told too, so image gestures follow the eraser state.
        matrixHelper.setEraserMode(type != 0);
    }

    public void setGLDataHelper(GLDataHelper glDataHelper) {
        this.glDataHelper = glDataHelper;
    }

    @Override
    public void setIcons(boolean icons) {
        showIcons = icons;
        postInvalidate();
    }

    public void setImageBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        // The watermark is reset when the size differs, or when there was no bitmap before, since
        // isBitmapSizeChanged is true for a null old bitmap.
        if (watermarkLayer != null && isBitmapSizeChanged(defaultBitmap, bitmap)) {
            watermarkLayer.reset();
        }
        defaultBitmap = bitmap;
        MatrixHelper helper = matrixHelper;
        if (helper != null) {
            helper.setBitmap(bitmap);
            matrixHelper.update();
            // The helper recomputes the display rect for the new bitmap, and a copy is kept in
            // displayBounds.
            RectF displayRect = getDisplayRect();
            if (displayRect != null) {
                displayBounds.set(displayRect);
            }
        }
        if (watermarkLayer == null) {
            // Half a second later, if still no watermark exists, the shared watermark state is
            // reloaded; the check runs again inside so a watermark added meanwhile stops it.
            postDelayed(() -> {
                if (watermarkLayer == null) {
                    WatermarkState.instance.reload();
                }
            }, 500L);
        }
    }

    @Override
    public void setLockedHandlingLayer(boolean locked) {
        // Same state means no redraw.
        if (isLocked == locked) {
            return;
        }
        isLocked = locked;
        invalidate();
    }

    public void setOnLayerListener(OnLayerListener onLayerListener) {
        this.onLayerListener = onLayerListener;
    }

    /** The GL layer view's renderer hands back the operations it has drawn: the frames and handles follow. */
    public void applyOperations(List<app.core.layer.operation.LayerOperation> operations) {
        postInvalidate();
    }

    public void setOnMatrixChangeListener(OnMatrixChangeListener listener) {
        onMatrixChangeListener = listener;
        MatrixHelper helper = matrixHelper;
        if (helper != null) {
            helper.setOnMatrixChangeListener(listener);
        }
    }

    @Override
    public void setOnScaleChangeListener(OnScaleChangeListener onScaleChangeListener) {
        matrixHelper.setOnScaleChangeListener(onScaleChangeListener);
    }

    @Override
    public void setOnViewDragListener(OnViewDragListener dragListener) {
        matrixHelper.setOnViewDragListener(dragListener);
    }

    @Override
    public void setOperationIconTurnDownEnable(boolean enable) {
        operationIconTurnDownEnable = enable;
    }

    @Override
    public void setPenSize(int size) {
        penSize = size;
    }

    @Override
    public void setPenType(int type) {
        penType = type;
    }

    @Override
    public void setTemplateMode(int mode) {
        templateMode = mode;
    }

    @Override
    public void setTransparentBackground(boolean transparentBg) {
        this.transparentBg = transparentBg;
    }

    @Override
    public void setWatermarkClickEnable(boolean watermarkClickEnable) {
        this.watermarkClickEnable = watermarkClickEnable;
    }

    @Override
    public void setZoomable(boolean zoomable) {
        matrixHelper.setZoomable(zoomable);
    }

    public boolean dispatchMatrixTouch(MotionEvent event) {
        // With a transparent background the image cannot be moved; the selection mode drops to 0
        // and the event is refused.
        if (transparentBg) { // 透明背景不再允许操作矩阵
            setSelectMode(0);
            return false;
        }
        return matrixHelper.onTouch(event);
    }

    // 抬起时判断单击或双击
    public void onLayerTouchUp(@NonNull MotionEvent event) {
        // Decides between click, double tap and nothing when a finger lifts from a layer.
        long uptimeMillis = SystemClock.uptimeMillis();
        // A still tap (under touchSlop on both axes) sets touchMode 4, which fires no click; a
        // double tap fires when the previous up was under 300 ms ago, the layer is unlocked and
        // the tap is on it or on the tip.
        if (touchMode == 1 && Math.abs(event.getX() - touchDownX) < touchSlop
                && Math.abs(event.getY() - touchDownY) < touchSlop) {
            BaseLayer layer = currentLayer;
            if (layer != null) {
                touchMode = 4;
                if (uptimeMillis - lastTapTime < 300L && operationListener != null && !isLocked
                        && (layer.contains(event.getX(), event.getY())
                        || isInTipArea(event.getX(), event.getY()))) {
                    operationListener.onLayerDoubleTap(currentLayer);
                }
                // A still press held more than 1000 ms returns to mode 1, so it counts as a click.
                if (uptimeMillis - touchDownTime > 1000L) {
                    touchMode = 1;
                }
            }
        }
        // Mode 1 here means the finger moved past touchSlop or was held long; the listener then
        // gets a click.
        if (touchMode == 1) {
            BaseLayer layer = currentLayer;
            if (layer != null) {
                OperationListener listener = operationListener;
                if (listener != null) {
                    listener.onLayerClick(layer);
                }
            }
        }
        // Up time is saved after each lift so the next lift can be measured against it.
        touchMode = 0;
        lastTapTime = uptimeMillis;
    }

    @Override
    public void alignLayerTop(BaseLayer layer) {
        RectF displayRect = getDisplayRect();
        // Rebuilds the matrix from uniform scale and x translation, so rotation and skew are
        // dropped: transX 40, top 100, scale 0.5 give translate (40, 100) then a scale about that
        // point, which keeps the layer origin on the display top.
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float transX = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_X);
        layer.getMatrix().setTranslate(transX, displayRect.top);
        layer.getMatrix().postScale(scale, scale, transX, displayRect.top);
        onLayerListener.onLayerMatrixChanged(layer, layer.getMatrix());
    }

    // 放到主抠图图层之前
    public final void addLayerBeforeMainCutout(@NonNull BaseLayer layer) {
        // Finds the index of the first main cutout; -1 when there is none.
        int index = 0;
        while (true) {
            if (index >= layersList.size()) {
                index = -1;
                break;
            }
            if (isMainCutout(layersList.get(index))) {
                break;
            }
            index++;
        }
        // New layers go just below the main cutout: [A, Main, B] becomes [A, new, Main, B]. Layers
        // pinned first, or lists with no main cutout, get index 0.
        if (!layer.isPinnedFirst() && index >= 0) {
            layersList.add(index, layer);
            glDataHelper.onLayerInserted(layer, index);
        } else {
            layersList.add(0, layer);
            glDataHelper.onLayerInserted(layer, 0);
        }
    }

    public final void notifyLayerMatrixChanged(BaseLayer layer) {
        OnLayerListener listener = onLayerListener;
        if (listener != null) {
            listener.onLayerMatrixChanged(layer, layer.getMatrix());
        }
    }

    @Override
    public void alignLayerRight(BaseLayer layer) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float transY = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        // Left edge that puts the scaled right edge on the display's right: right 1000, width 200,
        // scale 0.5 gives x 900.
        float x = displayRect.right - layer.getWidth() * scale;
        layer.getMatrix().setTranslate(x, transY);
        layer.getMatrix().postScale(scale, scale, x, transY);
        onLayerListener.onLayerMatrixChanged(layer, layer.getMatrix());
    }

    public void getStickerPoints(@Nullable BaseLayer sticker, @NonNull float[] dst) {
        // Null zeroes every corner, so a frame for no layer collapses to the origin.
        if (sticker == null) {
            Arrays.fill(dst, 0.0F);
            return;
        }
        // Unmapped bound points are mapped through the layer into dst as four x, y pairs.
        sticker.getBoundPoints(tempPoints);
        sticker.mapPoints(dst, tempPoints);
    }

    public final float getCurrentScaledWidth() {
        BaseLayer layer = currentLayer;
        if (layer == null) {
            return 0.0F;
        }
        return layer.getScaledWidth(tempMatrix);
    }

    @Override
    public void moveLayerDown() {
        // Finds the selected layer's index; -1 when it is not in the list.
        int index = 0;
        while (true) {
            if (index >= layersList.size()) {
                index = -1;
                break;
            }
            if (layersList.get(index) == currentLayer) {
                break;
            }
            index++;
        }
        // Already at index 0 or not in the list: nothing to move.
        if (index <= 0) {
            return;
        }
        List<BaseLayer> list = layersList;
        int target = index - 1;
        Collections.swap(list, index, target);
        glDataHelper.onLayerSwapped(index, target);
        invalidate();
    }

    public final float getCurrentRotation() {
        BaseLayer layer = currentLayer;
        if (layer == null) {
            return 0.0F;
        }
        return layer.getRotation(tempMatrix);
    }

    @Override
    public boolean undo() {
        // selectedIndex may go down to -1, which shows no stroke; updateHistory sends the shorter
        // prefix to the GL helper.
        int index = selectedIndex;
        if (index >= 0) {
            selectedIndex = index - 1;
            updateHistory();
            return true;
        }
        return false;
    }

    public final void startOffsetAnimation() {
        offsetAnimator.setDuration(300L);
        // Listeners are removed first so repeated starts never stack several updates per frame.
        offsetAnimator.removeAllUpdateListeners();
        offsetAnimator.addUpdateListener(animation -> {
            int value = eraserOffset = (Integer) animation.getAnimatedValue();
            eraserDrawY = eraserY - value;
            invalidate();
            int offset = eraserOffset;
            // Once the mark is fully raised the eraser and preview points are set and the GL
            // helper gets the strokes: only the visible prefix after an undo, else the whole list.
            if (offset == maxEraserOffset) {
                eraserPoint.set((int) eraserX, (int) (eraserY - offset));
                updateEraserPreviewPoint();
                if (selectedIndex < strokes.size() - 1) {
                    glDataHelper.onStrokeMoved(currentLayer, null, visibleStrokes, eraserPoint,
                            eraserPreviewPoint, eraserPreviewSize);
                } else {
                    glDataHelper.onStrokeMoved(currentLayer, null, strokes, eraserPoint,
                            eraserPreviewPoint, eraserPreviewSize);
                }
            }
        });
        offsetAnimator.start();
    }

    public final boolean snapToCenter(MotionEvent event, float x, float y) {
        return snapToPoint(event, x, y, getWidth() / 2.0F, getHeight() / 2.0F);
    }

    public void handleActionMove(@NonNull MotionEvent event) {
        // Mode 1 drags, mode 2 pinches with two fingers, mode 3 passes the move to the handle
        // under the finger.
        int mode = touchMode;
        if (mode != 1) {
            if (mode != 2) {
                if (mode == 3 && currentLayer != null) {
                    TouchDrawable icon = currentIcon;
                    if (icon != null) {
                        icon.onActionMove(this, event);
                    }
                }
            } else if (currentLayer != null) {
                float distance = getPointerDistance(event);
                float angle = getPointerAngle(event);
                // Smallest scale is 1.5 icon diameters over the layer's shorter side, at most 1:
                // icon 60 px and a 300 x 200 layer give 90 / 200 = 0.45.
                minScale = Math.min(1.0F,
                        minScaleBase * 3.0F / 2.0F
                        / Math.min(currentLayer.getWidth(), currentLayer.getHeight()));
                float matrixScale = getMatrixScale(baseMatrix);
                // Shrinking stops at the minimum, but spreading the fingers is always allowed.
                if (distance > startDistance || matrixScale > minScale) {
                    tempMatrix.set(baseMatrix);
                    float scale = distance / startDistance;
                    float min = minScale;
                    // Clamp: current scale 0.5 times finger ratio 0.8 is 0.4, below 0.45, so the
                    // factor becomes 0.45 / 0.5 = 0.9.
                    if (matrixScale * scale < min) {
                        scale = min / matrixScale;
                    }
                    tempMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
                    tempMatrix.postRotate(angle - startAngle, centerPoint.x, centerPoint.y);
                    OnLayerListener listener = onLayerListener;
                    if (listener != null) {
                        listener.onLayerMatrixChanged(currentLayer, tempMatrix);
                    }
                }
            }
        } else if (currentLayer != null) {
            // Drag restarts from the down-time matrix each move; handleLayerMove adds the offset
            // and snapping.
            tempMatrix.set(baseMatrix);
            handleLayerMove(event);
            OnLayerListener listener = onLayerListener;
            if (listener != null) {
                listener.onLayerMatrixChanged(currentLayer, tempMatrix);
            }
            OperationListener operation = operationListener;
            if (operation != null) {
                operation.onLayerDrag(currentLayer);
            }
        }
    }

    public float getPointerDistance(@Nullable MotionEvent event) {
        // Distance between the first two fingers; 0 with fewer than two.
        if (event != null && event.getPointerCount() >= 2) {
            return getDistance(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0.0F;
    }

    public final void updateWatermarkLayer() {
        if (matrixHelper != null) {
            WatermarkLayer watermark = watermarkLayer;
            if (watermark != null) {
                // The watermark is reset and given the new display rect, and its matrix is
                // reported so the renderer places it again.
                watermark.reset();
                watermarkLayer.setDisplayRect(matrixHelper.getDisplayRect());
                OnLayerListener listener = onLayerListener;
                if (listener != null) {
                    BaseLayer layer = watermarkLayer;
                    listener.onLayerMatrixChanged(layer, layer.getMatrix());
                }
            }
        }
    }

    // 背景选中时的边框与删除图标
    public final void drawBackgroundSelection(Canvas canvas) {
        // Only with no layer selected and the background in mode 2 is the background frame drawn.
        if (currentLayer != null) {
            return;
        }
        if (selectMode == 2 && matrixHelper.hasImage()) {
            RectF rect = matrixHelper.getDisplayRect();
            if (rect == null) {
                return;
            }
            borderPaint.setColor(borderColor);
            // The frame is clamped into the view and inset by half the stroke width so the whole
            // line shows: width 4 and left -50 draw the left edge at x 2.
            canvas.drawRect(Math.max(0.0F, rect.left) + borderPaint.getStrokeWidth() / 2.0F,
                    Math.max(0.0F, rect.top) + borderPaint.getStrokeWidth() / 2.0F,
                    Math.min(getWidth(), rect.right) - borderPaint.getStrokeWidth() / 2.0F,
                    Math.min(getHeight(), rect.bottom) - borderPaint.getStrokeWidth() / 2.0F, borderPaint);
            if (!isLocked && !transparentBg && backgroundDeleteEnable) {
                // The delete icon is centred one icon width and height in from the top-left corner
                // of the image, clamped to the view.
                float left = (int) rect.left;
                float top = (int) rect.top;
                float iconX = left < 0.0F ? 0.0F : left;
                float iconY = top < 0.0F ? 0.0F : top;
                TouchDrawable icon = backgroundDeleteIcon;
                configIconMatrix(icon, iconX + icon.getWidth(),
                        iconY + backgroundDeleteIcon.getHeight(), 0.0F);
                backgroundDeleteIcon.drawBase(canvas, iconPaint);
            }
        }
    }

    @Override
    public void restoreMaskLayer(BaseLayer layer) {
        MaskLayer mask = backgroundMask;
        BaseLayer owner = null;
        // Restoring the background mask removes it and selects nothing.
        if (layer == mask) {
            backgroundMask = null;
            notifyBackgroundMaskRemoved();
            currentLayer = null;
            setSelectMode(0);
            invalidate();
        }
        if (layer instanceof MaskLayer) {
            // For a mask owned by a layer, the owner is found by group id; the last match in the
            // list is kept.
            int groupId = layer.getGroupId();
            if (groupId != 0) {
                for (BaseLayer item : layersList) {
                    if (item.getId() == groupId) {
                        owner = item;
                    }
                }
            }
            // The removal is reported at the owner's index before the owner takes the mask back,
            // then the owner is selected.
            if (owner instanceof CutoutSticker) {
                OnLayerListener listener = onLayerListener;
                if (listener != null) {
                    listener.onLayerRemoved(layer, layersList.indexOf(owner));
                }
                ((CutoutSticker) owner).restoreMask(layer);
                currentLayer = owner;
                setSelectMode(1);
                invalidate();
            }
        }
    }

    // 收集用于吸附对齐的其它图层
    public final void collectSnapTargets() {
        if (currentLayer == null) {
            return;
        }
        // The background mask is a target unless it is the layer being moved; every other listed
        // layer is matched by id so the moved layer never snaps to itself.
        snapTargets.clear();
        MaskLayer mask = backgroundMask;
        if (mask != null && currentLayer != mask) {
            SnapTarget target = new SnapTarget();
            target.setLayer(backgroundMask);
            snapTargets.add(target);
        }
        for (int i = 0; i < layersList.size(); i++) {
            BaseLayer layer = layersList.get(i);
            if (layer != null && currentLayer != null
                    && layer.getId() != currentLayer.getId()) {
                if (layer instanceof CutoutSticker && ((CutoutSticker) layer).getMaskLayer() != null) {
                    SnapTarget maskTarget = new SnapTarget();
                    maskTarget.setLayer(layer);
                    snapTargets.add(maskTarget);
                }
                SnapTarget target = new SnapTarget();
                target.setLayer(layer);
                snapTargets.add(target);
            }
        }
    }

    @Override
    public void resetEraser() {
        // Pen size goes to the middle of the range with integer maths; the history, stroke start
        // and lift are cleared.
        penSize = Stroke.minWidth + Stroke.widthRange * 50 / 100;
        penType = 1;
        eraserType = 0;
        strokes.clear();
        currentStroke = null;
        selectedIndex = -1;
        eraserOffset = 0;
    }

    @Override
    @NonNull
    public WatermarkLayer addWatermark(Bitmap bitmap, boolean custom, boolean select, WatermarkBean config, boolean restore) {
        // An existing watermark is reused: its deleted flag is cleared and it gets the new bitmap,
        // so layer identity stays the same.
        BaseLayer layer = watermarkLayer;
        if (layer == null) {
            watermarkLayer = new WatermarkLayer(new FocusItemState(), bitmap);
        } else {
            layer.setDeleted(false);
            watermarkLayer.setBitmap(bitmap);
        }
        if (config != null) {
            watermarkLayer.applyConfig(config, restore);
            watermarkLayer.getLayerData().setWatermarkConfig(config);
        }
        MatrixHelper helper = matrixHelper;
        if (helper != null) {
            WatermarkLayer watermark = watermarkLayer;
            if (watermark != null) {
                watermark.setDisplayRect(helper.getDisplayRect());
            }
        }
        // Custom watermarks get type 4, others type 5.
        watermarkLayer.type = custom ? 4 : 5;
        // select only decides whether currentLayer changes; selectMode becomes 1 in both cases.
        if (select) {
            currentLayer = watermarkLayer;
        }
        setSelectMode(1);
        invalidate();
        glDataHelper.onWatermarkAdded(watermarkLayer);
        return watermarkLayer;
    }

    @Override
    public void toggleLayerLock() {
        // Needs a selected layer; the listener gets the flipped state together with the layer's
        // index.
        currentLayer.getLayerData().locked = !currentLayer.getLayerData().locked;
        OnLayerListener listener = onLayerListener;
        if (listener != null) {
            BaseLayer layer = currentLayer;
            listener.onLayerLockChanged(layer, getLayerIndex(layer));
        }
        OperationListener operation = operationListener;
        if (operation != null) {
            operation.onLayerLockChanged(currentLayer);
        }
    }

    public void zoomAndRotateLayer(@Nullable BaseLayer layer, @NonNull MotionEvent event) {
        if (layer != null) {
            // Distance and angle are measured from the layer centre fixed at touch down: distance
            // 100 to 150 scales by 1.5, angle 30 to 45 degrees rotates by 15.
            float distance = getDistance(centerPoint.x, centerPoint.y, event.getX(), event.getY());
            float angle = getAngle(centerPoint.x, centerPoint.y, event.getX(), event.getY());
            minScale = Math.min(1.0F,
                    minScaleBase * 3.0F / 2.0F
                    / Math.min(layer.getWidth(), layer.getHeight()));
            float matrixScale = getMatrixScale(baseMatrix);//上次移动后的缩放
            if (distance > startDistance || matrixScale > minScale) {
                tempMatrix.set(baseMatrix);
                float scale = distance / startDistance;
                float min = minScale;
                if (matrixScale * scale < min) {
                    scale = min / matrixScale;
                }
                tempMatrix.postScale(scale, scale, centerPoint.x, centerPoint.y);
                tempMatrix.postRotate(angle - startAngle, centerPoint.x, centerPoint.y);
                // After scaling and rotating, the result may snap to a layer of matching centre
                // and size.
                snapToTargets();
                OnLayerListener listener = onLayerListener;
                if (listener != null) {
                    listener.onLayerMatrixChanged(currentLayer, tempMatrix);
                }
            }
        }
    }

    public final void drawMaskMode(Canvas canvas) {
        BaseLayer layer = currentLayer;
        // In mask mode only a mask in mode 1 is painted; the frame and handles follow.
        if (layer instanceof MaskLayer && !layer.deleted) {
            MaskLayer mask = (MaskLayer) layer;
            if (mask.getMode() == 1) {
                mask.draw(canvas, drawMode);
            }
        }
        drawLayerDecoration(canvas, currentLayer);
    }

    public boolean handleActionDown(@NonNull MotionEvent event) {
        touchDownX = event.getX();
        touchDownY = event.getY();
        TouchDrawable icon = findTouchedIcon();
        currentIcon = icon;
        boolean handled = false;
        // A locked layer accepts only the zoom and rotate handles; a touch on any other handle is
        // refused.
        if (icon != null && isLocked && !isIconAllowedWhenLocked(icon)) {
            return false;
        }
        touchMode = 1;
        touchDownTime = SystemClock.uptimeMillis();
        // Pivot, start distance and start angle come from the layer centre so that a handle drag
        // scales and rotates about it.
        PointF center = calculateLayerCenter();
        centerPoint = center;
        startDistance = getDistance(center.x, center.y, touchDownX, touchDownY);
        startAngle = getAngle(centerPoint.x, centerPoint.y, touchDownX, touchDownY);
        TouchDrawable touched = currentIcon;
        if (touched != null) {
            // A handle turns the gesture into mode 3 and gets the down event at once.
            touchMode = 3;
            touched.onActionDown(this, event);
        } else if (currentLayer != null) {
            handled = true;
        }
        BaseLayer layer = currentLayer;
        if (layer != null) {
            // The layer matrix is saved as the base of the gesture and snap targets are gathered
            // once per gesture.
            baseMatrix.set(layer.getMatrix());
            collectSnapTargets();
        }
        invalidate();
        if (currentIcon == null && currentLayer == null) {
            return handled;
        }
        return true;
    }

    // 提交当前笔画到历史
    public final void commitStroke() {
        // A new stroke drops the redo tail: five strokes with index 2 lose entries 4 and 3, then
        // the new one becomes index 3. With index -1 all strokes go.
        if (selectedIndex == -1) {
            strokes.clear();
        } else {
            int last = strokes.size() - 1;
            if (selectedIndex < last) {
                for (; last > selectedIndex; last--) {
                    strokes.remove(last);
                }
            }
        }
        Stroke stroke = currentStroke;
        if (stroke != null) {
            strokes.add(stroke);
            // Stored only when a stroke exists; the listener hears the history size changed.
            selectedIndex++;
            currentStroke = null;
            OperationListener listener = operationListener;
            if (listener != null) {
                listener.onHistoryChanged();//历史操作数量改变了，监听器响应
            }
        }
        // Start marker and lift are reset, so the next stroke begins fresh, and the GL helper gets
        // the full list.
        lastStrokeX = 0.0F;
        lastStrokeY = 0.0F;
        eraserOffset = 0;
        glDataHelper.onStrokesChanged(currentLayer, null, strokes);
    }

    public boolean isInLayer(@NonNull BaseLayer layer, float x, float y) {
        // Null gives false; the shared point buffer is passed to the layer's hit test.
        if (layer == null) {
            return false;
        }
        float[] point = tempPointBuf;
        point[0] = x;
        point[1] = y;
        return layer.contains(point);
    }

    public float getAngle(float x1, float y1, float x2, float y2) {
        // Angle in degrees, from -180 to 180, of the line from the second point to the first.
        return (float) Math.toDegrees(Math.atan2(y1 - y2, x1 - x2));
    }

    @Override
    @NonNull
    public StickerView2 setOperationListener(@Nullable OperationListener onStateChangedListener) {
        this.operationListener = onStateChangedListener;
        return this;
    }

    @Override
    public boolean commitEraser() {
        // History is dropped first; the erase is committed to a CutoutSticker only when at least
        // one stroke was visible.
        visibleStrokes.clear();
        strokes.clear();
        currentStroke = null;
        if (selectedIndex == -1) {
            return false;
        }
        BaseLayer layer = currentLayer;
        if (layer != null && layer instanceof CutoutSticker) {
            return ((CutoutSticker) layer).commitErase(true);
        }
        return false;
    }

    public boolean removeLayer(@Nullable BaseLayer sticker) {
        // The listener hears of the removal while the layer is still in the list, so its index is
        // valid.
        if (layersList.contains(sticker)) {
            OnLayerListener listener = onLayerListener;
            if (listener != null) {
                listener.onLayerRemoved(sticker, getLayerIndex(sticker));
            }
            layersList.remove(sticker);
            OperationListener operation = operationListener;
            if (operation != null) {
                operation.onLayerDeleted(sticker);
            }
            // Removing the selected layer clears the selection.
            if (currentLayer == sticker) {
                currentLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    @NonNull
    public PointF calculateLayerCenter() {
        BaseLayer layer = currentLayer;
        if (layer == null) {
            centerPoint.set(0.0F, 0.0F);
            return centerPoint;
        }
        // Writes the layer's mapped centre into centerPoint, which is returned.
        layer.computeMappedCenter(centerPoint, pointBuf, tempPointBuf);
        return centerPoint;
    }

    public boolean handleTouchMode(MotionEvent event) {
        // Preview mode, a hidden, deleted or data-less layer, a mask outside mask mode, or a
        // type-1 layer on a type-1 background are left to the default View handling.
        if (previewMode) {
            return super.onTouchEvent(event);
        }
        BaseLayer layer = currentLayer;
        if (layer != null && layer.isHidden()) {
            return super.onTouchEvent(event);
        }
        BaseLayer layer1 = currentLayer;
        if (layer1 != null && layer1.deleted) {
            return super.onTouchEvent(event);
        }
        BaseLayer layer2 = currentLayer;
        if (layer2 != null && layer2.getLayerData() == null) {
            return super.onTouchEvent(event);
        }
        if (currentLayer instanceof MaskLayer && drawMode != 2) {
            return super.onTouchEvent(event);
        }
        BaseLayer layer3 = currentLayer;
        if (layer3 != null && layer3.getLayerData().type == 1
                && backgroundElement.type == 1) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The down event is taken only when a handle or a selected layer is involved.
                if (handleActionDown(event)) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                // Lift ends a zoom-handle drag, clears the guide and decides between click and
                // double tap; without handles shown it is not handled here.
                if (currentLayer != null && showIcons) {
                    TouchDrawable icon = currentIcon;
                    if (icon != null && icon.getIconEvent() instanceof ZoomIconEvent) {
                        currentIcon.onActionUp(this, event);
                    }
                    alignGuide.reset();
                    onLayerTouchUp(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (currentLayer != null) {
                    handleActionMove(event);
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (currentLayer != null) {
                    // A second finger switches to pinching about the finger midpoint, unless the
                    // first finger is on a handle.
                    startDistance = getPointerDistance(event);
                    startAngle = getPointerAngle(event);
                    centerPoint = calculateMidPoint(event);
                    if (currentLayer != null && findTouchedIcon() == null) {
                        touchMode = 2;
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting a finger ends a pinch with a transform event; touchMode returns to 0 in
                // every case.
                if (touchMode == 2) {
                    BaseLayer transformedLayer = currentLayer;
                    if (transformedLayer != null) {
                        OperationListener listener = operationListener;
                        if (listener != null) {
                            listener.onLayerTransformEnd(transformedLayer);
                            touchMode = 0;
                            return true;
                        }
                    }
                }
                touchMode = 0;
                break;
        }
        return false;
    }

    @Override
    public void selectBackground() {
        selectBackgroundLayer();
        invalidate();
    }

    public final void initDimensions() {
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        magnifierBorder = DisplayUtil.dp2px(getContext(), 2.0F);
        magnifierMarginX = DisplayUtil.dp2px(getContext(), 20.0F);
        magnifierMarginY = DisplayUtil.dp2px(getContext(), 20.0F);
        magnifierWidth = getResources().getDimension(R.dimen.cb);
        magnifierHeight = getResources().getDimension(R.dimen.c9);
        // Magnifier shows the picture at twice its size.
        magnifierMatrix.setScale(2.0F, 2.0F);
        if (magnifierBorderPaint == null) {
            (magnifierBorderPaint = new Paint()).setColor(-16711936);
        }
    }

    @Override
    public void clearLayers() {
        // GL helper is told the list is empty and selection mode drops to 0; currentLayer is left
        // as it was.
        layersList.clear();
        glDataHelper.onLayersCleared();
        setSelectMode(0);
        postInvalidate();
    }

    public final float getMatrixScale(@NonNull Matrix matrix) {
        // Length of the first column recovers the scale under any rotation: scale 2 at 30 degrees
        // gives 1.732 and 1, and sqrt(3 + 1) = 2.
        return (float) Math.sqrt(Math.pow(getMatrixValue(matrix, Matrix.MSCALE_X), 2.0)
                + Math.pow(getMatrixValue(matrix, Matrix.MSKEW_Y), 2.0));
    }

    public final void handleLayerMove(MotionEvent event) {
        // Offset from the down point; the caller has reset tempMatrix to baseMatrix, so moves do
        // not add up.
        float dx = event.getX() - touchDownX;
        float dy = event.getY() - touchDownY;
        tempMatrix.postTranslate(dx, dy);
        PointF center = calculateMovedCenter();
        // Snaps are tried in order: view centre, display edges when the layer allows it, then
        // other layers' centres; the first that holds wins.
        boolean snapped = snapToCenter(event, center.x, center.y);
        if (snapped) {
            return;
        }
        if (currentLayer.isEdgeSnapEnabled() ? snapToDisplayEdges(event) : snapped) {
            return;
        }
        for (int i = 0; i < snapTargets.size(); i++) {
            PointF targetCenter = snapTargets.get(i).getCenter();
            if (snapToPoint(event, center.x, center.y, targetCenter.x, targetCenter.y)) {
                return;
            }
        }
        // No snap held, so no guide is drawn.
        alignGuide.reset();
    }

    @Override
    public void clearSelection() {
        // A locked selection cannot be cleared here; the listener hears only when the mode really
        // changed.
        if (isLocked) {
            return;
        }
        currentLayer = null;
        int oldMode = selectMode;
        setSelectMode(0);
        OperationListener listener = operationListener;
        if (listener != null) {
            int mode = selectMode;
            if (mode != oldMode) {
                listener.onSelectModeChanged(mode, currentLayer);
            }
        }
        invalidate();
    }

    public final boolean snapToTarget(SnapTarget target) {
        PointF targetCenter = target.getCenter();
        PointF center = calculateMovedCenter();
        // Snapping needs centres within touchSlop and rotations within 5 degrees.
        if (!isNear(targetCenter, center)) {
            return false;
        }
        float angle = target.getRotation() - getCurrentRotation();
        if (!(Math.abs(angle) <= 5.0F)) {
            return false;
        }
        // Centre and rotation are matched first, then scale to the target's width or, failing
        // that, its height when it is within touchSlop.
        tempMatrix.postTranslate(targetCenter.x - center.x, targetCenter.y - center.y);
        tempMatrix.postRotate(angle, targetCenter.x, targetCenter.y);
        float targetWidth = target.getScaledWidth();
        float targetHeight = target.getScaledHeight();
        float height = getCurrentScaledHeight();
        float width = getCurrentScaledWidth();
        boolean sameWidth = Math.abs(targetWidth - width) <= touchSlop;
        boolean sameHeight = Math.abs(targetHeight - height) <= touchSlop;
        if (sameWidth) {
            float scale = targetWidth / width;
            tempMatrix.postScale(scale, scale, targetCenter.x, targetCenter.y);
            return true;
        }
        if (sameHeight) {
            float scale = targetHeight / height;
            tempMatrix.postScale(scale, scale, targetCenter.x, targetCenter.y);
            return true;
        }
        return false;
    }

    @Override
    public int getLayerIndex(BaseLayer layer) {
        if (layer == null) {
            return -1;
        }
        // A mask reports its owner's index, found by group id; other layers their own index, or
        // -1.
        if (layer instanceof MaskLayer) {
            for (int i = 0; i < layersList.size(); i++) {
                if (layersList.get(i).getId() == layer.getGroupId()) {
                    return i;
                }
            }
        }
        return layersList.indexOf(layer);
    }

    // 吸附到指定点, 并记录辅助线
    public final boolean snapToPoint(MotionEvent event, float x, float y, float targetX, float targetY) {
        // Within touchSlop on an axis the layer is moved onto the target on that axis: x 203 and
        // target 200 with slop 8 shift it by -3.
        boolean nearX = Math.abs(x - targetX) <= touchSlop;
        boolean nearY = Math.abs(y - targetY) <= touchSlop;
        if (nearX && nearY) {
            AlignGuide guide = alignGuide;
            guide.centerY = targetY;
            guide.centerX = targetX;
            tempMatrix.postTranslate(targetX - x, targetY - y);
            AlignGuide guide1 = alignGuide;
            // The first frame of a new guide moves the down point and base matrix to the snapped
            // state, so later moves are measured from there and the snap lets go once the finger
            // moves past touchSlop.
            if (guide1.type != 3) {
                guide1.type = 3;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        } else if (nearY) {
            alignGuide.centerY = targetY;
            tempMatrix.postTranslate(0.0F, targetY - y);
            AlignGuide guide = alignGuide;
            if (guide.type != 1) {
                guide.type = 1;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        } else {
            if (!nearX) {
                return false;
            }
            alignGuide.centerX = targetX;
            tempMatrix.postTranslate(targetX - x, 0.0F);
            AlignGuide guide = alignGuide;
            if (guide.type != 2) {
                guide.type = 2;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        }
        return true;
    }

    public void applyLayerEffects(ArrayList<LayerEffect> list) {
        if (list != null && !list.isEmpty()) {
            for (LayerEffect effect : list) {
                if (effect.getEffect() != null) {
                    BaseLayer layer = currentLayer;
                    // Effects go to the layer whose id matches the effect's layer id; the selected
                    // layer is checked first, then all layers, masks and watermark.
                    if (layer != null && layer.getId()
                            == effect.getLayerInfo().getLayerId()) {
                        currentLayer.setEffect(effect.getEffect());
                        continue;
                    }
                    BaseLayer target = findLayerById(effect.getLayerInfo().getLayerId());
                    if (target != null) {
                        target.setEffect(effect.getEffect());
                    }
                }
            }
            postInvalidate();
        }
    }

    @Override
    public void bringMainCutoutForward(@NonNull BaseLayer layer) {
        // Only a main cutout can be moved, and only to the index of the first main cutout; since
        // that is the first, the layer's index is never below it.
        if (!isMainCutout(layer)) {
            return;
        }
        int target = 0;
        while (true) {
            if (target >= layersList.size()) {
                target = -1;
                break;
            }
            if (isMainCutout(layersList.get(target))) {
                break;
            }
            target++;
        }
        if (target == -1) {
            return;
        }
        int indexOf = layersList.indexOf(layer);
        if (indexOf == -1) {
            return;
        }
        if (target == indexOf) {
            return;
        }
        // Adjacent swaps, each told to the GL helper: index 4 and target 1 swap 4-3, 3-2, 2-1.
        for (; indexOf != target; indexOf--) {
            List<BaseLayer> list = layersList;
            int previous = indexOf - 1;
            Collections.swap(list, indexOf, previous);
            glDataHelper.onLayerSwapped(indexOf, previous);
        }
        invalidate();
    }

    public void addStickerInternal(@NonNull BaseLayer layer, int gravity, float scale) {
        float x = 0.0F;
        // Bit 0x20 asks for random size and position along the bottom of the clip area; nothing is
        // done while that area has zero width.
        if ((gravity & 0x20) > 0) {
            // 随机大小与位置, 放在裁剪区底部
            Rect stickerClipRect = getStickerClipRect();
            if (stickerClipRect.width() != 0) {
                int nextInt = new Random().nextInt(100);
                float base;
                int length;
                if (stickerClipRect.height() > stickerClipRect.width()) {
                    base = stickerClipRect.height() * 0.4F;
                    length = stickerClipRect.height();
                } else {
                    base = stickerClipRect.width() * 0.4F;
                    length = stickerClipRect.width();
                }
                // Size is 40 percent of the clip's longer side plus up to 20 percent more: clip
                // 1000 x 600 and draw 50 give 400 + 100 = 500, so a 250 x 100 layer scales by
                // min(2, 5) = 2.
                float size = base + length * 0.20000002F * nextInt / 100.0F;
                float min = Math.min(size / layer.getWidth(), size / layer.getHeight());
                // Draw modulo 3 picks the horizontal anchor: one third, half or two thirds across;
                // draw 50 gives 2, two thirds.
                int column = nextInt % 3;
                layer.getMatrix().postScale(min, min, 0.0F, 0.0F);
                float anchorX;
                int width;
                if (column != 0) {
                    if (column != 1) {
                        if (column == 2) {
                            anchorX = stickerClipRect.left + stickerClipRect.width() * 2.0F / 3.0F;
                            width = layer.getWidth();
                            x = anchorX - width * min / 2.0F;
                        }
                    } else {
                        anchorX = stickerClipRect.left + stickerClipRect.width() / 2.0F;
                        width = layer.getWidth();
                        x = anchorX - width * min / 2.0F;
                    }
                } else {
                    anchorX = stickerClipRect.left + stickerClipRect.width() / 3.0F;
                    width = layer.getWidth();
                    x = anchorX - width * min / 2.0F;
                }
                // The layer's bottom lands on the clip's bottom edge.
                float y = stickerClipRect.top + stickerClipRect.height()
                        - layer.getHeight() * min;
                layer.getMatrix().postTranslate(x, y);
            }
        } else {
            // Otherwise gravity places the layer, then it is scaled about the view centre to fit a
            // resource size; scale 0 means use that fitted size.
            applyGravity(layer, gravity);
            float widthScale;
            float dimension;
            int height;
            if (layer.type == 1) {
                widthScale = getResources().getDimension(R.dimen.cj) / layer.getWidth();
                dimension = getResources().getDimension(R.dimen.cj);
                height = layer.getHeight();
            } else {
                widthScale = getResources().getDimension(R.dimen.g3) / layer.getWidth();
                dimension = getResources().getDimension(R.dimen.g3);
                height = layer.getHeight();
            }
            float min = Math.min(widthScale, dimension / height);
            if (scale == 0.0F) {
                scale = min;
            }
            layer.getMatrix().postScale(scale, scale, getWidth() / 2.0F, getHeight() / 2.0F);
        }
        if (!layer.isHidden()) {
            currentLayer = layer;
        }
        setSelectMode(1);
        // Finds the first type-3 layer and its index; index is 0 when there is none.
        BaseLayer effects = null;
        boolean hasEffects = false;
        int effectsIndex = 0;
        while (true) {
            if (effectsIndex >= layersList.size()) {
                effectsIndex = 0;
                break;
            }
            BaseLayer item = layersList.get(effectsIndex);
            if (item.type == 3) {
                effects = item;
                hasEffects = true;
                break;
            }
            effectsIndex++;
        }
        // A new type-3 layer replaces the existing one at the same index; other layers go right
        // after it, and with none, below the main cutout.
        if (layer.type == 3) {
            if (hasEffects) {
                OnLayerListener listener = onLayerListener;
                if (listener != null) {
                    listener.onLayerRemoved(effects, effectsIndex);
                }
                layersList.remove(effects);
                layersList.add(effectsIndex, layer);
                glDataHelper.onLayerInserted(layer, effectsIndex);
            } else {
                addLayerBeforeMainCutout(layer);
            }
            effectsSticker = layer;
        } else if (hasEffects) {
            List<BaseLayer> list = layersList;
            int index = effectsIndex + 1;
            list.add(index, layer);
            glDataHelper.onLayerInserted(layer, index);
        } else {
            addLayerBeforeMainCutout(layer);
        }
        OperationListener operation = operationListener;
        if (operation != null) {
            operation.onLayerAdded(layer);
        }
        invalidate();
    }

    @Override
    public void onZoomIconMove(@NonNull MotionEvent event) {
        zoomAndRotateLayer(currentLayer, event);
    }

    @Nullable
    public BaseLayer findHandlingLayer() {
        BaseLayer layer = currentLayer;
        // Priority: the selected layer under the down point, then the watermark when clickable and
        // not deleted, then the first list layer that is not type 3, hidden or locked and contains
        // the point.
        if (layer != null && isInLayer(layer, touchDownX, touchDownY)) {
            return currentLayer;
        }
        if (watermarkClickEnable) {
            WatermarkLayer watermark = watermarkLayer;
            if (watermark != null && isInLayer(watermark, touchDownX, touchDownY)) {
                BaseLayer watermarkItem = watermarkLayer;
                if (!watermarkItem.deleted) {
                    return watermarkItem;
                }
            }
        }
        for (int i = 0; i < layersList.size(); i++) {
            if (layersList.get(i).type != 3
                    && !layersList.get(i).isHidden()
                    && !(layersList.get(i).getLayerData() != null && layersList.get(i).getLayerData().locked)
                    && isInLayer(layersList.get(i), touchDownX, touchDownY)) {
                return layersList.get(i);
            }
        }
        return null;
    }

    public final void drawNormalMode(Canvas canvas) {
        // Background mask is painted only when it cuts, the background is not transparent, and it
        // is not deleted.
        if (backgroundMask != null && !getTransparentBackground()
                && backgroundMask.getMode() == 1) {
            MaskLayer mask = backgroundMask;
            if (!mask.deleted) {
                mask.draw(canvas, drawMode);
            }
        }
        drawLayers.clear();
        drawLayers.addAll(layersList);
        // Each CutoutSticker's mask in mode 1 is painted; later steps paint frame, background
        // frame, eraser and magnifier above them.
        for (BaseLayer layer : drawLayers) {
            if (layer instanceof CutoutSticker) {
                MaskLayer mask = ((CutoutSticker) layer).getMaskLayer();
                if (mask != null && mask.getMode() == 1) {
                    mask.draw(canvas, drawMode);
                }
            }
        }
        drawLayerDecoration(canvas, currentLayer);
        drawBackgroundSelection(canvas);
        drawEraserIndicator(canvas);
        drawMagnifier(canvas);
    }

    public final boolean isInTipArea(float x, float y) {
        // Tip area is the bounds drawTip last gave the tip background, so it only counts after a
        // tip has been drawn.
        if (doubleClickTip) {
            Drawable drawable = tipBackground;
            if (drawable != null && drawable.getBounds().contains((int) x, (int) y)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void alignLayerBottom(BaseLayer layer) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float transX = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_X);
        // Top edge that puts the scaled bottom on the display's bottom; rotation is dropped as in
        // the other align methods.
        float y = displayRect.bottom - layer.getHeight() * scale;
        layer.getMatrix().setTranslate(transX, y);
        layer.getMatrix().postScale(scale, scale, transX, y);
        onLayerListener.onLayerMatrixChanged(layer, layer.getMatrix());
    }

    @Override
    public boolean removeWatermark() {
        BaseLayer layer = watermarkLayer;
        // The watermark is only marked deleted and reset; addWatermark reuses the same object.
        if (layer != null && !layer.deleted) {
            layer.setDeleted(true);
            watermarkLayer.reset();
            invalidate();
            glDataHelper.onWatermarkRemoved();
            return true;
        }
        return false;
    }

    @Override
    public void setScale(float scale, ScaleCallback callback) {
        matrixHelper.setScale(scale, callback);
    }

    @Override
    public void notifyImageMatrixChanged() {
        OperationListener listener = operationListener;
        if (listener != null) {
            listener.onImageMatrixChanged();
        }
    }

    @Override
    public void moveLayerUp() {
        int index = 0;
        while (true) {
            if (index >= layersList.size()) {
                index = -1;
                break;
            }
            if (layersList.get(index) == currentLayer) {
                break;
            }
            index++;
        }
        // Not found or already last: nothing to move.
        if (index >= 0 && index != layersList.size() - 1) {
            List<BaseLayer> list = layersList;
            int target = index + 1;
            Collections.swap(list, index, target);
            glDataHelper.onLayerSwapped(index, target);
            invalidate();
        }
    }

    @Override
    public void translateLayer(BaseLayer layer, float dx, float dy) {
        layer.getMatrix().postTranslate(dx, dy);
        MaskLayer mask = backgroundMask;
        // The background mask carries its source layer along, and a CutoutSticker carries its
        // mask, which is prepared again and reported.
        if (layer == mask) {
            mask.getSource().getMatrix().postTranslate(dx, dy);
        }
        if (layer instanceof CutoutSticker) {
            MaskLayer layerMask = ((CutoutSticker) layer).getMaskLayer();
            if (layerMask != null) {
                layerMask.getMatrix().postTranslate(dx, dy);
                layerMask.prepare();
                notifyLayerMatrixChanged(layerMask);
            }
        }
        notifyLayerMatrixChanged(layer);
    }

    public final void drawHorizontalGuide(Canvas canvas, float y) {
        canvas.drawLine(0.0F, y, getWidth(), y, guideLinePaint);
    }

    // 橡皮擦预览框放在左上角, 被手指挡住时移到右侧
    public final void updateEraserPreviewPoint() {
        // Preview sits at the display's top-left, clamped to the view: size 100 and margin 10 on a
        // display at (0, 0) put its centre at (60, 60).
        RectF displayRect = getDisplayRect();
        float left = displayRect.left;
        int x;
        if (left < 0.0F) {
            x = eraserPreviewMargin + eraserPreviewSize / 2;
        } else {
            x = (int) left + eraserPreviewMargin + eraserPreviewSize / 2;
        }
        float top = displayRect.top;
        int y;
        if (top < 0.0F) {
            y = eraserPreviewMargin + eraserPreviewSize / 2;
        } else {
            y = (int) top + eraserPreviewMargin + eraserPreviewSize / 2;
        }
        Point point = eraserPoint;
        int size = eraserPreviewSize;
        int margin = eraserPreviewMargin;
        // When the eraser point enters the square to 160 px from that corner in the example, the
        // preview moves to the right edge of the display or view.
        if (point.y < size / 2 + y + margin * 5 && point.x < size / 2 + x + margin * 5) {
            if (displayRect.right > getWidth()) {
                x = getWidth() - eraserPreviewMargin - eraserPreviewSize / 2;
            } else {
                x = (int) displayRect.right - eraserPreviewMargin - eraserPreviewSize / 2;
            }
        }
        Point preview = eraserPreviewPoint;
        preview.x = x;
        preview.y = y;
    }

    public void configIconMatrix(@NonNull TouchDrawable icon, float x, float y, float rotation) {
        // The first icon's diameter becomes the base of the minimum layer scale.
        if (minScaleBase == 0.0F) {
            minScaleBase = icon.getRadius() * 2.0F;
        }
        icon.setX(x);
        icon.setY(y);
        // Rotates about the icon's own centre, then moves that centre onto (x, y).
        icon.getMatrix().reset();
        icon.getMatrix()
                .postRotate(rotation, icon.getWidth() / 2.0F, icon.getHeight() / 2.0F);
        icon.getMatrix()
                .postTranslate(x - icon.getWidth() / 2.0F, y - icon.getHeight() / 2.0F);
    }

    public void applyGravity(@NonNull BaseLayer layer, int gravity) {
        float width = getWidth();
        float height = getHeight();
        float freeWidth = width - layer.getWidth();
        float freeHeight = height - layer.getHeight();
        // Bit 2 puts the layer a quarter down the free height, bit 0x10 three quarters, else half;
        // bits 4 and 8 do the same across: a 1000 px view and 200 px layer give x 200 with bit 4.
        float y = (gravity & 2) > 0 ? freeHeight / 4.0F : (gravity & 0x10) > 0 ? freeHeight * 0.75F : freeHeight / 2.0F;
        float x = (gravity & 4) > 0 ? freeWidth / 4.0F : (gravity & 8) > 0 ? freeWidth * 0.75F : freeWidth / 2.0F;
        layer.getMatrix().postTranslate(x, y);
    }

    @Override
    public void removeEffectsSticker() {
        // Selection is cleared, then only the first type-3 layer is removed and reported at its
        // index.
        setCurrentLayer(null);
        int i = 0;
        while (i < layersList.size()) {
            BaseLayer layer = layersList.get(i);
            if (layer.type != 3) {
                i++;
                continue;
            }
            layersList.remove(layer);
            OnLayerListener listener = onLayerListener;
            if (listener != null) {
                listener.onLayerRemoved(layer, i);
            }
            break;
        }
        invalidate();
    }

    @Override
    public void cacheBackgroundBitmap() {
        if (defaultBitmap != null) {
            // Each call makes a new key, so the bitmap is cached again under a fresh name.
            backgroundElement.srcKey = String.valueOf(NameCounter.nextSequence());
            BitmapCache.getInstance().put(backgroundElement.srcKey, defaultBitmap);
        }
    }

    public final boolean isBitmapSizeChanged(Bitmap oldBitmap, Bitmap newBitmap) {
        // A missing bitmap on either side counts as a size change.
        return oldBitmap == null || newBitmap == null || oldBitmap.getWidth() != newBitmap.getWidth()
                || oldBitmap.getHeight() != newBitmap.getHeight();
    }

    public final void notifyBackgroundMaskRemoved() {
        OnLayerListener listener = onLayerListener;
        if (listener != null) {
            listener.onBackgroundMaskRemoved();
        }
    }

    public final BaseLayer findLayerById(int id) {
        // Search order: background mask, watermark, listed layers, then each CutoutSticker's mask.
        BaseLayer mask = backgroundMask;
        if (mask != null && mask.getId() == id) {
            return backgroundMask;
        }
        BaseLayer watermark = watermarkLayer;
        if (watermark != null && watermark.getId() == id) {
            return watermarkLayer;
        }
        for (BaseLayer layer : layersList) {
            if (layer.getId() == id) {
                return layer;
            }
            if (layer instanceof CutoutSticker) {
                BaseLayer layerMask = ((CutoutSticker) layer).getMaskLayer();
                if (layerMask != null && layerMask.getId() == id) {
                    return layerMask;
                }
            }
        }
        return null;
    }

    public final PointF calculateMidPoint(MotionEvent event) {
        // The finger midpoint is the pivot when it lies on the layer, else the layer centre; the
        // midpoint is written into centerPoint.
        PointF point = getPointerCenter(event);
        if (isInLayer(currentLayer, point.x, point.y)) {
            return point;
        }
        return currentLayer.getCenter();
    }

    @Override
    public boolean deleteLayer(@Nullable BaseLayer layer) {
        // Deleting the background mask selects the background; an owned mask is detached from its
        // CutoutSticker and the owner selected. True once an owner id matches, false when none
        // does.
        if (layer instanceof MaskLayer) {
            if (backgroundMask == layer) {
                backgroundMask = null;
                currentLayer = null;
                notifyBackgroundMaskRemoved();
                setSelectMode(2);
                invalidate();
                return true;
            }
            int groupId = layer.getGroupId();
            for (BaseLayer item : layersList) {
                if (item.getId() == groupId) {
                    if (item instanceof CutoutSticker) {
                        ((CutoutSticker) item).setMaskLayer(null);
                        OnLayerListener listener = onLayerListener;
                        if (listener != null) {
                            listener.onLayerRemoved(layer, getLayerIndex(layer));
                        }
                        currentLayer = item;
                        invalidate();
                    }
                    return true;
                }
            }
            return false;
        }
        // Ordinary layers: reported at their index before removal, and the selection cleared when
        // it was this layer.
        if (layersList.contains(layer)) {
            OnLayerListener listener = onLayerListener;
            if (listener != null) {
                listener.onLayerRemoved(layer, getLayerIndex(layer));
            }
            layersList.remove(layer);
            if (currentLayer == layer) {
                currentLayer = null;
                setSelectMode(0);
            }
            invalidate();
            return true;
        }
        return false;
    }

    public float getPointerAngle(@Nullable MotionEvent event) {
        // Angle of the line between the first two fingers; 0 with fewer than two.
        if (event != null && event.getPointerCount() >= 2) {
            return getAngle(event.getX(0), event.getY(0), event.getX(1), event.getY(1));
        }
        return 0.0F;
    }

    @NonNull
    public StickerView addLayerToList(@NonNull BaseLayer layer, boolean aboveEffects) {
        int i = 0;
        // Above effects means just after the first type-3 layer, or index 0 when there is none;
        // otherwise it is appended. Selection is unchanged.
        if (aboveEffects) {
            int index = -1;
            for (; i < layersList.size(); i++) {
                if (layersList.get(i).type == 3) {
                    index = i;
                    break;
                }
            }
            List<BaseLayer> list = layersList;
            index++;
            list.add(index, layer);
            glDataHelper.onLayerInserted(layer, index);
            return this;
        }
        layersList.add(layer);
        glDataHelper.onLayerInserted(layer, layersList.size() - 1);
        return this;
    }

    public final void selectBackgroundLayer() {
        // A transparent background cannot be selected, so mode 0 is set instead.
        currentLayer = null;
        if (transparentBg) {
            setSelectMode(0);
        } else {
            setSelectMode(2);
        }
    }

    // 锁定状态下只允许缩放和旋转图标
    public final boolean isIconAllowedWhenLocked(TouchDrawable icon) {
        if (icon == null) {
            return false;
        }
        StickerIconEvent event = icon.getIconEvent();
        return event instanceof ZoomIconEvent || event instanceof RotateIconEvent;
    }

    @Override
    public MaskLayer createBackgroundMask(Bitmap bitmap) {
        MaskLayer mask = backgroundMask;
        // First call builds a background layer from the current bitmap, cache key and image matrix
        // as the mask's source; later calls reuse the mask.
        if (mask == null) {
            BackgroundLayer backgroundLayer = new BackgroundLayer(new FocusItemState(), defaultBitmap);
            backgroundLayer.getLayerData().srcKey = getBackgroundBitmapToCacheKey();
            backgroundLayer.setMatrix(getImageMatrix());
            backgroundMask = new MaskLayer(backgroundLayer, new FocusItemState(), bitmap);
        } else {
            mask.setBitmap(bitmap);
            backgroundMask.setDeleted(false);
        }
        // Gravity 1 sets none of the tested bits, so the mask is centred, then fitted inside the
        // clip area: clip 900 x 1200 and a 1800 x 1800 bitmap give scale 0.5.
        backgroundMask.getMatrix().reset();
        applyGravity(backgroundMask, 1);
        Rect stickerClipRect = getStickerClipRect();
        if (stickerClipRect.width() != 0) {
            float min = Math.min(stickerClipRect.width() * 1.0F / bitmap.getWidth(),
                    stickerClipRect.height() * 1.0F / bitmap.getHeight());
            backgroundMask.getMatrix().postScale(min, min, getWidth() / 2.0F, getHeight() / 2.0F);
        }
        currentLayer = backgroundMask;
        setSelectMode(1);
        invalidate();
        glDataHelper.setBackgroundMask(backgroundMask);
        return backgroundMask;
    }

    public final void drawAlignGuides(Canvas canvas) {
        if (alignGuide.type == 0) {
            return;
        }
        // Guides are clipped to the view and then to the clip area; each guide type draws the
        // lines stored for it.
        canvas.save();
        canvas.clipRect(viewRect);
        canvas.clipRect(stickerClip, Region.Op.INTERSECT);
        AlignGuide guide = alignGuide;
        int type = guide.type;
        if (type == 1) {
            drawHorizontalGuide(canvas, guide.centerY);
        } else if (type == 2) {
            drawVerticalGuide(canvas, guide.centerX);
        } else if (type == 3) {
            drawHorizontalGuide(canvas, guide.centerY);
            drawVerticalGuide(canvas, alignGuide.centerX);
        } else if (type == 4) {
            drawVerticalGuide(canvas, guide.left);
        } else if (type == 6) {
            drawVerticalGuide(canvas, guide.right);
        } else if (type == 5) {
            drawHorizontalGuide(canvas, guide.top);
        } else if (type == 7) {
            drawHorizontalGuide(canvas, guide.bottom);
        } else if (type == 9) {
            drawHorizontalGuide(canvas, guide.bottom);
            drawVerticalGuide(canvas, alignGuide.left);
        } else if (type == 8) {
            drawHorizontalGuide(canvas, guide.top);
            drawVerticalGuide(canvas, alignGuide.left);
        } else if (type == 10) {
            drawHorizontalGuide(canvas, guide.top);
            drawVerticalGuide(canvas, alignGuide.right);
        } else if (type == 11) {
            drawHorizontalGuide(canvas, guide.bottom);
            drawVerticalGuide(canvas, alignGuide.right);
        }
        canvas.restore();
    }

    @Override
    @NonNull
    public StickerView2 insertLayer(@NonNull BaseLayer layer, int index) {
        // Visible layers become selected; an index outside 0..size puts the layer at 0.
        if (!layer.isHidden()) {
            currentLayer = layer;
        }
        if (index >= 0 && index <= layersList.size()) {
            layersList.add(index, layer);
            glDataHelper.onLayerInserted(layer, index);
        } else {
            layersList.add(0, layer);
            glDataHelper.onLayerInserted(layer, 0);
        }
        setSelectMode(1);
        return this;
    }

    @Override
    public void refreshWatermark() {
        WatermarkLayer watermark = watermarkLayer;
        if (watermark != null) {
            watermark.refresh();
            invalidate();
        }
    }

    @Override
    public StickerView2 addSticker(@NonNull BaseLayer layer, int gravity, float scale) {
        // Placement needs the view size, so before layout the call waits for the next message.
        if (ViewCompat.isLaidOut(this)) {
            addStickerInternal(layer, gravity, scale);
        } else {
            post(() -> addStickerInternal(layer, gravity, scale));
        }
        return this;
    }

    // 吸附到显示区域的边缘
    public final boolean snapToDisplayEdges(MotionEvent event) {
        RectF displayRect = getDisplayRect();
        boolean snapped = true;
        // No display rect counts as snapped, which stops the other snaps for this move.
        if (displayRect == null) {
            return true;
        }
        currentLayer.getBoundRect(tempMatrix, layerBounds);
        float dl = displayRect.left - layerBounds.left;
        boolean nearLeft = Math.abs(dl) <= touchSlop;
        float dr = displayRect.right - layerBounds.right;
        boolean nearRight = Math.abs(dr) <= touchSlop;
        float dt = displayRect.top - layerBounds.top;
        boolean nearTop = Math.abs(dt) <= touchSlop;
        float db = displayRect.bottom - layerBounds.bottom;
        boolean nearBottom = Math.abs(db) <= touchSlop;
        // Corners are checked before single edges, so a layer near both left and bottom snaps on
        // both axes; each snap moves the layer by the gap and re-anchors the gesture when its
        // guide type starts.
        if (nearLeft && nearBottom) {
            AlignGuide guide = alignGuide;
            guide.left = displayRect.left;
            guide.bottom = displayRect.bottom;
            tempMatrix.postTranslate(dl, db);
            AlignGuide guide1 = alignGuide;
            if (guide1.type != 9) {
                guide1.type = 9;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        } else if (nearLeft && nearTop) {
            AlignGuide guide = alignGuide;
            guide.left = displayRect.left;
            guide.top = displayRect.top;
            tempMatrix.postTranslate(dl, dt);
            AlignGuide guide1 = alignGuide;
            if (guide1.type != 8) {
                guide1.type = 8;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        } else if (nearTop && nearRight) {
            AlignGuide guide = alignGuide;
            guide.right = displayRect.right;
            guide.top = displayRect.top;
            tempMatrix.postTranslate(dr, dt);
            AlignGuide guide1 = alignGuide;
            if (guide1.type != 10) {
                guide1.type = 10;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        } else if (nearBottom && nearRight) {
            AlignGuide guide = alignGuide;
            guide.right = displayRect.right;
            guide.bottom = displayRect.bottom;
            tempMatrix.postTranslate(dr, db);
            AlignGuide guide1 = alignGuide;
            if (guide1.type != 11) {
                guide1.type = 11;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        } else if (nearLeft) {
            alignGuide.left = displayRect.left;
            tempMatrix.postTranslate(dl, 0.0F);
            AlignGuide guide = alignGuide;
            if (guide.type != 4) {
                guide.type = 4;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        } else if (nearRight) {
            tempMatrix.postTranslate(dr, 0.0F);
            AlignGuide guide = alignGuide;
            guide.right = displayRect.right;
            if (guide.type != 6) {
                guide.type = 6;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        } else if (nearTop) {
            tempMatrix.postTranslate(0.0F, dt);
            AlignGuide guide = alignGuide;
            guide.top = displayRect.top;
            if (guide.type != 5) {
                guide.type = 5;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        } else if (nearBottom) {
            tempMatrix.postTranslate(0.0F, db);
            AlignGuide guide = alignGuide;
            guide.bottom = displayRect.bottom;
            if (guide.type != 7) {
                guide.type = 7;
                touchDownX = event.getX();
                touchDownY = event.getY();
                baseMatrix.set(tempMatrix);
            }
        }
        // True when any edge was within touchSlop.
        return !nearLeft && !nearTop && !nearRight && !nearBottom ? false : snapped;
    }

    @Override
    public MaskLayer addMaskLayer(CutoutSticker imageLayer, Bitmap bitmap) {
        // Null layer or bitmap gives null. The mask is selected, centred and fitted to the clip
        // area like the background mask; selectMode is not changed here.
        if (imageLayer != null && bitmap != null) {
            MaskLayer mask = imageLayer.createMask(bitmap);
            currentLayer = mask;
            applyGravity(mask, 1);
            Rect stickerClipRect = getStickerClipRect();
            if (stickerClipRect.width() != 0) {
                float min = Math.min(stickerClipRect.width() * 1.0F / bitmap.getWidth(),
                        stickerClipRect.height() * 1.0F / bitmap.getHeight());
                mask.getMatrix().postScale(min, min, getWidth() / 2.0F, getHeight() / 2.0F);
            }
            invalidate();
            glDataHelper.onMaskAdded(imageLayer, mask);
            return mask;
        }
        return null;
    }

    public final boolean isNear(PointF point, PointF other) {
        return Math.abs(point.x - other.x) <= touchSlop && Math.abs(point.y - other.y) <= touchSlop;
    }

    @Override
    public void relayout() {
        requestLayout();
    }

    @Override
    public boolean canUndo() {
        return selectedIndex >= 0;
    }

    public final void snapToTargets() {
        // The first target that snaps ends the search.
        for (int i = 0; i < snapTargets.size(); i++) {
            if (snapToTarget(snapTargets.get(i))) {
                return;
            }
        }
    }

    @Override
    public void selectEffectsSticker() {
        // A stored effects layer goes through setCurrentLayer, which checks it is listed; else the
        // first type-3 CutoutSticker is looked up and selected directly.
        BaseLayer layer = effectsSticker;
        if (layer != null) {
            setCurrentLayer(layer);
        } else {
            currentLayer = effectsSticker = getCurrentEffectsSticker();
            invalidate();
        }
    }

    @Override
    public void cancelEraser() {
        BaseLayer layer = currentLayer;
        // The selected CutoutSticker drops its erase, and history and the unfinished stroke are
        // cleared.
        if (layer != null && layer instanceof CutoutSticker) {
            ((CutoutSticker) layer).cancelErase();
            invalidate();
        }
        strokes.clear();
        visibleStrokes.clear();
        currentStroke = null;
    }

    @Override
    public void editCurrentLayer() {
        OperationListener listener = operationListener;
        if (listener != null) {
            BaseLayer layer = currentLayer;
            if (layer != null) {
                listener.onLayerEdit(layer);
            }
        }
    }

    @Override
    public void setStickerClipPadding(int left, int top, int right, int bottom) {
        Rect rect = stickerClip;
        // The clip is the view inset by the padding plus one pixel at left and right; it uses the
        // current view size, so it must be set after layout.
        rect.left = left + 1;
        rect.top = top;
        rect.right = getWidth() - right - 1;
        stickerClip.bottom = getHeight() - bottom;
        Rect bounds = viewRect;
        bounds.left = 0;
        bounds.top = 0;
        bounds.right = getWidth();
        viewRect.bottom = getHeight();
    }

    @Override
    public void fitLayerScaleToImage(BaseLayer layer) {
        // Scales the layer about its centre so its x scale equals the image's: image 0.8 and layer
        // 0.4 post-scale by 2.
        float imageScale = getMatrixValue(getImageMatrix(), Matrix.MSCALE_X);
        PointF center = layer.getCenter();
        float layerScale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        Matrix matrix = layer.getMatrix();
        float scale = imageScale / layerScale;
        matrix.postScale(scale, scale, center.x, center.y);
        onLayerListener.onLayerMatrixChanged(layer, layer.getMatrix());
    }

    @Override
    public StickerView2 setPreviewMode(boolean preview) {
        previewMode = preview;
        return this;
    }

    @Nullable
    public TouchDrawable findTouchedIcon() {
        BaseLayer layer = currentLayer;
        if (layer != null && showIcons) {
            // Hidden layers show no handles except the watermark.
            if (layer.isHidden() && !(currentLayer instanceof WatermarkLayer)) {
                return null;
            }
            for (TouchDrawable icon : iconList) {
                float dx = icon.getX() - touchDownX;
                float dy = icon.getY() - touchDownY;
                // Same hit rule as the background delete icon: within twice the icon radius of its
                // centre.
                if (dx * dx + dy * dy <= Math.pow(icon.getRadius() + icon.getRadius(), 2.0)) {
                    return icon;
                }
            }
        }
        return null;
    }

    // 根据当前图层类型与模板模式决定显示的操作图标
    public final void updateIcons() {
        // Emptied first, so no selection means no handles.
        iconList.clear();
        BaseLayer layer = currentLayer;
        if (layer == null) {
            return;
        }
        int kind = layer.getLayerType();
        // Layer types other than 0: type 6 gets flip at corner 0 (unless its type field is 4) and
        // zoom when visible; type 4 gets delete and zoom only in mask mode; others get delete,
        // zoom, flip and copy or turn-down.
        if (kind != 0) {
            if (kind != 4) {
                if (kind != 6) {
                    if (deleteIconEnable) {
                        iconList.add(deleteIcon);
                    }
                    iconList.add(zoomIcon);
                    iconList.add(flipIcon);
                    if (operationIconTurnDownEnable) {
                        iconList.add(turnDownIcon);
                    } else {
                        iconList.add(copyIcon);
                    }
                } else {
                    if (currentLayer.type != 4) {
                        flipIcon.setKind(0);
                        iconList.add(flipIcon);
                    }
                    if (!currentLayer.isHidden()) {
                        iconList.add(zoomIcon);
                    }
                }
            } else if (drawMode == 2) {
                iconList.add(deleteIcon);
                iconList.add(zoomIcon);
            }
        } else {
            BaseLayer current = currentLayer;
            int type = current.type;
            // Type-0 layers whose type field is 2 get delete, zoom, flip at corner 2 and copy or
            // turn-down; type 3 gets none.
            if (type != 2) {
                if (type != 3) {
                    int source = current.getLayerData().source;
                    // Layers from sources other than 1 and 60003: template mode 2 gets zoom,
                    // rotate and both template handles; otherwise delete, zoom, rotate and, except
                    // in template mode 1, copy when turn-down is off.
                    if (source != 1 && source != 60003) {
                        if (templateMode == 2) {
                            iconList.add(zoomIcon);
                            iconList.add(rotateIcon);
                            iconList.add(templateTopRightIcon);
                            iconList.add(templateTopLeftIcon);
                        } else {
                            if (deleteIconEnable) {
                                iconList.add(deleteIcon);
                            }
                            iconList.add(zoomIcon);
                            iconList.add(rotateIcon);
                            if (templateMode == 1) {
                                if (operationIconTurnDownEnable) {
                                    iconList.add(turnDownIcon);
                                }
                            } else if (operationIconTurnDownEnable) {
                                iconList.add(turnDownIcon);
                            } else {
                                iconList.add(copyIcon);
                            }
                        }
                    } else {
                        // Sources 1 and 60003 get the cutout handle; a type-1 layer on a type-1
                        // background outside template modes gets only that handle.
                        int mode = templateMode;
                        if (mode == 1) {
                            if (deleteIconEnable) {
                                iconList.add(deleteIcon);
                            }
                            iconList.add(zoomIcon);
                            iconList.add(rotateIcon);
                            iconList.add(cutoutIcon);
                        } else if (mode == 2) {
                            iconList.add(zoomIcon);
                            iconList.add(rotateIcon);
                            iconList.add(templateTopRightIcon);
                            iconList.add(templateTopLeftIcon);
                        } else if (currentLayer.getLayerData().type == 1
                                && backgroundElement.type == 1) {
                            iconList.add(cutoutIcon);
                        } else {
                            if (deleteIconEnable) {
                                iconList.add(deleteIcon);
                            }
                            iconList.add(zoomIcon);
                            iconList.add(rotateIcon);
                            iconList.add(cutoutIcon);
                        }
                    }
                }
            } else {
                if (deleteIconEnable) {
                    iconList.add(deleteIcon);
                }
                iconList.add(zoomIcon);
                flipIcon.setKind(2);
                iconList.add(flipIcon);
                if (operationIconTurnDownEnable) {
                    iconList.add(turnDownIcon);
                } else {
                    iconList.add(copyIcon);
                }
            }
        }
    }

    public boolean isPreviewMode() {
        return previewMode;
    }

    // 绘制选中图层的边框、提示与操作图标
    public void drawLayerDecoration(Canvas canvas, BaseLayer layer) {
        if (layer != null && !previewMode && !layer.deleted) {
            // Corners are read in pairs; the frame joins 0-1, 0-2, 1-3 and 3-2, and the rotation
            // of edge 3-2 turns tips and handles.
            getStickerPoints(layer, points);
            float[] corners = points;
            float x0 = corners[0];
            float y0 = corners[1];
            float x1 = corners[2];
            float y1 = corners[3];
            float x2 = corners[4];
            float y2 = corners[5];
            float x3 = corners[6];
            float y3 = corners[7];
            if (showBorder) {
                if (layer instanceof MaskLayer) {
                    MaskLayer mask = (MaskLayer) layer;
                    // Masks get a redraw listener on every frame so their changes repaint the
                    // view.
                    mask.setListener(this::invalidate);
                    if (mask.getMode() == 0) {
                        borderPaint.setColor(Color.WHITE);
                    } else {
                        borderPaint.setColor(Color.WHITE);
                    }
                } else {
                    borderPaint.setColor(Color.WHITE);
                }
                // With the eraser raised, frame lines are drawn into a layer and the preview
                // square is cleared from it so lines do not cross the preview.
                if (eraserOffset == maxEraserOffset) {
                    int saveLayer = canvas.saveLayer(0.0F, 0.0F, getWidth(), getHeight(), borderPaint);
                    canvas.drawLine(x0, y0, x1, y1, borderPaint);
                    canvas.drawLine(x0, y0, x2, y2, borderPaint);
                    canvas.drawLine(x1, y1, x3, y3, borderPaint);
                    canvas.drawLine(x3, y3, x2, y2, borderPaint);
                    Rect rect = eraserPreviewRect;
                    int size = eraserPreviewSize;
                    rect.set(0, 0, size, size);
                    Rect previewRect = eraserPreviewRect;
                    Point point = eraserPreviewPoint;
                    int previewSize = eraserPreviewSize;
                    previewRect.offset(point.x - previewSize / 2, point.y - previewSize / 2);
                    canvas.drawRect(eraserPreviewRect, clearPaint);
                    canvas.restoreToCount(saveLayer);
                } else {
                    canvas.drawLine(x0, y0, x1, y1, borderPaint);
                    canvas.drawLine(x0, y0, x2, y2, borderPaint);
                    canvas.drawLine(x1, y1, x3, y3, borderPaint);
                    canvas.drawLine(x3, y3, x2, y2, borderPaint);
                }
            }
            // Single-tap tip sits at the middle of diagonal 0-3, the layer centre.
            if (singleClickTip) {
                drawTip(canvas, (x0 + x3) / 2.0F, (y0 + y3) / 2.0F, getAngle(x3, y3, x2, y2),
                        singleClickTipText);
            }
            if (showIcons) {
                float rotation = getAngle(x3, y3, x2, y2);
                updateIcons();
                // A handle's kind picks its corner: 0 to 3 map to corner points 0 to 3.
                for (int i = 0; i < iconList.size(); i++) {
                    TouchDrawable icon = iconList.get(i);
                    int position = icon.getKind();
                    if (position != 0) {
                        if (position != 1) {
                            if (position != 2) {
                                if (position == 3) {
                                    configIconMatrix(icon, x3, y3, rotation);
                                }
                            } else {
                                configIconMatrix(icon, x2, y2, rotation);
                            }
                        } else {
                            configIconMatrix(icon, x1, y1, rotation);
                        }
                    } else {
                        configIconMatrix(icon, x0, y0, rotation);
                    }
                    icon.drawBase(canvas, iconPaint);
                }
                // Double-tap tip sits at the middle of edge 0-1 for non-type-1 CutoutStickers with
                // handles shown, except sources 3, 6, 7 and 8.
                if (doubleClickTip && layer instanceof CutoutSticker
                        && iconList.size() > 0 && layer.getLayerData().type != 1) {
                    int source = layer.getLayerData().source;
                    if (source != 3 && source != 6 && source != 7 && source != 8) {
                        drawTip(canvas, (x0 + x1) / 2.0F, (y0 + y1) / 2.0F, rotation, doubleClickTipText);
                    }
                }
            }
        }
    }

    // 橡皮擦放大镜
    public final void drawMagnifier(Canvas canvas) {
        // Nothing while the eraser is not raised, or when it is within half a pen width of any
        // view edge.
        if (eraserOffset == 0) {
            return;
        }
        float x = eraserX;
        if (!(x <= penSize / 2.0)) {
            double width = getWidth();
            int size = penSize;
            if (!(x >= width - size / 2.0)) {
                float y = eraserDrawY;
                if (!(y <= size / 2.0) && !(y >= getHeight() - penSize / 2.0)) {
                    Bitmap graffitiBitmap = getGraffitiBitmap();
                    if (graffitiBitmap == null) {
                        return;
                    }
                    // A border rectangle is filled, then a smaller one inset by magnifierBorder is
                    // painted with the bitmap shader at twice the size, centred on the eraser
                    // point, at top-left or top-right.
                    if (!magnifierOnRight) {
                        int left = magnifierMarginX;
                        int top = magnifierMarginY;
                        canvas.drawRect(left, top, magnifierWidth + left, magnifierHeight + top, magnifierBorderPaint);
                        Shader.TileMode mode = Shader.TileMode.CLAMP;
                        magnifierShader = new BitmapShader(graffitiBitmap, mode, mode);
                        Paint paint = new Paint();
                        paint.setShader(magnifierShader);
                        magnifierMatrix.reset();
                        magnifierMatrix.postScale(2.0F, 2.0F,
                                eraserX * 2.0F - magnifierWidth / 2.0F - magnifierMarginX,
                                eraserDrawY * 2.0F - magnifierHeight / 2.0F - magnifierMarginY);
                        paint.getShader().setLocalMatrix(magnifierMatrix);
                        int innerLeft = magnifierMarginX;
                        int border = magnifierBorder;
                        int innerTop = magnifierMarginY;
                        canvas.drawRect(innerLeft + border, innerTop + border, magnifierWidth - border + innerLeft,
                                magnifierHeight - border + innerTop, paint);
                    } else {
                        int right = screenWidth;
                        float left = right - magnifierWidth;
                        int marginX = magnifierMarginX;
                        int marginY = magnifierMarginY;
                        canvas.drawRect(left - marginX, marginY, right - marginX, magnifierHeight + marginY,
                                magnifierBorderPaint);
                        Shader.TileMode mode = Shader.TileMode.CLAMP;
                        magnifierShader = new BitmapShader(graffitiBitmap, mode, mode);
                        Paint paint = new Paint();
                        paint.setShader(magnifierShader);
                        magnifierMatrix.reset();
                        magnifierMatrix.postScale(2.0F, 2.0F,
                                eraserX * 2.0F + magnifierWidth / 2.0F
                                - (screenWidth - magnifierMarginX),
                                eraserDrawY * 2.0F - magnifierHeight / 2.0F - magnifierMarginY);
                        paint.getShader().setLocalMatrix(magnifierMatrix);
                        int innerRight = screenWidth;
                        float innerLeft = innerRight - magnifierWidth;
                        int innerMarginX = magnifierMarginX;
                        int border = magnifierBorder;
                        int innerMarginY = magnifierMarginY;
                        canvas.drawRect(innerLeft - innerMarginX + border, innerMarginY + border,
                                innerRight - innerMarginX - border, magnifierHeight - border + innerMarginY, paint);
                    }
                }
            }
        }
    }

    // 橡皮擦笔触指示
    public final void drawEraserIndicator(Canvas canvas) {
        // Nothing while the eraser is not raised; the paint is made on first use.
        if (eraserOffset == 0) {
            return;
        }
        if (eraserPaint == null) {
            (eraserPaint = new Paint()).setColor(Color.WHITE);
            eraserPaint.setAntiAlias(true);
            eraserPaint.setStrokeJoin(Paint.Join.ROUND);
            eraserPaint.setStrokeCap(Paint.Cap.ROUND);
        }
        eraserPaint.setColor(Color.parseColor("#1E000000"));
        // Translucent halo, then a white dot, at the raised point: pen 40 and halo 6 give radii 26
        // and 20; the preview circles use the full pen size, 46 and 40.
        int shadowRadius = penSize / 2 + eraserShadowWidth;
        canvas.drawCircle(eraserX, eraserY - eraserOffset, shadowRadius, eraserPaint);
        if (eraserOffset == maxEraserOffset) {
            Point point = eraserPreviewPoint;
            canvas.drawCircle(point.x, point.y, penSize + eraserShadowWidth, eraserPaint);
        }
        eraserPaint.setColor(Color.WHITE);
        int radius = penSize / 2;
        canvas.drawCircle(eraserX, eraserY - eraserOffset, radius, eraserPaint);
        if (eraserOffset == maxEraserOffset) {
            Point point = eraserPreviewPoint;
            canvas.drawCircle(point.x, point.y, penSize, eraserPaint);
        }
    }

    @Override
    public void scaleLayer(BaseLayer layer, float sx, float sy, float px, float py) {
        // Background mask carries its source layer, and a CutoutSticker its mask, which is
        // prepared and reported.
        layer.getMatrix().postScale(sx, sy, px, py);
        MaskLayer mask = backgroundMask;
        if (layer == mask) {
            mask.getSource().getMatrix().postScale(sx, sy, px, py);
        }
        if (layer instanceof CutoutSticker) {
            MaskLayer layerMask = ((CutoutSticker) layer).getMaskLayer();
            if (layerMask != null) {
                layerMask.getMatrix().postScale(sx, sy, px, py);
                layerMask.prepare();
                notifyLayerMatrixChanged(layerMask);
            }
        }
        notifyLayerMatrixChanged(layer);
    }

    public final void drawVerticalGuide(Canvas canvas, float x) {
        canvas.drawLine(x, 0.0F, x, getHeight(), guideLinePaint);
    }

    @Override
    public boolean deleteCurrentLayer() {
        BaseLayer layer = currentLayer;
        // Masks are only marked deleted; the background mask is reported with index -1, an owned
        // mask with its owner's index, or -1 when no owner is found.
        if (layer instanceof MaskLayer) {
            layer.setDeleted(true);
            OperationListener operation = operationListener;
            if (operation != null) {
                operation.onLayerDeleted(currentLayer);
            }
            BaseLayer current = currentLayer;
            if (current == backgroundMask) {
                notifyBackgroundMaskRemoved();
                OnLayerListener listener = onLayerListener;
                if (listener != null) {
                    listener.onLayerRemoved(currentLayer, -1);
                }
            } else {
                int groupId = current.getGroupId();
                BaseLayer owner = null;
                if (groupId != 0) {
                    for (BaseLayer item : layersList) {
                        if (item.getId() == groupId) {
                            owner = item;
                        }
                    }
                }
                OnLayerListener listener = onLayerListener;
                if (listener != null) {
                    listener.onLayerRemoved(currentLayer, getLayerIndex(owner));
                }
            }
            invalidate();
            return true;
        }
        // Other layers are removed from the list by removeLayer.
        return removeLayer(layer);
    }

    @NonNull
    public PointF calculateMovedCenter() {
        BaseLayer layer = currentLayer;
        if (layer == null) {
            movedCenter.set(0.0F, 0.0F);
            return movedCenter;
        }
        // The layer's centre point is mapped through tempMatrix, giving where the centre would be
        // under the candidate matrix.
        layer.getCenterPoint(movedCenter);
        float[] src = pointBuf;
        PointF center = movedCenter;
        src[0] = center.x;
        src[1] = center.y;
        tempMatrix.mapPoints(tempPointBuf, src);
        PointF result = movedCenter;
        float[] dst = tempPointBuf;
        result.set(dst[0], dst[1]);
        return movedCenter;
    }

    @NonNull
    public PointF getPointerCenter(@Nullable MotionEvent event) {
        // Midpoint of the first two fingers, written into centerPoint; (0, 0) with fewer.
        if (event != null && event.getPointerCount() >= 2) {
            float x = (event.getX(0) + event.getX(1)) / 2.0F;
            float y = (event.getY(0) + event.getY(1)) / 2.0F;
            centerPoint.set(x, y);
            return centerPoint;
        }
        centerPoint.set(0.0F, 0.0F);
        return centerPoint;
    }

    public final void updateHistory() {
        // Rebuilds the visible prefix strokes[0..selectedIndex]; with index -1 it is empty.
        visibleStrokes.clear();
        for (int i = 0; i <= selectedIndex; i++) {
            visibleStrokes.add(strokes.get(i));
        }
        BaseLayer layer = currentLayer;
        if (layer != null) {
            glDataHelper.onStrokesChanged(layer, null, visibleStrokes);
        }
    }

    public float getDistance(float x1, float y1, float x2, float y2) {
        // Computed in double, then narrowed to float.
        double dx = x1 - x2;
        double dy = y1 - y2;
        return (float) Math.sqrt(dx * dx + dy * dy);
    }

    // 图层接近水平时才绘制提示
    public final void drawTip(Canvas canvas, float x, float y, float rotation, String text) {
        // Only drawn while the layer turns less than 10 degrees either way.
        if (!(rotation > 10.0F) && !(rotation < -10.0F)) {
            float tipHeight = tipBackground.getIntrinsicHeight();
            // Box is 45 px wider on each side than the text and its bottom sits 45 px above y,
            // with y raised to at least the tip height.
            float bottom = y < tipHeight ? tipHeight : y;
            float halfText = tipTextPaint.measureText(text) / 2.0F;
            float padding = 45;
            float tipBottom = bottom - padding;
            tipBackground.setBounds((int) (x - halfText - padding), (int) (tipBottom - tipHeight),
                    (int) (halfText + x + padding), (int) tipBottom);
            tipBackground.draw(canvas);
            tipTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(text, x, tipBottom - tipHeight / 2.0F + tipTextPaint.getTextSize() / 2.0F - 3.0F,
                    tipTextPaint);
        }
    }

    public final float getCurrentScaledHeight() {
        BaseLayer layer = currentLayer;
        if (layer == null) {
            return 0.0F;
        }
        return layer.getScaledHeight(tempMatrix);
    }

    @Override
    public boolean redo() {
        // Redo is possible while a stored stroke lies past selectedIndex.
        if (selectedIndex >= strokes.size() - 1) {
            return false;
        }
        selectedIndex++;
        updateHistory();
        return true;
    }

    @Override
    @NonNull
    public StickerView2 addLayer(@NonNull BaseLayer layer) {
        // Visible layers become selected; insertion goes just after the first type-3 layer, else
        // below the main cutout.
        if (!layer.isHidden()) {
            currentLayer = layer;
        }
        boolean hasEffects = false;
        int index = 0;
        while (true) {
            if (index >= layersList.size()) {
                index = 0;
                break;
            }
            if (layersList.get(index).type == 3) {
                hasEffects = true;
                break;
            }
            index++;
        }
        if (hasEffects) {
            List<BaseLayer> list = layersList;
            int position = index + 1;
            list.add(position, layer);
            glDataHelper.onLayerInserted(layer, position);
        } else {
            addLayerBeforeMainCutout(layer);
        }
        setSelectMode(1);
        OperationListener operation = operationListener;
        if (operation != null) {
            operation.onLayerAdded(layer);
        }
        invalidate();
        return this;
    }

    public final float getMatrixValue(@NonNull Matrix matrix, @IntRange(from = 0L, to = 9L) int index) {
        matrix.getValues(matrixValues);
        return matrixValues[index];
    }

    @Override
    public boolean canRedo() {
        return selectedIndex < strokes.size() - 1;
    }

    public final void init() {
        // Creates everything touch and draw depend on: matrix helper with any listener set
        // earlier, gesture detector, guide paint, guide state and the clearing paint.
        MatrixHelper helper = matrixHelper = new MatrixHelper(this);
        OnMatrixChangeListener listener = onMatrixChangeListener;
        if (listener != null) {
            helper.setOnMatrixChangeListener(listener);
        }
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        (guideLinePaint = new Paint()).setAntiAlias(true);
        guideLinePaint.setColor(-65536);
        guideLinePaint.setStyle(Paint.Style.FILL);
        guideLinePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.bl));
        alignGuide = new AlignGuide();
        clearPaint.setAntiAlias(true);
        clearPaint.setColor(0);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT));
    }

    @Override
    public void fitLayerWidthBottom(BaseLayer layer) {
        // Scales the layer to the display's width and puts its bottom on the display's bottom:
        // display 1000 x 800 at (0, 100) and a 500 x 200 layer give scale 2, top 500, bottom 900.
        RectF rect = getDisplayRect();
        layer.getMatrix().reset();
        float width = rect.width();
        float height = rect.height();
        int layerHeight = layer.getHeight();
        float scale = width / layer.getWidth();
        layer.getMatrix().postScale(scale, scale);
        layer.getMatrix().postTranslate(rect.left, rect.top);
        layer.getMatrix().postTranslate(0.0F, height - layerHeight * scale);
        onLayerListener.onLayerMatrixChanged(layer, layer.getMatrix());
    }

    // 手指在左上区域时放大镜显示在右侧
    public final void updateMagnifierSide(float x, float y) {
        // True only in the top-left quarter of the view.
        magnifierOnRight = x < getWidth() / 2.0 && y < getHeight() / 2.0;
    }

    @Override
    public boolean setCurrentLayer(BaseLayer sticker) {
        // Null deselects and returns false.
        if (sticker == null) {
            currentLayer = null;
            setSelectMode(0);
            invalidate();
            return false;
        }
        // Background mask and watermark are accepted as they are; other layers must be listed or
        // be owned by a listed layer through their group id, else the selection is cleared and
        // false returned.
        if (sticker != backgroundMask && sticker != watermarkLayer) {
            int groupId = sticker.getGroupId();
            for (BaseLayer layer : layersList) {
                if (layer == sticker) {
                    currentLayer = sticker;
                    setSelectMode(1);
                    invalidate();
                    return true;
                }
                if (layer.getId() == groupId) {
                    currentLayer = sticker;
                    setSelectMode(1);
                    invalidate();
                    return true;
                }
            }
            currentLayer = null;
            setSelectMode(0);
            invalidate();
            return false;
        }
        currentLayer = sticker;
        setSelectMode(1);
        invalidate();
        return true;
    }

    @Override
    @NonNull
    public StickerView2 addLayerAboveEffects(@NonNull BaseLayer layer, boolean aboveEffects) {
        addLayerToList(layer, aboveEffects);
        return this;
    }

    @Override
    public void alignLayerLeft(BaseLayer layer) {
        RectF displayRect = getDisplayRect();
        float scale = getMatrixValue(layer.getMatrix(), Matrix.MSCALE_X);
        float transY = getMatrixValue(layer.getMatrix(), Matrix.MTRANS_Y);
        layer.getMatrix().setTranslate(displayRect.left, transY);
        layer.getMatrix().postScale(scale, scale, displayRect.left, transY);
        onLayerListener.onLayerMatrixChanged(layer, layer.getMatrix());
    }

    public final boolean isMainCutout(BaseLayer layer) {
        // Main cutout: type 1 with data whose source is 1.
        return layer != null && layer.type == 1
                && layer.getLayerData() != null && layer.getLayerData().source == 1;
    }

    public void initIcons() {
        singleClickTipText = getContext().getResources().getString(R.string.ajs);
        doubleClickTipText = getContext().getResources().getString(R.string.ri);
        tipBackground = ContextCompat.getDrawable(getContext(), R.drawable.atn);
        (backgroundDeleteIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a7u), 0))
                .setIconEvent(new BackgroundDeleteIconEvent());
        (deleteIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a7u), 0))
                .setIconEvent(new DeleteIconEvent());
        (zoomIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a7z), 3))
                .setIconEvent(new ZoomIconEvent());
        (flipIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a7w), 2))
                .setIconEvent(new FlipIconEvent());
        (rotateIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a7x), 2))
                .setIconEvent(new RotateIconEvent());
        (copyIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a7v), 1))
                .setIconEvent(new CopyIconEvent());
        (turnDownIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a80), 1))
                .setIconEvent(new TurnDownIconEvent());
        (cutoutIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a7y), 1))
                .setIconEvent(new CutoutIconEvent());
        (templateTopLeftIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a7w), 0))
                .setIconEvent(new TemplateIconEvent());
        (templateTopRightIcon = new TouchDrawable(ContextCompat.getDrawable(getContext(), R.drawable.a7u), 1))
                .setIconEvent(new TemplateIconEvent());
    }

    @Override
    public BaseLayer getFirstCutoutLayer() {
        // First listed layer whose data type is 1, or null.
        for (BaseLayer layer : layersList) {
            if (layer.getLayerData().type == 1) {
                return layer;
            }
        }
        return null;
    }

    @Override
    public void refreshLayer(BaseLayer layer) {
        // GL helper re-reads the layer, then the view redraws.
        if (layer != null) {
            glDataHelper.onLayerChanged(layer);
        }
        postInvalidate();
    }

    public StickerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Eraser preview size and margin and the touch slop are read before the styled attributes.
        eraserPreviewSize = (int) context.getResources().getDimension(R.dimen.g4);
        eraserPreviewMargin = (int) context.getResources().getDimension(R.dimen.eh);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        TypedArray array = null;
        try {
            // Attributes give whether handles and frame show, frame colour, width and alpha, and
            // icon colour and alpha; the array is recycled even when reading fails.
            array = context.obtainStyledAttributes(attrs, com.filter.camera.lite.R.styleable.LayersEditView);
            showIcons = array.getBoolean(7, false);
            showBorder = array.getBoolean(6, false);
            borderPaint.setAntiAlias(true);
            borderColor = array.getColor(1, ContextCompat.getColor(getContext(), R.color.c1));
            borderPaint.setColor(borderColor);
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setShadowLayer(4.0F, 0.0F, 0.0F, Color.parseColor("#20000000"));
            borderPaint.setStrokeWidth(array.getDimensionPixelSize(2,
                    DisplayUtil.dp2px(getContext(), 1.0F)));
            borderPaint.setAlpha(array.getInteger(0, 255));
            iconPaint.setAntiAlias(true);
            iconPaint.setColor(array.getColor(5, -1));
            iconPaint.setAlpha(array.getInteger(4, 255));
            tipTextPaint.setAntiAlias(true);
            tipTextPaint.setColor(ContextCompat.getColor(getContext(), R.color.c1));
            tipTextPaint.setTextSize(TypedValue.applyDimension(2, 12.0F, getContext().getResources().getDisplayMetrics()));
            dashPaint.setStyle(Paint.Style.STROKE);
            dashPaint.setAntiAlias(true);
            dashPaint.setColor(-65536);
            dashPaint.setStrokeWidth(3.0F);
            dashPaint.setPathEffect(new DashPathEffect(new float[]{5.0F, 5.0F, 5.0F, 5.0F}, 1.0F));
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
        // Order matters: init creates the helper and guide that initDimensions and initIcons do
        // not need but every later call does.
        init();
        initDimensions();
        initIcons();
    }

    @Override
    public ColorFilter getColorFilter() {
        return StickerViewDefaults.getColorFilter(this);
    }

    public Bitmap getGraffitiBitmap() {
        return null;
    }

    @Override
    public void setBringToFrontCurrentSticker(BaseLayer layer) {}

    @Override
    public void setScaleType(ImageView.ScaleType scaleType) {
        StickerViewDefaults.setScaleType(this, scaleType);
    }

    @Override
    public void setTransparentBackgroundResId(int resId) {}

    @Override
    public void setViewVisibility(int visibility) {
        StickerViewDefaults.setViewVisibility(this, visibility);
    }

    @Override
    public void setOutlineEnable(boolean enable) {}

    @Override
    public StickerView2 setEditable(boolean editable) {
        return StickerViewDefaults.setEditable(this, editable);
    }

    @Override
    public boolean containsArea(int left, int top, int right, int bottom) {
        return StickerViewDefaults.containsArea(this, left, top, right, bottom);
    }

    @Override
    public void refresh() {
        StickerViewDefaults.refresh(this);
    }

    // The sticker container's calls (sugar.StickerContainerView) under the names it gives them.

    public boolean touchEnable = true;
    /**
     * Callback stored by setMaskEffect.
     */
    public MaskEffectCallback maskEffectCallback;

    public boolean isLocked() {
        return isLocked;
    }

    /** Touches reach the layers only while enabled. */
    public void setTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    /** Every layer's editing locked, or unlocked: a touch picks no locked layer. */
    public void setLayerLocked(boolean locked) {
        // Locks only listed layers, not the background mask or watermark; findHandlingLayer then
        // skips them.
        for (BaseLayer layer : layersList) {
            layer.getLayerData().locked = locked;
        }
        invalidate();
    }

    /** The layer's opacity, in percent, as its blend keeps it. */
    public void setLayerAlpha(BaseLayer layer, int alpha) {
        if (layer == null) return;
        // Blend settings are created on first use; the value is stored in percent, the unit
        // getImageAlphaVal converts for the background.
        FocusItemState data = layer.getLayerData();
        if (data.blendConfig == null) {
            data.blendConfig = new BlendConfig();
        }
        data.blendConfig.opacity = alpha;
        refreshLayer(layer);
    }

    /** The layer mirrored about its middle (as the flip handle does). */
    public void setLayerFlip(BaseLayer layer) {
        if (layer == null) return;
        PointF center = new PointF();
        layer.getCenterPoint(center);
        // preScale mirrors in the layer's own coordinates about the point from getCenterPoint, so
        // the layer stays where it is on screen.
        layer.getMatrix().preScale(-1.0F, 1.0F, center.x, center.y);
        notifyLayerMatrixChanged(layer);
    }

    /** The layer moved to the middle of the picture. */
    public void setLayerCenter(BaseLayer layer) {
        RectF displayRect = getDisplayRect();
        if (layer == null || displayRect == null) return;
        // Moves the layer so its centre meets the display centre: centre (300, 400) and display
        // centre (500, 500) shift it by (200, 100).
        PointF center = layer.getCenter();
        layer.getMatrix().postTranslate(displayRect.centerX() - center.x, displayRect.centerY() - center.y);
        notifyLayerMatrixChanged(layer);
    }

    /** The layer being edited turned a quarter to the left. */
    public void rotateLeft() {
        BaseLayer layer = currentLayer;
        if (layer == null) return;
        PointF center = layer.getCenter();
        // Rotates the selected layer by -90 degrees about its centre.
        layer.getMatrix().postRotate(-90.0F, center.x, center.y);
        notifyLayerMatrixChanged(layer);
    }

    /** The mask effect (MaskLayer's mode: 0 the mask keeps, 1 it cuts) of the mask being edited, else the background's. */
    public void setMaskEffect(int type, MaskEffectCallback callback) {
        maskEffectCallback = callback;
        // Selected mask first, else the background mask; with neither nothing changes.
        MaskLayer mask = currentLayer instanceof MaskLayer ? (MaskLayer) currentLayer : backgroundMask;
        if (mask == null) return;
        mask.setMode(type);
        refreshLayer(mask);
    }

    /** A listener of the other version's layer events, told through this view's operation events. */
    public void bindLayerListener(LayerOperationListener listener) {
        // Null clears the listener; events map one to one, and a selection change with no layer is
        // not forwarded.
        setOperationListener(listener == null ? null : new OperationListener() {
            @Override
            public void onLayerAdded(BaseLayer layer) {
                listener.onLayerAdded(layer);
            }

            @Override
            public void onLayerDeleted(BaseLayer layer) {
                listener.onLayerRemoved(layer);
            }

            @Override
            public void onLayerClick(BaseLayer layer) {
                listener.onLayerClicked(layer);
            }

            @Override
            public void onLayerDoubleTap(BaseLayer layer) {
                listener.onLayerDoubleTapped(layer);
            }

            @Override
            public void onLayerDrag(BaseLayer layer) {
                listener.onLayerDragged(layer);
            }

            @Override
            public void onLayerTransformEnd(BaseLayer layer) {
                listener.onLayerTransformed(layer);
            }

            @Override
            public void onLayerEdit(BaseLayer layer) {
                listener.onLayerEdited(layer);
            }

            @Override
            public void onLayerLockChanged(BaseLayer layer) {
                listener.onLayerLocked(layer);
            }

            @Override
            public void onSelectModeChanged(int selectMode, BaseLayer layer) {
                if (layer != null) listener.onLayerSelected(layer);
            }
        });
    }
}
