package lib.widget.collage.layout.puzzle.view;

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

import app.core.base.puzzle.collage.layout.PieceInfo;
import app.photo.editor.puzzle.core.model.PageSlot;
import app.puzzle.layout.template.grid.span.SpanLine;

/**
 * The collage editor's page: lays the photos out in the slots of a layout, with an outer border
 * (canvas scale), a gap between slots (piece padding), rounded slot corners (piece radian) and a
 * background colour or picture. A tap selects the photo under it, a drag moves it inside its slot;
 * the selected photo can be rotated, mirrored, flipped or replaced.
 */
public class PuzzleView extends View {

    public interface OnPieceSelectedListener {
        void onNone();

        void onSelect(PieceInfo piece, int position);
    }

    private final List<PieceInfo> pieces = new ArrayList<>();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PageSlot puzzleLayout;
    private float piecePadding;
    private float pieceRadian;
    private float canvasScale;
    private int backgroundNewColor = Color.WHITE;
    private Bitmap backgroundNewBitmap;
    private boolean touchEnable = true;
    private boolean needDrawLine;
    private boolean needDrawOuterLine;
    private int animateDuration;
    private int handlingPiecePosition = -1;
    private OnPieceSelectedListener onPieceSelectedListener;
    private float downX;
    private float downY;
    private float lastX;
    private float lastY;
    private boolean moved;

    public PuzzleView(Context context) {
        this(context, null);
    }

    public PuzzleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
    }

    public void setPuzzleLayout(PageSlot puzzleLayout) {
        this.puzzleLayout = puzzleLayout;
        pieces.clear();
        handlingPiecePosition = -1;
        invalidate();
    }

    public void addPiece(Bitmap bitmap) {
        pieces.add(new PieceInfo(bitmap));
        invalidate();
    }

    public void addPieces(List<Bitmap> bitmaps) {
        if (bitmaps == null) {
            return;
        }
        for (Bitmap bitmap : bitmaps) {
            addPiece(bitmap);
        }
    }

    public float getPiecePadding() {
        return piecePadding;
    }

    public void setPiecePadding(float piecePadding) {
        this.piecePadding = piecePadding;
        invalidate();
    }

    public void setPieceRadian(float pieceRadian) {
        this.pieceRadian = pieceRadian;
        invalidate();
    }

    public float getCanvasScale() {
        return canvasScale;
    }

    public void setCanvasScale(float canvasScale) {
        this.canvasScale = canvasScale;
        invalidate();
    }

    public int getBackgroundNewColor() {
        return backgroundNewColor;
    }

    public void setBackgroundNewColor(int color) {
        backgroundNewColor = color;
        invalidate();
    }

    public void setBackgroundNewBitmap(Bitmap bitmap) {
        backgroundNewBitmap = bitmap;
        invalidate();
    }

    public void setTouchEnable(boolean touchEnable) {
        this.touchEnable = touchEnable;
    }

    public void setNeedDrawLine(boolean needDrawLine) {
        this.needDrawLine = needDrawLine;
        invalidate();
    }

    public void setNeedDrawOuterLine(boolean needDrawOuterLine) {
        this.needDrawOuterLine = needDrawOuterLine;
        invalidate();
    }

    public void setAnimateDuration(int animateDuration) {
        this.animateDuration = animateDuration;
    }

    public void setOnPieceSelectedListener(OnPieceSelectedListener listener) {
        onPieceSelectedListener = listener;
    }

    public int getHandlingPiecePosition() {
        return handlingPiecePosition;
    }

    /** Selects the piece at {@code position}, or none when it is out of range. */
    public void setSelected(int position) {
        handlingPiecePosition = position >= 0 && position < pieces.size() ? position : -1;
        if (onPieceSelectedListener != null) {
            if (handlingPiecePosition < 0) {
                onPieceSelectedListener.onNone();
            } else {
                onPieceSelectedListener.onSelect(pieces.get(handlingPiecePosition), handlingPiecePosition);
            }
        }
        invalidate();
    }

    private PieceInfo handlingPiece() {
        return handlingPiecePosition >= 0 && handlingPiecePosition < pieces.size() ? pieces.get(handlingPiecePosition) : null;
    }

    public void rotate(float degrees) {
        PieceInfo piece = handlingPiece();
        if (piece != null) {
            piece.transform.postRotate(degrees);
            invalidate();
        }
    }

    public void mirror() {
        PieceInfo piece = handlingPiece();
        if (piece != null) {
            piece.transform.postScale(-1f, 1f);
            invalidate();
        }
    }

    public void flip() {
        PieceInfo piece = handlingPiece();
        if (piece != null) {
            piece.transform.postScale(1f, -1f);
            invalidate();
        }
    }

    /** Puts {@code bitmap} in place of the selected piece's photo, placed afresh. */
    public void replace(Bitmap bitmap, String path) {
        PieceInfo piece = handlingPiece();
        if (piece != null) {
            piece.bitmap = bitmap;
            piece.path = path;
            piece.transform.reset();
            piece.offsetX = 0f;
            piece.offsetY = 0f;
            invalidate();
        }
    }

    private void layoutPieces() {
        if (puzzleLayout == null) {
            return;
        }
        float left = canvasScale;
        float top = canvasScale;
        float width = getWidth() - 2f * canvasScale;
        float height = getHeight() - 2f * canvasScale;
        List<RectF> areas = puzzleLayout.getAreas();
        for (int i = 0; i < pieces.size() && i < areas.size(); i++) {
            RectF area = areas.get(i);
            pieces.get(i).area.set(left + area.left * width + piecePadding / 2f, top + area.top * height + piecePadding / 2f,
                    left + area.right * width - piecePadding / 2f, top + area.bottom * height - piecePadding / 2f);
        }
    }

    private int pieceAt(float x, float y) {
        int count = puzzleLayout == null ? 0 : Math.min(pieces.size(), puzzleLayout.getPieceCount());
        float width = getWidth() - 2f * canvasScale;
        float height = getHeight() - 2f * canvasScale;
        for (int i = 0; i < count; i++) {
            boolean inside = puzzleLayout.isRect(i) ? pieces.get(i).area.contains(x, y)
                    : puzzleLayout.contains(i, (x - canvasScale) / width, (y - canvasScale) / height);
            if (inside) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                layoutPieces();
                return true;
            case MotionEvent.ACTION_MOVE: {
                PieceInfo piece = handlingPiece();
                if (Math.hypot(event.getX() - downX, event.getY() - downY) > 10) {
                    moved = true;
                }
                if (moved && piece != null && piece.area.contains(downX, downY)) {
                    piece.offsetX += event.getX() - lastX;
                    piece.offsetY += event.getY() - lastY;
                    invalidate();
                }
                lastX = event.getX();
                lastY = event.getY();
                return true;
            }
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    int position = pieceAt(event.getX(), event.getY());
                    setSelected(position == handlingPiecePosition ? -1 : position);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundNewBitmap != null && !backgroundNewBitmap.isRecycled()) {
            Matrix matrix = new Matrix();
            matrix.setScale((float) getWidth() / backgroundNewBitmap.getWidth(), (float) getHeight() / backgroundNewBitmap.getHeight());
            canvas.drawBitmap(backgroundNewBitmap, matrix, bitmapPaint);
        } else {
            canvas.drawColor(backgroundNewColor);
        }
        if (puzzleLayout == null) {
            return;
        }
        layoutPieces();
        int count = Math.min(pieces.size(), puzzleLayout.getPieceCount());
        for (int i = 0; i < count; i++) {
            PieceInfo piece = pieces.get(i);
            if (piece.bitmap == null || piece.bitmap.isRecycled()) {
                continue;
            }
            canvas.save();
            Path clip = new Path();
            if (puzzleLayout.isRect(i)) {
                clip.addRoundRect(piece.area, pieceRadian, pieceRadian, Path.Direction.CW);
            } else {
                float[] shape = puzzleLayout.getShape(i);
                float width = getWidth() - 2f * canvasScale;
                float height = getHeight() - 2f * canvasScale;
                for (int c = 0; c < shape.length; c += 2) {
                    shape[c] = canvasScale + shape[c] * width;
                    shape[c + 1] = canvasScale + shape[c + 1] * height;
                }
                float[] inner = inset(shape, piecePadding / 2f);
                for (int k = 0; k < 4; k++) { // each corner rounded by the piece radian
                    float cx = inner[2 * k], cy = inner[2 * k + 1];
                    float[] in = towards(cx, cy, inner[(2 * k + 6) % 8], inner[(2 * k + 7) % 8], pieceRadian);
                    float[] out = towards(cx, cy, inner[(2 * k + 2) % 8], inner[(2 * k + 3) % 8], pieceRadian);
                    if (k == 0) {
                        clip.moveTo(in[0], in[1]);
                    } else {
                        clip.lineTo(in[0], in[1]);
                    }
                    clip.quadTo(cx, cy, out[0], out[1]);
                }
                clip.close();
            }
            canvas.clipPath(clip);
            canvas.drawBitmap(piece.bitmap, piece.drawMatrix(), bitmapPaint);
            canvas.restore();
        }
        float width = getWidth() - 2f * canvasScale;
        float height = getHeight() - 2f * canvasScale;
        if (needDrawLine) {
            for (SpanLine line : puzzleLayout.getLines()) {
                canvas.drawLine(canvasScale + line.startX * width, canvasScale + line.startY * height,
                        canvasScale + line.endX * width, canvasScale + line.endY * height, linePaint);
            }
        }
        if (needDrawOuterLine) {
            canvas.drawRect(canvasScale, canvasScale, canvasScale + width, canvasScale + height, linePaint);
        }
    }
    /** The point {@code by} from (x, y) towards (toX, toY), at most half way. */
    private static float[] towards(float x, float y, float toX, float toY, float by) {
        float length = (float) Math.hypot(toX - x, toY - y);
        float t = length == 0f ? 0f : Math.min(by / length, 0.5f);
        return new float[]{x + (toX - x) * t, y + (toY - y) * t};
    }

    /** The quadrilateral (corners clockwise on screen) with each side moved {@code by} inwards: the gap between slanted slots. */
    private static float[] inset(float[] corners, float by) {
        float[] lines = new float[16]; // per side: a point moved inwards, and the side's direction
        for (int k = 0; k < 4; k++) {
            int n = (k + 1) % 4;
            float dx = corners[2 * n] - corners[2 * k];
            float dy = corners[2 * n + 1] - corners[2 * k + 1];
            float length = (float) Math.hypot(dx, dy);
            lines[4 * k] = corners[2 * k] - dy / length * by;
            lines[4 * k + 1] = corners[2 * k + 1] + dx / length * by;
            lines[4 * k + 2] = dx;
            lines[4 * k + 3] = dy;
        }
        float[] inner = new float[8];
        for (int k = 0; k < 4; k++) {
            int p = (k + 3) % 4; // the side that ends at corner k
            float cross = lines[4 * p + 2] * lines[4 * k + 3] - lines[4 * p + 3] * lines[4 * k + 2];
            float t = ((lines[4 * k] - lines[4 * p]) * lines[4 * k + 3] - (lines[4 * k + 1] - lines[4 * p + 1]) * lines[4 * k + 2]) / cross;
            inner[2 * k] = lines[4 * p] + lines[4 * p + 2] * t;
            inner[2 * k + 1] = lines[4 * p + 1] + lines[4 * p + 3] * t;
        }
        return inner;
    }
}
