/*
 * Draws detected face boxes over a photo in an ImageView and lets the user tap faces to select
 * them, up to maxSelect. setFaces stores the faces, pre-selects the widest ones and calls render,
 * which copies the photo, dims it outside the face squares, draws one frame per face and rebuilds
 * faceLocations. A tap is scaled from view to bitmap coordinates, hit-tested against
 * faceLocations, passed to updateSelection and followed by another render. faceData, faceLocations
 * and selected are shared state that every render and tap reads and rewrites.
 */
package age.fusion;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import cn.selvorix.R;

import com.bramerel.edit.free.CameraApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Triple;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import app.stats.events.StatEventsKt;
import app.camera.util.DisplayUtil2;
import app.ads.loader.FaceAnalysisResult;
import app.ads.loader.FaceRect;

/**
 * 共享的人脸选择组件：负责在给定照片上绘制识别到的人脸，并处理人脸点选。
 */
public final class FaceSelector {

    public final ImageView imageView;
    public final Bitmap photo;
    // 上次检测到的所有人脸（用于绘制框与点选/多选）
    public final ArrayList<FaceAnalysisResult> faceData;
    // 绘制时缓存的人脸框位置（用于命中测试）
    public final ArrayList<Rect> faceLocations;
    // 已经被选中的人脸及其顺序
    public final ArrayList<FaceAnalysisResult> selected;
    /**
     * Kept at least 1 by the constructor; values above 1 switch updateSelection to multi-select.
     */
    public int maxSelect;
    public final Paint paint;

    // selection listener to notify parent when selection changes (count)
    public Function1<? super Integer, Unit> selectionListener;

    public FaceSelector(ImageView ivPic, Bitmap photo, int maxSelect) {
        this.imageView = ivPic;
        this.photo = photo;
        this.maxSelect = maxSelect;
        this.faceData = new ArrayList<>();
        this.faceLocations = new ArrayList<>();
        this.selected = new ArrayList<>();
        Paint p = new Paint();
        p.setAntiAlias(true);
        this.paint = p;

        // A zero or negative limit is raised to 1, so there is always room for one selection.
        if (maxSelect < 1) {
            this.maxSelect = 1;
        }

        // 根据传入照片调整 ImageView 大小
        float screenWidth = DisplayUtil2.getScreenWidth(this.imageView.getContext());
        // The view is made screen-wide and keeps the photo's aspect ratio; a 2000x1500 photo on a
        // 1080 px screen gives an 810 px tall view.
        float dh = this.photo.getHeight() * screenWidth / this.photo.getWidth();
        ViewGroup.LayoutParams params = this.imageView.getLayoutParams();
        params.width = (int) screenWidth;
        params.height = (int) dh;
        this.imageView.setLayoutParams(params);

        // 处理点击事件
        this.imageView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // send detailed event with faceCount extra
                StatEventsKt.sendDetailEvent("fun_face_select", "face",
                        null, null, null, null, null, null, null,
                        String.valueOf(faceData.size()),
                        null, null, null, null, null, null, null,
                        130556, null);
                handleTap(event.getX(), event.getY());
            }
            // 必须消费事件 否则 MOVE up 将直接被 drop 无法响应
            return true;
        });
    }

    /**
     * Ordering is by horizontal width only, through sizeDiff, not by true area.
     */
    private int compareByArea(FaceAnalysisResult first, FaceAnalysisResult second) {
        return this.sizeDiff(first) - this.sizeDiff(second);
    }

    /**
     * The absolute value keeps the width positive even if x1 and x2 come in reverse order.
     */
    public final int sizeDiff( FaceAnalysisResult bean) {
        return Math.abs(bean.getLocation().getX1() - bean.getLocation().getX2());
    }


    public final void updateSelection(final List<FaceAnalysisResult> data, FaceAnalysisResult bean) {
        int index;
        int i;

        // Single-select: tapping the face already chosen returns early without notifying the
        // listener; any other face replaces slot 0.
        if (maxSelect <= 1) {
            for (FaceAnalysisResult chosen : selected) {
                if (chosen == null ? bean == null : chosen.equals(bean)) {
                    return;
                }
            }

            if (selected.size() >= 1) {
                selected.set(0, bean);
            } else {
                selected.add(bean);
            }

        } else {
            // 先查找被点击项在已选列表中的位置（用于切换选中状态）
            index = -1;
            i = 0;
            for (FaceAnalysisResult chosen : selected) {
                if (chosen == null ? bean == null : chosen.equals(bean)) {
                    index = i;
                } else {
                    i++;
                }
            }

            // Multi-select: a tapped selected face is removed; a new face is appended while there
            // is room; at the limit the oldest entry is dropped first, so with maxSelect 2 and [A,
            // B] selected, tapping C gives [B, C].
            if (index > -1) {
                selected.remove(index);
            } else if (selected.size() < maxSelect && index == -1) {
                selected.add(bean);
            } else if (selected.size() == maxSelect && index == -1) {
                selected.remove(0);
                selected.add(bean);
            }
        }

        // 通知外部 selection 改变
        if (selectionListener != null) {
            // The listener gets only the new count, and only from here; setFaces does not call it.
            selectionListener.invoke(selected.size());
        }
    }

    public final void setSelectionListener(Function1<? super Integer, Unit> listener) {
        this.selectionListener = listener;
    }

    public final void handleTap(float x, float y) {
        float screenWidth = DisplayUtil2.getScreenWidth(imageView.getContext());

        float photoW = photo.getWidth();
        float photoH = photo.getHeight();

        // The view is screen-wide, so both axes scale by photo width over screen width; with a
        // 1080 px screen and a 2160 px photo, a tap at (100, 50) becomes (200, 100).
        selectAt((int) (x * photo.getWidth() / screenWidth), (int) (y * photo.getWidth() / screenWidth));
    }

    // 根据坐标命中人脸并更新选中状态
    public final void selectAt(int x, int y) {
        // Indexes line up with faceData because render adds one rect per face in list order and is
        // always given faceData's contents.
        int size = faceLocations.size();
        int posFace = -1;
        if (size > 0) {
            int i = 0;
            while (true) {
                int next = i + 1;
                Rect rect = faceLocations.get(i);
                // Edges count as hits, and the first matching rect in list order wins when squares
                // overlap.
                if (rect.left <= x && rect.right >= x && rect.top <= y && rect.bottom >= y) {
                    posFace = i;
                    break;
                } else if (next >= size) {
                    break;
                } else {
                    i = next;
                }
            }
        }

        // Taps that miss every face change nothing and skip the redraw.
        if (posFace >= 0) {
            ArrayList<FaceAnalysisResult> data = faceData;
            FaceAnalysisResult bean = data.get(posFace);
            updateSelection(data, bean);
            render(faceData);
        }
    }

    /**
     * Draws onto a fresh ARGB_8888 copy of the photo every call, so earlier frames never build up;
     * faceLocations is cleared first because drawFace appends to it.
     */
    public final void render(List<FaceAnalysisResult> data) {
        // 重新绘制并缓存人脸框位置（用于命中测试）
        faceLocations.clear();
        Bitmap mutableBitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(mutableBitmap);

        ArrayList paints = new ArrayList();
        for (FaceAnalysisResult bean : data) {
            boolean isSelected = selected.contains(bean);
            Triple<Drawable, Integer, Drawable> t = drawFace(canvas, bean, isSelected);
            paints.add(t);
        }

        // 绘制变暗效果，先生成一个变暗的mutable
        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The semi-transparent black fill lands on the layer most recently opened by drawFace, not
        // on the photo copy itself.
        canvas.drawColor(Color.parseColor("#4d000000"));

        // DST_OUT makes the opaque parts of each shadow drawable erase the dark fill below when
        // this layer is restored, leaving the face areas undimmed.
        Paint maskPaint = new Paint();
        maskPaint.setAntiAlias(true);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
        int saveCount = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), maskPaint);
        for (Iterator shadowIterator = paints.iterator(); shadowIterator.hasNext(); ) {
            Triple triple = (Triple) shadowIterator.next();

            Drawable shadow = (Drawable) triple.getFirst();
            if (shadow != null) {
                shadow.draw(canvas);
            }
        }
        canvas.save();
        canvas.restoreToCount(saveCount);

        // Restoring to each face's save count merges the layers opened in drawFace back down, so
        // the dimmed result reaches the bitmap before the frames are drawn.
        for (Iterator layerIterator = paints.iterator(); layerIterator.hasNext(); ) {
            Triple<Drawable, Integer, Drawable> triple = (Triple) layerIterator.next();

            canvas.save();
            canvas.restoreToCount(triple.getSecond().intValue());
        }
        // Frames are drawn last so they sit above the dimming.
        for (Iterator squareIterator = paints.iterator(); squareIterator.hasNext(); ) {
            Drawable square = (Drawable) ((Triple) squareIterator.next()).getThird();
            if (square != null) {
                square.draw(canvas);
            }
        }

        imageView.setImageBitmap(mutableBitmap);
    }

    /**
     * Computes a square box for the face, appends it to faceLocations, prepares its shadow and
     * frame drawables and opens a canvas layer, returning all three for render to draw and restore
     * later.
     */
    public final Triple<Drawable, Integer, Drawable> drawFace(Canvas canvas, FaceAnalysisResult bean, boolean isSelected) {
        Drawable shadow = null;
        Drawable square = null;

        FaceRect location = bean.getLocation();
        int left = location.getX1();
        int right = location.getX2();
        int top = location.getY1();
        int bottom = location.getY2();

        // When this value is nonzero and differs from the photo width, all four coordinates are
        // scaled by photo width over it; with a width of 1080 and a value of 540, x1 = 100 becomes
        // 200.
        if (photo.getWidth() != bean.getExpressionScore() && bean.getExpressionScore() != 0) {
            left = (photo.getWidth() * left) / bean.getExpressionScore();
            right = (photo.getWidth() * right) / bean.getExpressionScore();
            top = (photo.getWidth() * top) / bean.getExpressionScore();
            bottom = (photo.getWidth() * bottom) / bean.getExpressionScore();
        }

        Rect src = new Rect(0, 0, right - left, bottom - top);
        src.offset(left, top);
        // The box grows to a square on its longer side around the same center; x 100..300 and y
        // 50..200 give side 200 and a square from (100, 25) to (300, 225).
        int side = src.width() > src.height() ? src.width() : src.height();
        Rect rect = new Rect(0, 0, side, side);

        rect.offset(src.centerX() - (side / 2), src.centerY() - (side / 2));
        faceLocations.add(rect);
        shadow = ContextCompat.getDrawable(CameraApp.Companion.getAppContext(), R.drawable.as0);
        if (shadow != null) {
            shadow.setBounds(rect);
        }
        // Selected faces get a different frame drawable from unselected ones.
        int faceRes = isSelected ? R.drawable.as1 : R.drawable.aud;
        square = ContextCompat.getDrawable(CameraApp.Companion.getAppContext(), faceRes);
        if (square != null) {
            square.setBounds(rect);
        }
        // Each call leaves one more layer open on the canvas, and render must restore to the
        // returned count.
        int saveCount = canvas.saveLayer(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), paint);
        // 注意：这里不直接绘制，而是返回两个 Drawable 和对应的 saveCount（由外部统一绘制）
        return new Triple<>(shadow, saveCount, square);
    }

    // exposes selected faces list for external checks
    public final List<FaceAnalysisResult> getSelected() {
        // Returns the live list, so changes made by the caller alter the selection that render
        // draws.
        return selected;
    }

    // allow external set/reset of faces
    public final void setFaces(List<FaceAnalysisResult> data) {
        // The selection is reset along with the faces, so nothing from an earlier photo carries
        // over.
        faceData.clear();
        selected.clear();
        faceData.addAll(data);

        // 默认自动选中行为（选择最大的 N 个面）
        List<FaceAnalysisResult> sorted = CollectionsKt.sortedWith(data, (first, second) -> this.compareByArea(first, second));
        // sortedWith sorts widest last, so this loop takes faces from the end; widths 50, 120 and
        // 80 with maxSelect 2 select the 120 face and then the 80 face.
        int count = Math.min(maxSelect > 0 ? maxSelect : 0, sorted.size());
        for (int i = 0; i < count; i++) {
            selected.add(sorted.get(sorted.size() - 1 - i));
        }

        render(data);
    }

    // provide number of detected faces
    public final int getFaceCount() {
        return faceData.size();
    }
}
