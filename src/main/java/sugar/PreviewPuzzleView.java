package sugar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import app.photo.editor.puzzle.core.model.PageSlot;
import app.puzzle.layout.template.grid.span.SpanLine;

/** Shows a collage layout with its photos, each centre-cropped into its slot (the layout list's thumbnail). */
public class PreviewPuzzleView extends View {

    private final List<Bitmap> pieces = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix matrix = new Matrix();
    private PageSlot puzzleLayout;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private boolean touchEnable = true;

    public PreviewPuzzleView(Context context) {
        this(context, null);
    }

    public PreviewPuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
    }

    public void setPuzzleLayout(PageSlot puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        pieces.add(bitmap);
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return touchEnable && super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (puzzleLayout == null) {
            return;
        }
        float width = getWidth();
        float height = getHeight();
        List<RectF> areas = puzzleLayout.getAreas();
        for (int i = 0; i < areas.size() && i < pieces.size(); i++) {
            Bitmap bitmap = pieces.get(i);
            if (bitmap == null || bitmap.isRecycled()) {
                continue;
            }
            RectF area = areas.get(i);
            RectF slot = new RectF(area.left * width, area.top * height, area.right * width, area.bottom * height);
            float scale = Math.max(slot.width() / bitmap.getWidth(), slot.height() / bitmap.getHeight());
            matrix.setScale(scale, scale);
            matrix.postTranslate(slot.centerX() - bitmap.getWidth() * scale / 2f,
                    slot.centerY() - bitmap.getHeight() * scale / 2f);
            canvas.save();
            if (puzzleLayout.isRect(i)) {
                canvas.clipRect(slot);
            } else {
                float[] shape = puzzleLayout.getShape(i);
                Path clip = new Path();
                clip.moveTo(shape[0] * width, shape[1] * height);
                for (int c = 2; c < shape.length; c += 2) {
                    clip.lineTo(shape[c] * width, shape[c + 1] * height);
                }
                clip.close();
                canvas.clipPath(clip);
            }
            canvas.drawBitmap(bitmap, matrix, bitmapPaint);
            canvas.restore();
        }
        if (needDrawLine) {
            for (SpanLine line : puzzleLayout.getLines()) {
                canvas.drawLine(line.startX * width, line.startY * height, line.endX * width, line.endY * height, linePaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(1f, 1f, width - 1f, height - 1f, linePaint);
        }
    }
}
