/*
 * Draws a two-state toggle: a pill-shaped track, a rounded thumb covering one half of it, and a
 * label centred in each half. The constructor reads XML attributes before building paints and
 * animators, because initDrawing picks its starting colours from those attribute values. onMeasure
 * stores the size and calls computeLayout, which sets thumb travel, text positions and resting
 * offsets. A click flips checked through setChecked, which starts one AnimatorSet that slides the
 * thumb and, via ObjectAnimators on the textLeftColor, textRightColor and clickColor setters,
 * fades label and thumb colours, then notifies the listener.
 */
package sugar;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.filter.camera.lite.R;

import app.link.route.deeplink.anim.core.ColorEvaluator;

public class SwitchView extends View implements View.OnClickListener {

    public RectF rect;
    public Path thumbPath;
    public Path trackPath;

    public Paint thumbPaint;
    public Paint trackPaint;
    public Paint leftTextPaint;
    public Paint rightTextPaint;

    /**
     * Inset of the thumb and labels from the track edge, in pixels; it comes from the padding
     * attribute, default 0.
     */
    public float padding;
    public boolean checked;

    /**
     * Both sizes are set only when onMeasure gets an EXACTLY spec; with any other mode the
     * previous value, 0 at first, is reused.
     */
    public float measuredWidth;
    public float viewHeight;

    /**
     * Animation start point when checking; reset to 0 at rest and follows the thumb while it
     * moves, so a reversed click starts from where the thumb is.
     */
    public float startOffset;
    /**
     * Animation start point when unchecking; reset to maxOffset at rest and follows the thumb the
     * same way.
     */
    public float currentOffset;
    /**
     * Half the inner width, which is both the thumb's width and its full travel.
     */
    public float maxOffset;

    public int animDuration;

    // Colors below are kept as decimal strings of ARGB ints
    public int backgroundColor;
    /**
     * Each value is a decimal string such as "-14513374" for Color.rgb(34, 139, 34);
     * Integer.parseInt turns it back into the int colour, sign included.
     */
    public String clickColor;
    public String uncheckedClickColor;
    public String checkedClickColor;

    public String leftText;
    public String checkedTextLeftColor;
    public String uncheckedTextLeftColor;
    public float leftTextX;
    public float leftTextY;

    public String rightText;
    public String checkedTextRightColor;
    public String uncheckedTextRightColor;
    public float rightTextX;
    public float rightTextY;

    public AnimatorSet animatorSet;

    public ValueAnimator progressAnimator;
    public ObjectAnimator leftTextColorAnimator;
    public ObjectAnimator rightTextColorAnimator;
    public ObjectAnimator clickColorAnimator;

    public OnCheckedChangeListener checkedListener;

    /**
     * Default colour for the track and for the unchecked left and checked right label colours.
     */
    public int defaultColor = Color.parseColor("#FF100f11");

    public interface OnCheckedChangeListener {
        void onCheckedChanged(boolean checked);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initDrawing();
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        setChecked(!checked);
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.drawColor(Color.TRANSPARENT);
        canvas.drawPath(trackPath, trackPaint);
        canvas.drawPath(thumbPath, thumbPaint);
        canvas.drawText(leftText, leftTextX, leftTextY, leftTextPaint);
        canvas.drawText(rightText, rightTextX, rightTextY, rightTextPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float widthPixels = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        float heightPixels = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        if (widthMode == MeasureSpec.EXACTLY) {
            measuredWidth = widthPixels;
        }
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightPixels;
        }
        // The float sizes are cut to ints here, while computeLayout keeps using the float values.
        setMeasuredDimension((int) measuredWidth, (int) viewHeight);
        computeLayout();
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean flag) {
        // An unchanged state returns early, so neither the animation nor the listener runs.
        if (flag == checked) {
            return;
        }
        checked = flag;
        startTransition();
        if (null != checkedListener) {
            // The listener runs right after the animation starts, not when it ends, and gets the
            // new state.
            checkedListener.onCheckedChanged(isChecked());
        }
    }

    public void setClickColor(String colorHex) {
        thumbPaint.setColor(Color.parseColor(colorHex));
    }

    public void setClickColor(int color) {
        thumbPaint.setColor(color);
    }

    public void setOnClickCheckedListener(OnCheckedChangeListener listener) {
        this.checkedListener = listener;
    }

    public void setTextLeftColor(String hexColor) {
        leftTextPaint.setColor(Color.parseColor(hexColor));
    }

    public void setTextRightColor(String hexColor) {
        rightTextPaint.setColor(Color.parseColor(hexColor));
    }

    public String getClickColor() {
        return clickColor;
    }

    public String getTextLeftColor() {
        return checkedTextLeftColor;
    }

    public String getTextRightColor() {
        return uncheckedTextRightColor;
    }

    /**
     * Sets the thumb colour for the current state without animating; used while the view is being
     * built.
     */
    public final void applyClickColor() {
        if (!isChecked()) {
            setClickColor(Integer.parseInt(uncheckedClickColor));
        } else {
            setClickColor(Integer.parseInt(checkedClickColor));
        }
    }

    public final void buildThumbPath(Path path, float borderWidth, float width, float offset) {
        // Rounded rect from borderWidth + offset to width + borderWidth + offset, inset vertically
        // by borderWidth, with radius half the height so the ends are round; e.g. padding 10,
        // maxOffset 90, offset 90 gives left 100, right 190.
        rect.set(0 + borderWidth + offset, 0 + borderWidth, width + borderWidth + offset, viewHeight - borderWidth);
        // rewind clears the earlier shape so the path holds only the new rect.
        path.rewind();
        path.addRoundRect(rect, viewHeight / 2, viewHeight / 2, Path.Direction.CW);
    }

    public final void updateThumbPath(float offset) {
        buildThumbPath(thumbPath, padding, maxOffset, offset);
    }

    public final void initDrawing() {
        animatorSet = new AnimatorSet();
        progressAnimator = new ValueAnimator();
        leftTextColorAnimator = new ObjectAnimator();
        leftTextColorAnimator.setTarget(this);
        leftTextColorAnimator.setPropertyName("textLeftColor");
        rightTextColorAnimator = new ObjectAnimator();
        rightTextColorAnimator.setTarget(this);
        rightTextColorAnimator.setPropertyName("textRightColor");
        clickColorAnimator = new ObjectAnimator();
        clickColorAnimator.setTarget(this);
        clickColorAnimator.setPropertyName("clickColor");
        rect = new RectF();
        thumbPath = new Path();
        trackPath = new Path();
        trackPaint = new Paint();
        trackPaint.setColor(backgroundColor);
        trackPaint.setAntiAlias(true);
        thumbPaint = new Paint();
        // Must come after thumbPaint is created, because it sets that paint's colour.
        applyClickColor();
        thumbPaint.setAntiAlias(true);
        leftTextPaint = new Paint();
        leftTextPaint.setTextSize(spToPx(10));
        leftTextPaint.setAntiAlias(true);
        rightTextPaint = new Paint();
        rightTextPaint.setTextSize(spToPx(10));
        rightTextPaint.setAntiAlias(true);
        if (!isChecked()) {
            // Starting label colours come from the state read in initAttributes; later changes go
            // through the animators.
            leftTextPaint.setColor(Integer.parseInt(uncheckedTextLeftColor));
            rightTextPaint.setColor(Integer.parseInt(uncheckedTextRightColor));
        } else {
            rightTextPaint.setColor(Integer.parseInt(checkedTextRightColor));
            leftTextPaint.setColor(Integer.parseInt(checkedTextLeftColor));
        }
    }

    public final void initAttributes(@Nullable AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SwitchView);
        backgroundColor = typedArray.getColor(0, defaultColor);
        uncheckedClickColor = String.valueOf(typedArray.getColor(1, Color.rgb(34, 139, 34)));
        checkedClickColor = String.valueOf(typedArray.getColor(3, Color.rgb(34, 139, 34)));
        checkedTextLeftColor = String.valueOf(typedArray.getColor(7, Color.parseColor("#33100f11")));
        uncheckedTextRightColor = String.valueOf(typedArray.getColor(10, Color.parseColor("#33100f11")));
        uncheckedTextLeftColor = String.valueOf(typedArray.getColor(6, defaultColor));
        checkedTextRightColor = String.valueOf(typedArray.getColor(9, defaultColor));
        // Defaults, when attributes are absent: unchecked, 0 padding, 300 ms animation.
        checked = typedArray.getBoolean(4, false);
        leftText = typedArray.getString(5);
        rightText = typedArray.getString(8);
        padding = typedArray.getDimension(2, dpToPx(0));
        animDuration = typedArray.getInteger(11, 300);
        typedArray.recycle();
    }

    /**
     * Builds "#AARRGGBB" in upper case, padding each channel to two digits; e.g. 0xFF228B22 gives
     * "#FF228B22", and a channel of 5 becomes "05" rather than "5".
     */
    public String toHexColor(int color) {
        StringBuffer sb = new StringBuffer();
        String alpha = Integer.toHexString(Color.alpha(color));
        String red = Integer.toHexString(Color.red(color));
        String green = Integer.toHexString(Color.green(color));
        String blue = Integer.toHexString(Color.blue(color));
        if (alpha.length() == 1) {
            alpha = "0" + alpha;
        }
        if (red.length() == 1) {
            red = "0" + red;
        }
        if (green.length() == 1) {
            green = "0" + green;
        }
        if (blue.length() == 1) {
            blue = "0" + blue;
        }
        return sb.append("#").append(alpha.toUpperCase()).append(red.toUpperCase()).append(green.toUpperCase()).append(blue.toUpperCase()).toString();
    }

    public final int dpToPx(float dp) {
        // Adding 0.5 before the int cast rounds to nearest; e.g. density 2.75 and 10 gives 28.
        return (int) (dp * getContext().getResources().getDisplayMetrics().density + 0.5f);
    }

    public int spToPx(float sp) {
        return (int) (sp * getContext().getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    public final void setupColorAnimator(ObjectAnimator colorAnimator, Object... values) {
        // The values are "#AARRGGBB" strings, passed on to the string setters named by each
        // animator's property.
        colorAnimator.setObjectValues(values);
        colorAnimator.setEvaluator(new ColorEvaluator());
    }

    public final void startTransition() {
        // Cancelling first stops the previous set from driving the shared animators alongside the
        // new one.
        if (animatorSet != null && animatorSet.isRunning()) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        if (isChecked()) {
            // Checking slides from startOffset to the right end; unchecking slides from
            // currentOffset back to 0, and the colour pairs swap direction with it.
            progressAnimator.setFloatValues(startOffset, maxOffset);
            setupColorAnimator(leftTextColorAnimator, toHexColor(Integer.parseInt(uncheckedTextLeftColor)), toHexColor(Integer.parseInt(checkedTextLeftColor)));
            setupColorAnimator(rightTextColorAnimator, toHexColor(Integer.parseInt(uncheckedTextRightColor)), toHexColor(Integer.parseInt(checkedTextRightColor)));
            setupColorAnimator(clickColorAnimator, toHexColor(Integer.parseInt(uncheckedClickColor)), toHexColor(Integer.parseInt(checkedClickColor)));
        } else {
            progressAnimator.setFloatValues(currentOffset, 0);
            setupColorAnimator(leftTextColorAnimator, toHexColor(Integer.parseInt(checkedTextLeftColor)), toHexColor(Integer.parseInt(uncheckedTextLeftColor)));
            setupColorAnimator(rightTextColorAnimator, toHexColor(Integer.parseInt(checkedTextRightColor)), toHexColor(Integer.parseInt(uncheckedTextRightColor)));
            setupColorAnimator(clickColorAnimator, toHexColor(Integer.parseInt(checkedClickColor)), toHexColor(Integer.parseInt(uncheckedClickColor)));
        }
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Between the ends both offsets track the thumb, so a reversed click midway starts
                // from the thumb's current place.
                if ((float) animation.getAnimatedValue() != 0 && (float) animation.getAnimatedValue() != maxOffset) {
                    startOffset = (float) animation.getAnimatedValue();
                    currentOffset = (float) animation.getAnimatedValue();
                } else {
                    // At either end the offsets snap back to their resting values
                    startOffset = 0;
                    currentOffset = maxOffset;
                }
                // The thumb always moves to the animated value, even when the offsets snap at the
                // ends.
                updateThumbPath((float) animation.getAnimatedValue());
                invalidate();
            }
        });
        // All four animators run together with one shared duration.
        animatorSet.play(progressAnimator).with(leftTextColorAnimator).with(rightTextColorAnimator).with(clickColorAnimator);
        animatorSet.setDuration(animDuration);
        animatorSet.start();
    }

    public final void computeLayout() {
        // Width 200 and padding 10 give maxOffset 90: the thumb spans 10..100 unchecked and
        // 100..190 checked.
        maxOffset = (measuredWidth - padding * 2) / 2;
        if (!isChecked()) {
            updateThumbPath(0);
        } else {
            updateThumbPath(maxOffset);
        }
        // The track uses no inset and the full width, so it covers the view from edge to edge.
        buildThumbPath(trackPath, 0f, measuredWidth, 0f);
        // Centres each label in its half; with text 30 wide, left x is (90 - 30) / 2 + 10 = 40 and
        // right x is 10 + 90 + 30 = 130.
        leftTextX = (maxOffset - leftTextPaint.measureText(leftText)) / 2 + padding;
        rightTextX = padding + maxOffset + (maxOffset - rightTextPaint.measureText(rightText)) / 2;
        Paint.FontMetrics metrics = leftTextPaint.getFontMetrics();
        // Baseline placed so the text's visible height is centred on the middle of the view: half
        // height plus (|ascent| - descent) / 2.
        leftTextY = viewHeight / 2 + ((Math.abs(metrics.ascent) - metrics.descent) / 2);
        Paint.FontMetrics metrics1 = rightTextPaint.getFontMetrics();
        rightTextY = viewHeight / 2 + ((Math.abs(metrics1.ascent) - metrics1.descent) / 2);
        // Resting offsets: a check animates from 0 and an uncheck from maxOffset.
        startOffset = 0;
        currentOffset = maxOffset;
    }
}
