/*
 * An edit text that paints a filled, rounded background behind its typed text, either as one
 * rounded rectangle or as a path that wraps a wider upper block and a shorter last line. onLayout
 * refreshes firstLineBounds and lastLineBounds through updateLineBounds, and onTextChanged
 * refreshes isRtl. draw and drawContents read those fields to paint the background before the
 * text. Color changes go through applyTextColor, which either tints the background paint or colors
 * the text, depending on backgroundVisible. toBitmap repeats the same background and text drawing
 * into an offscreen bitmap.
 */
package com.abc.camera.text.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

import app.media.util.DisplayUtil;
import app.fonts.picker.bidi.RtlChecker;

/**
 * 具备背景显示的文字输入框
 */
public final class BackgroundedEditText extends AppCompatEditText {
    //背景圆角大小
    public final float cornerRadius = DisplayUtil.dpToPx(getContext(), 12f);
    //文字背景色
    public int textBackgroundColor;
    //背景的画笔
    public final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    //是否显示背景
    public boolean backgroundVisible;
    //最后一行文字边框
    public Rect lastLineBounds = new Rect();
    //第一行文字边框
    public Rect firstLineBounds = new Rect();
    //当前输入框的文字，是否是从右开始输入的(从右边开始阿拉伯语和希伯来语)
    public boolean isRtl;
    //背景框
    public final Lazy<Path> backgroundPathLazy = LazyKt.lazy(() -> new Path());
    //当前选中的文字颜色
    public int currentColor = Color.WHITE;

    /**
     * initPaint runs after the field initializers, so the paint starts with textBackgroundColor
     * still at its default until a color is applied.
     */
    public BackgroundedEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initPaint();
    }

    /**
     * One lazily created path is reused by every multi-line draw and is reset before each rebuild.
     */
    private final Path getBackgroundPath(){
        return backgroundPathLazy.getValue();
    }
    /**
     * 设置本控件文字的背景色
     */
    private final void setTextBackgroundColor(int textBackgroundColor) {
        //背景为白色时，输入内容就是黑色
        if(textBackgroundColor == -1){
            // Only -1 switches the text to black; 0 leaves the text color unchanged, and any other
            // value makes it white.
            setTextColor(Color.BLACK);
        }else if(textBackgroundColor != 0){
            //其余非透明背景，文字都设置为白色
            setTextColor(Color.WHITE);

        }
        //根据背景颜色设定文字背景
        this.textBackgroundColor = textBackgroundColor;
        backgroundPaint.setColor(textBackgroundColor);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any view background is dropped on every draw, so only the path-based background shows
        // under the text.
        if (getBackground() != null) {
            setBackground(null);
        }
        // The background needs visibility and at least one non-whitespace character; it is drawn
        // before super.draw so the text lands on top.
        if (backgroundVisible && (getText()!=null && !StringsKt.isBlank(getText()))) {
            drawBackground(canvas);
        }
        super.draw(canvas);
    }

    public final int getCurrentColor() {
        return this.currentColor;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // super runs first so that the layout and line count read by updateLineBounds match the
        // new size.
        super.onLayout(changed, left, top, right, bottom);
        //布局变化后更新文字边框
        updateLineBounds();
    }

    /**
     * 文字变化时，重新判断是否为从右开始的文字
     */
    @Override
    public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);

        // isRtl only changes the shape after the next layout, because within this class the bounds
        // are recomputed from onLayout.
        isRtl = RtlChecker.INSTANCE.isRtl(String.valueOf(text));
    }

    /**
     * Re-applying currentColor moves it between text and background: with red and visible true,
     * the background turns red and the text white.
     */
    public final void setBackgroundVisible(boolean visible) {
        backgroundVisible = visible;
        applyTextColor(currentColor);
        invalidate();
    }

    /**
     * 根据给定你的颜色设置文字颜色
     */
    public final void setColor(int color) {
        this.currentColor = color;
        applyTextColor(color);
        invalidate();
    }


    /**
     * Only stores the value; nothing is applied or redrawn until setColor or setBackgroundVisible
     * runs.
     */
    public final void setCurrentColor(int currentColor) {
        this.currentColor = currentColor;
    }


    @Override
    public void setText(@Nullable CharSequence text, @Nullable BufferType bufferType) {
        super.setText(text, bufferType);
        // Puts the cursor at the end of the new text; null text leaves the selection alone.
        if (text != null) {
            this.setSelection(text.length());
        }
    }

    //绘制文字背景
    public final void drawBackground(Canvas canvas) {
            // With RTL text or fewer than two lines, a single rounded rectangle is drawn; for RTL
            // it spans the full width and padded height set in updateLineBounds.
            if (isRtl || getLineCount() < 2) {
                if (canvas != null) {
                    canvas.drawRoundRect(new RectF(lastLineBounds), cornerRadius, cornerRadius, backgroundPaint);
                }
            } else {
                // backgroundBounds is the padded block above the last line and firstBounds is the
                // last line's box; the path runs clockwise from the block's top-left corner, steps
                // in to the last line's right edge, and returns along its bottom.
                final RectF backgroundBounds = new RectF(firstLineBounds);
                final RectF firstBounds = new RectF(lastLineBounds);

                // delta is how far the block's right edge sticks out past the last line; if
                // cornerRadius is 30 and delta is 40, the step corners shrink to radius 20 so they
                // fit in the gap.
                final float delta = backgroundBounds.right - firstBounds.right;
                float radius = cornerRadius;

                getBackgroundPath().reset();
                getBackgroundPath().moveTo(backgroundBounds.left, backgroundBounds.top + cornerRadius);
                getBackgroundPath().cubicTo(backgroundBounds.left, backgroundBounds.top + cornerRadius, backgroundBounds.left, backgroundBounds.top, backgroundBounds.left + cornerRadius, backgroundBounds.top);
                getBackgroundPath().lineTo(backgroundBounds.right - cornerRadius, backgroundBounds.top);
                getBackgroundPath().cubicTo(backgroundBounds.right - cornerRadius, backgroundBounds.top, backgroundBounds.right, backgroundBounds.top, backgroundBounds.right, backgroundBounds.top + cornerRadius);
                getBackgroundPath().lineTo(backgroundBounds.right, backgroundBounds.bottom - cornerRadius);
                if (delta < cornerRadius * 2) {
                    radius = delta / 2;
                }
                getBackgroundPath().cubicTo(backgroundBounds.right, backgroundBounds.bottom - radius, backgroundBounds.right, backgroundBounds.bottom, backgroundBounds.right - radius, backgroundBounds.bottom);
                // A straight bottom segment is needed only when the step is wider than two full
                // corners; otherwise the two curves meet directly.
                if (delta > cornerRadius * 2) {
                    getBackgroundPath().lineTo(firstBounds.right + radius, backgroundBounds.bottom);
                }
                getBackgroundPath().cubicTo(firstBounds.right + radius, backgroundBounds.bottom, firstBounds.right, firstBounds.top, firstBounds.right, firstBounds.top + radius);
                // Straight edges on the last line are added only when it is taller or wider than
                // two corner radii, so short lines get pure curves.
                if (firstBounds.height() > cornerRadius * 2) {
                    getBackgroundPath().lineTo(firstBounds.right, firstBounds.bottom - cornerRadius);
                }
                getBackgroundPath().cubicTo(firstBounds.right, firstBounds.bottom - cornerRadius, firstBounds.right, firstBounds.bottom, firstBounds.right - cornerRadius, firstBounds.bottom);
                if (firstBounds.width() > cornerRadius * 2) {
                    getBackgroundPath().lineTo(firstBounds.left + cornerRadius, firstBounds.bottom);
                }
                getBackgroundPath().cubicTo(firstBounds.left + cornerRadius, firstBounds.bottom, firstBounds.left, firstBounds.bottom, firstBounds.left, firstBounds.bottom - cornerRadius);
                // Closing adds the straight left edge from the last line's bottom-left back up to
                // the starting point.
                getBackgroundPath().close();

                if (canvas != null) {
                    canvas.drawPath(getBackgroundPath(), backgroundPaint);
                }
            }
    }

    public final boolean isBackgroundVisible() {
        return backgroundVisible;
    }

    /**
     * 变成位图
     */
    public final Bitmap toBitmap() {
        // Height is the two paddings plus lineHeight times lineCount, with both sizes at least 1:
        // padding 10 and 10, lineHeight 40 and 3 lines give 140.
        final Bitmap bitmap = Bitmap.createBitmap(Math.max(getWidth(), 1), Math.max(getPaddingTop() + getPaddingBottom() + getLineHeight() * getLineCount(), 1), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        // The filter clears no flags and adds anti-aliasing and bitmap filtering to every paint
        // drawn on this canvas.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        drawContents(canvas);

        return bitmap;
    }

    /**
     * 初始化画笔
     */
    public final void initPaint() {
        backgroundPaint.setColor(textBackgroundColor);
        backgroundPaint.setStyle(Paint.Style.FILL);
    }


    //在画布上绘制输入的文字和背景
    public final void drawContents(Canvas canvas) {
        // The background uses view coordinates, so it is drawn before the canvas is shifted by the
        // padding for the text.
        if (backgroundVisible && (getText()!=null && !StringsKt.isBlank(getText()))) {
           drawBackground(canvas);
        }

        canvas.save();

        canvas.translate(getPaddingLeft(), getPaddingTop());

        // Ends any input-method composition so the text laid out below is settled.
        clearComposingText();

        final int staticLayoutWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        StaticLayout staticLayout = null;
        // API 23 and above uses the builder with the text as a plain String; older versions use
        // the constructor with spacing multiplier 1, no extra spacing and include-pad on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            staticLayout = StaticLayout.Builder.obtain(String.valueOf(getText()), 0,
                    getText() == null ? 0 : getText().length(),
                    getPaint(), staticLayoutWidth).build();
        } else {
            staticLayout = new StaticLayout(getText(), getPaint(), staticLayoutWidth, Layout.Alignment.ALIGN_NORMAL,
                    1, 0, true);
        }
        staticLayout.draw(canvas);

        canvas.restore();
    }

    /**
     * 文字背景区域自动扩展或缩减
     */
    public final void updateLineBounds() {
        // RTL text gets one rectangle over the whole width and the padded height of all lines,
        // ignoring each line's width.
        if (isRtl) {
            lastLineBounds = new Rect(0, 0, getWidth(), getPaddingBottom() + getPaddingTop() + getLineHeight() * getLineCount());
            return;
        }

        // Without a layout (before the first layout pass) the bounds keep their previous values.
        final Float lastLineWidth = getLayout() == null ? null : getLayout().getLineWidth(getLineCount() - 1);
        if (lastLineWidth != null) {
            final int lastLineWidthInt = (int) lastLineWidth.floatValue();
            getLineBounds(getLineCount() - 1, lastLineBounds);
            getLineBounds(0, firstLineBounds);
            // The right edge follows the last line's measured width rather than the view width, so
            // the box grows and shrinks with the text.
            lastLineBounds.right = lastLineWidthInt + getPaddingLeft();
            expandByPadding(lastLineBounds);
            // A single line zeroes firstLineBounds, since drawBackground then uses lastLineBounds
            // alone.
            if (getLineCount() <= 1) {
                firstLineBounds.left = 0;
                firstLineBounds.top = 0;
                firstLineBounds.right = 0;
                firstLineBounds.bottom = 0;
            } else {
                // If the line top is 100 and both paddings are 8, last.top goes 92 to 100,
                // first.bottom becomes 100 and then 108, and last.top becomes 108, so the two
                // boxes meet.
                lastLineBounds.top += getPaddingTop();
                firstLineBounds.bottom = lastLineBounds.top;
                expandByPadding(firstLineBounds);
                lastLineBounds.top += getPaddingBottom();
                // Clamping keeps the last line from reaching past the block, so delta in
                // drawBackground is never negative.
                lastLineBounds.right = Math.min(firstLineBounds.right, lastLineBounds.right);
            }
        }
    }

    //设置当前文字的前景色或者背景色
    public final void applyTextColor(int color) {
        // When the background is visible the color goes to the background paint and the text
        // switches to black or white; otherwise the color goes to the text.
        if (backgroundVisible) {
            setTextBackgroundColor(color);
        } else {
            setTextColor(color);
        }
    }

    public final void expandByPadding(Rect lineBounds) {
        // Grows the rectangle outward by each padding, turning a text line box into the padded box
        // the background uses.
        lineBounds.left -= getPaddingLeft();
        lineBounds.top -= getPaddingTop();
        lineBounds.right += getPaddingRight();
        lineBounds.bottom += getPaddingBottom();
    }

}
