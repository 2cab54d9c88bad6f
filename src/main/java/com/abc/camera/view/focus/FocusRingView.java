/*
 * Draws a camera focus indicator: a ring around the focus point plus a pulsing dot, and, after a
 * successful touch focus, a vertical brightness dial with an icon. Callers start a cycle with
 * startFocus or handleFocusTouch and end it with finishFocus, which moves the state and starts the
 * ring re-expand animation. A main-thread Handler message returns the view to IDLE after a delay
 * and stops the animators. While the view is not IDLE, an endlessly repeating frameAnimator
 * invalidates the view, so the float fields set by the other animators are picked up on the next
 * onDraw.
 */
package com.abc.camera.view.focus;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.selvorix.R;

/**
 * 对焦环
 * 对焦时绘制圆环和中心点，触摸对焦成功后显示亮度调节刻度条
 */
public class FocusRingView extends View {
    /**
     * initialize runs after the field initializers, so handler, hideRunnable and the default
     * listener already exist when the animators are built.
     */
    public FocusRingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    /**
     * In UI_MODE_OVERLAY_CAMERA the dial and icon are never drawn, taps on the ring are not
     * intercepted, and the adjust state hides after 1500 ms instead of 3500 ms.
     */
    public static final int UI_MODE_FULL = 0;
    public static final int UI_MODE_OVERLAY_CAMERA = 1;

    /**
     * State values select what onDraw paints; IDLE paints nothing at all.
     */
    private static final int IDLE = -1;
    private static final int TAP_TO_FOCUS = 0;
    private static final int TOUCH_FOCUS = 1;
    private static final int TAP_TO_FOCUS_SUCCEED = 2;
    private static final int TAP_TO_MANUAL_ADJUST_READY = 3;
    private static final int TAP_TO_FOCUS_FAIL = 4;
    private static final int TAP_TO_FOCUS_CAMERA_MODE_FAIL = 5;

    /**
     * Used only as the Message.what code that the handler treats as the hide signal.
     */
    private static final int HIDE_ANIM_FINISHED = 3500;

    /**
     * Midpoint of the 0..100 range, which places the dial dot at the ring's vertical center.
     */
    private static final int DEFAULT_BRIGHTNESS = 50;

    public int state = IDLE;
    public int uiMode = UI_MODE_FULL;

    public int rotationAngle; // rotation angle
    public float ringRadiusLarge; // Large Ring大圆半径
    public float ringRadiusSmall; // Small Ring小圆半径
    /**
     * Ranges from 0.6 at ringRadiusSmall to 1.0 at ringRadiusLarge and scales the icon size in
     * drawIcon.
     */
    public float iconScale; // 动画比例因子
    public int animDuration; // 动画时间

    public float pulseStartRadius; // 扩散圈的起始半径
    public float pulseEndRadius; // 扩散圈的结束半径
    public int pulseDuration; // 扩散圈运动时间

    public float ringStrokeWidth; // 圆环粗细
    /**
     * Current ring radius, written by radiusAnimator and ringAnimator and read by drawRing.
     */
    public float ringRadius; // 小圆 和 动画中的圆环的尺寸
    /**
     * Current dot radius, written by pulseAnimator and read by drawPulse.
     */
    public float pulseRadius; // 动画中的点的尺寸
    public float bitmapWidth, bitmapHeight; // Bitmap尺寸
    public Bitmap icon; // Bitmap
    public Rect bitmapSrcRect; // 用于调整Bitmap大小
    public int viewWidth, viewHeight;
    public int centerX, centerY;
    public Paint paint;
    /**
     * No-op default, so a tap on the dial does nothing unless setListener installs a handler.
     */
    public FocusListener listener = new FocusListener() {
        @Override
        public void onDialTapped() {
        }
    };

    public ValueAnimator pulseAnimator; // 脉动动画
    public ValueAnimator ringAnimator; // 圆环动画
    public ValueAnimator frameAnimator; // 帧动画
    public ValueAnimator rotationAnimator;
    public ValueAnimator radiusAnimator; // 尺寸动画

    public int ringColor = Color.WHITE; // 白色
    public int lineColor = Color.parseColor("#90ffffff"); // 浅白色

    public float pulseStrokeWidth; // 扩散圈粗细

    public float dialRadius; // 刻度条与圆心的距离

    public float lineLength; // 刻度线长度
    public float lineStrokeWidth; // 刻度线粗细
    public float dotRadius; // 刻度线上圆点的半径

    public float lineGap; // 刻度线的间隙
    public float tickStrokeWidth; // 预设数值格的宽度
    public float tickLength; // 预设数值格的长度
    public float tickOffset; // 预设数值格距离dot的位移

    public int brightness = DEFAULT_BRIGHTNESS;

    /**
     * Bound to the main looper, so the state reset runs on the UI thread; cancelling frameAnimator
     * fires its cancel listener, whose invalidate draws one empty frame because state is already
     * IDLE.
     */
    public Handler handler = new Handler(getContext().getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == HIDE_ANIM_FINISHED) {
                state = IDLE;
                frameAnimator.cancel();
                radiusAnimator.cancel();
                ringAnimator.cancel();
            }
        }
    };

    /**
     * Posted one second after a focus starts; it takes the touch-success path, and for a
     * TAP_TO_FOCUS state it only schedules the hide, stops the pulse and re-expands the ring.
     */
    public Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            finishFocus(true, true);
        }
    };

    public int getBrightness() {
        return brightness;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == IDLE) return;

        // Before the first measure pass there is no size to center on, so nothing is drawn.
        if (viewWidth == 0 && viewHeight == 0) {
            return;
        }
        // If either center coordinate is still zero, the view middle is used, e.g. a 1080x1920
        // view centers at (540, 960).
        if (centerX == 0 || centerY == 0) {
            centerX = viewWidth / 2;
            centerY = viewHeight / 2;
        }
        // Rotating around the focus point keeps the ring in place and turns the dial and icon with
        // the device orientation.
        canvas.rotate(rotationAngle, centerX, centerY);

        drawRing(canvas);

        // Focusing and succeeded states show a filled dot; the fail states further down show only
        // a stroked circle of the same radius.
        if (state == TAP_TO_FOCUS || state == TAP_TO_FOCUS_SUCCEED
                || state == TOUCH_FOCUS || state == TAP_TO_FOCUS) {
            drawPulse(canvas, true);
        }

        if (state == TAP_TO_MANUAL_ADJUST_READY) {
            drawDial(canvas);
            drawIcon(canvas);
        }

        if (state == TAP_TO_FOCUS_FAIL || state == TAP_TO_FOCUS_CAMERA_MODE_FAIL) {
            drawPulse(canvas, false);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        viewHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    /**
     * Ignored unless the dial is showing; values are clamped, so 130 becomes 100 and -5 becomes 0.
     */
    public void setBrightness(int carray) {
        if (state == TAP_TO_MANUAL_ADJUST_READY) {
            if (carray > 100) {
                carray = 100;
            } else if (carray < 0) {
                carray = 0;
            }
            this.brightness = carray;
            // Restarting the hide timer keeps the dial on screen for as long as the user keeps
            // adjusting.
            sheduleHide(3500);
            invalidate();
        }
    }


    /**
     * 监听dial的点击
     */
    public void setListener(FocusListener listener) {
        this.listener = listener;
    }


    /**
     * 重置dial亮度
     */
    public void resetBrightness() {
        this.brightness = DEFAULT_BRIGHTNESS;
        invalidate();
    }

    public void setUIMode(int uiMode) {
        // Unknown mode values are ignored and the current mode is kept.
        if (uiMode != UI_MODE_FULL && uiMode != UI_MODE_OVERLAY_CAMERA) {
            return;
        }
        this.uiMode = uiMode;
    }

    /**
     * Drops any pending hide, so a timer from an earlier cycle cannot end the new one early.
     */
    public final void resetAnimations() {
        frameAnimator.start();
        handler.removeMessages(HIDE_ANIM_FINISHED);
    }

    public int dpToPx(float dp) {
        final float scale = getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel, e.g. 1.5 dp at density 2.75
        // gives 4.125 + 0.5, which truncates to 4.
        return (int) (dp * scale + 0.5f);
    }

    /**
     * Only starts from IDLE, so a call during an active cycle returns false and changes nothing.
     */
    public boolean startFocus() {
        if (state == IDLE) {
            state = TAP_TO_FOCUS;
            resetAnimations();
            pulseAnimator.start();
            radiusAnimator.start();
            removeCallbacks(hideRunnable);
            // Any earlier runnable is removed first, so only one auto-finish is pending at a time.
            postDelayed(hideRunnable, 1000);
            return true;
        }
        return false;
    }

    /**
     * Animates from the current angle to the target with the default ValueAnimator duration; it
     * never invalidates, so the new angle shows on the next frame driven by frameAnimator.
     */
    public void animateRotation(int degree) {
        if (this.rotationAngle != degree) {
            if (this.rotationAnimator != null) {
                rotationAnimator.cancel();
            }
            rotationAnimator = ValueAnimator.ofInt(rotationAngle, degree);
            rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    rotationAngle = (int) valueAnimator.getAnimatedValue();
                    // An end value of 360 is stored as 0, which drawDial reads the same way as the
                    // 0..45 range.
                    if (rotationAngle == 360) {
                        rotationAngle = 0;
                    }
                }
            });
            rotationAnimator.start();
        }
    }

    /**
     * Sizes are converted from dp once here, and the animators capture those pixel values, so
     * later changes to the radius fields do not change their ranges.
     */
    public final void initialize() {
        paint = new Paint();
        icon = BitmapFactory
                .decodeResource(getResources(), R.drawable.a56);
        bitmapSrcRect = new Rect(0, 0, icon.getWidth(), icon.getHeight());
        bitmapWidth = dpToPx(18);
        bitmapHeight = dpToPx(18);

        ringStrokeWidth = dpToPx(1);
        ringRadiusLarge = dpToPx(36);
        ringRadiusSmall = dpToPx(32);
        animDuration = 300;
        iconScale = 1;

        pulseStartRadius = dpToPx(6);
        pulseStrokeWidth = dpToPx(1.5f);
        pulseEndRadius = dpToPx(4);
        pulseDuration = 200; // ms

        dialRadius = dpToPx(53);

        lineLength = dpToPx(151);
        lineStrokeWidth = dpToPx(0.5f);
        dotRadius = dpToPx(5);

        lineGap = dpToPx(13);
        tickStrokeWidth = dpToPx(0.6f);
        tickLength = dpToPx(3);
        tickOffset = dpToPx(2);

        ringRadius = ringRadiusLarge;
        pulseRadius = pulseStartRadius;

        // The 0..1 values are unused; each 30 ms repeat only calls invalidate to give a steady
        // redraw loop.
        frameAnimator = ValueAnimator.ofInt(0, 1);
        frameAnimator.setDuration(30);
        frameAnimator.setRepeatCount(ValueAnimator.INFINITE);
        frameAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                invalidate();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                invalidate();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                invalidate();
            }
        });

        // Shrinks the ring from 36 dp to 32 dp while focusing is in progress.
        radiusAnimator = ValueAnimator
                .ofFloat(ringRadiusLarge, ringRadiusSmall);
        radiusAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ringRadius = (float) animation.getAnimatedValue();
            }
        });
        radiusAnimator.setDuration(animDuration);

        ringAnimator = ValueAnimator
                .ofFloat(ringRadiusSmall, ringRadiusLarge);
        ringAnimator
                .addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        ringRadius = (float) animation.getAnimatedValue();
                        // Linear mapping of the radius onto 0.6..1.0, e.g. with 32 and 36 px
                        // radii, a radius of 34 gives 0.6 + 0.4 * 2 / 4 = 0.8.
                        iconScale = 0.6f
                                + 0.4f
                                * (ringRadius - ringRadiusSmall)
                                / (ringRadiusLarge - ringRadiusSmall);
                    }
                });
        ringAnimator.setDuration(animDuration);

        // Repeats in REVERSE, so the dot breathes between 6 dp and 4 dp every 200 ms until
        // finishFocus cancels it.
        pulseAnimator = ValueAnimator
                .ofFloat(pulseStartRadius, pulseEndRadius);
        pulseAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                pulseRadius = (float) animation.getAnimatedValue();
            }
        });
        pulseAnimator.setDuration(pulseDuration);
        pulseAnimator.setRepeatCount(ValueAnimator.INFINITE);
        pulseAnimator.setRepeatMode(ValueAnimator.REVERSE);
        state = IDLE;
    }

    /**
     * Finish focus
     *
     * @param finishedFlag true to finish a touch focus, false to finish a focus started by startFocus
     * @param canControl   whether the focus succeeded
     */
    public void finishFocus(boolean finishedFlag, boolean canControl) {
        // Scheduled before the state checks, so the view still hides after 2 s even when the state
        // matches neither branch.
        sheduleHide(2000);
        if (finishedFlag) {
            if (state == TOUCH_FOCUS) {
                if (canControl) {
                    // The dial is only offered after a successful touch focus; setBrightness is
                    // ignored in every other state.
                    state = TAP_TO_MANUAL_ADJUST_READY;
                    sheduleHide(uiMode == UI_MODE_OVERLAY_CAMERA ? 1500 : 3500);
                } else {
                    state = TAP_TO_FOCUS_CAMERA_MODE_FAIL;
                    sheduleHide(2000);
                }
            }
        } else {
            if (state == TAP_TO_FOCUS) {
                if (canControl) {
                    state = TAP_TO_FOCUS_SUCCEED;
                } else {
                    state = TAP_TO_FOCUS_FAIL;
                }
                sheduleHide(2000);
            }
        }
        // Whatever the outcome, the pulse stops and the ring grows back from small to large,
        // driving iconScale from 0.6 to 1.0.
        pulseAnimator.cancel();
        radiusAnimator.cancel();
        ringAnimator.start();
    }

    /**
     * 启动焦点环动画
     *
     * @return false 点中了亮度调整中的对焦环 true 开始新的对焦
     */
    public boolean handleFocusTouch(float x, float y, int size) {
        // The hit test is a square of half-side ringRadiusLarge around the ring center, not a
        // circle; a hit there returns false and leaves the dial and its timers untouched.
        if (isBrightnessAdjusting() && Math.abs(x - centerX) < ringRadiusLarge
                && Math.abs(y - centerY) < ringRadiusLarge && uiMode == UI_MODE_FULL) {
            if (listener != null) {
                listener.onDialTapped();
            }
            return false;
        }
        // Any other touch starts a new focus at the touch point, even while a previous cycle is
        // still running.
        state = TOUCH_FOCUS;
        centerX = (int) x;
        centerY = (int) y;
        resetAnimations();
        pulseAnimator.start();
        radiusAnimator.start();
        removeCallbacks(hideRunnable);
        postDelayed(hideRunnable, 1000);
        return true;
    }

    public final void drawRing(Canvas canvas) {
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(ringStrokeWidth);
        canvas.drawCircle(centerX, centerY, ringRadius, paint);
        // Every draw helper resets the shared Paint, so each one starts from default settings.
        paint.reset();
    }

    public final void drawPulse(Canvas canvas, final boolean fill) {
        paint.setAntiAlias(true);
        paint.setColor(ringColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke width is set only in the outlined case; the filled case does not need it.
        if (fill) {
            paint.setStyle(Paint.Style.FILL);
        } else {
            paint.setStrokeWidth(pulseStrokeWidth);
            paint.setStyle(Paint.Style.STROKE);
        }
        canvas.drawCircle(centerX, centerY, pulseRadius, paint);
        paint.reset();
    }

    /**
     * @return true 亮度调整状态
     */
    public boolean isBrightnessAdjusting() {
        return state == TAP_TO_MANUAL_ADJUST_READY;
    }

    public final void drawIcon(Canvas canvas) {
        if (uiMode == UI_MODE_OVERLAY_CAMERA) return;
        paint.setAntiAlias(true);
        // The bitmap is drawn into an 18 dp square scaled by iconScale and centered on the focus
        // point.
        canvas.drawBitmap(
                icon,
                bitmapSrcRect,
                new RectF(
                        centerX - bitmapWidth / 2.0f * iconScale,
                        centerY - bitmapHeight / 2.0f * iconScale,
                        centerX + bitmapWidth / 2.0f * iconScale,
                        centerY + bitmapHeight / 2.0f * iconScale),
                paint);
        paint.reset();
    }

    /**
     * Schedule hide with delay
     *
     * @param time delay millis
     */
    public final void sheduleHide(int time) {
        // Removing first means only the most recent delay counts; a later call can shorten or
        // lengthen the time left.
        handler.removeMessages(HIDE_ANIM_FINISHED);
        handler.sendEmptyMessageDelayed(HIDE_ANIM_FINISHED, time);
    }

    /**
     * Force cancel focus.
     */
    public void cancelFocus() {
        // Hides at once without waiting for the handler delay.
        handler.removeMessages(HIDE_ANIM_FINISHED);
        state = IDLE;
        frameAnimator.cancel();
        radiusAnimator.cancel();
        ringAnimator.cancel();
    }

    /**
     * Draw Vertical dial
     *
     * @param canvas target to draw objects
     */
    public final void drawDial(Canvas canvas) {
        if (uiMode == UI_MODE_OVERLAY_CAMERA) return;
        paint.setAntiAlias(true);
        paint.setColor(ringColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeCap(Paint.Cap.ROUND);
        float dotX;
        // 根据旋转角度选择刻度条在圆环哪一侧，避免超出屏幕
        if (rotationAngle > 45 && rotationAngle < 315) {
            // Because the canvas is rotated clockwise, the local right side points down at 90
            // degrees, left at 180 and up at 270, so each band checks the screen edge that side
            // would cross and flips the dial to the left when it would not fit.
            if (rotationAngle > 45 && rotationAngle <= 135) {
                if (centerY + dialRadius > getHeight()) {
                    dotX = centerX - dialRadius;
                } else {
                    dotX = centerX + dialRadius;
                }
            } else if (rotationAngle > 135 && rotationAngle < 225) {
                if (centerX - dialRadius < 0) {
                    dotX = centerX - dialRadius;
                } else {
                    dotX = centerX + dialRadius;
                }
            } else {
                if (centerY - dialRadius < 0) {
                    dotX = centerX - dialRadius;
                } else {
                    dotX = centerX + dialRadius;
                }
            }
        } else {
            // Near 0 degrees, local right is screen right, so the view width is the limit.
            if (centerX + dialRadius > getWidth()) {
                dotX = centerX - dialRadius;
            } else {
                dotX = centerX + dialRadius;
            }
        }
        // Brightness 50 puts the dot at centerY, 100 at the top end centerY - lineLength / 2, and
        // 0 at the bottom end; with lineLength 151 px, brightness 75 lifts the dot 37.75 px.
        float dotY = centerY - (brightness - 50) / (float) 100 * lineLength;

        // Draw dot
        canvas.drawCircle(dotX, dotY, dotRadius, paint);

        // Draw ticks of dial
        paint.setStrokeWidth(tickStrokeWidth);
        canvas.save();
        // Eight short rays at 45 degree steps form a sun shape around the dot, each spanning from
        // lineGap - tickOffset down to lineGap - tickOffset - tickLength from its center; save and
        // restore undo the rotations.
        for (int i = 0; i < 8; i++) {
            canvas.drawLine(dotX, dotY - lineGap + tickOffset, dotX,
                    dotY - lineGap + tickOffset + tickLength, paint);
            canvas.rotate(45, dotX, dotY);
        }
        canvas.restore();

        // Draw body of dial
        paint.setStrokeWidth(lineStrokeWidth);
        paint.setColor(lineColor);
        // The track is drawn as two segments that stop lineGap short of the dot, and a segment is
        // skipped when the dot is within lineGap of that end.
        if (dotY - (centerY - lineLength / 2) > lineGap) {
            canvas.drawLine(dotX, centerY - lineLength / 2, dotX, dotY
                    - lineGap, paint);
        }
        if (centerY + lineLength / 2 - dotY > lineGap) {
            canvas.drawLine(dotX, centerY + lineLength / 2, dotX, dotY
                    + lineGap, paint);
        }

        paint.reset();
    }

    /**
     * Receives taps on the ring while the brightness dial is showing in full UI mode.
     */
    public interface FocusListener {
        void onDialTapped();
    }
}
