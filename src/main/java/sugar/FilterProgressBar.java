/*
 * Builds a vertical control from an inflated layout that holds a bubble frame above a
 * ProgressSlider, and keeps the bubble's position, text and visibility in step with the slider.
 * The constructor reads four styled attributes, inflates the layout and configures the slider,
 * then calls setupSeekBar to attach three callbacks. Each progress change moves the bubble's left
 * margin, writes the whole-number value into it and forwards it to the current listener. Drag
 * start shows the bubble, and drag end queues message 100 on the shared handler, whose onShow and
 * onHide callbacks toggle the bubble.
 */
package sugar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.filter.camera.lite.R;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import app.paging.ImageUtils;
import app.camera.lib.ui.widget.progress.CountingInputStream;
import app.camera.lib.ui.widget.progress.ProgressRequestBody;
import app.camera.util.DisplayUtil2;

/**
 * 自定义seekBar 分为前后两段
 */
public final class FilterProgressBar extends LinearLayout {
    public final float density;
    public final float seekBarHeight;
    /**
     * When true, the bubble switches between VISIBLE and INVISIBLE, so it keeps its layout space
     * while hidden; when false, every visibility update sets GONE. The constructor overwrites it
     * from attribute index 0.
     */
    public boolean bubbleVisible = true;
    /**
     * Shared by the constructor, the drag callbacks and restartBubbleTimers, which queue and
     * remove messages 100 and 101 on it; it calls back into the onHide and onShow functions
     * registered below.
     */
    public CountingInputStream handler;
    public ProgressRequestBody progressListener;
    /**
     * 0 lays progress out from the left end; any other value measures it from the slider's centre
     * and selects the second bubble offset formula.
     */
    public int progressType;
    /**
     * Divisor when progress is turned into a bubble offset, so it must match the maximum passed to
     * the slider.
     */
    public float maxValue = 100;

    public FilterProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = DisplayUtil2.density(context);
        // Becomes the slider's layout height in pixels, truncated to int.
        seekBarHeight = 12f * density;
        // 控制气泡的延时显示与隐藏
        handler = new CountingInputStream();
        // Hiding uses INVISIBLE when the bubble is enabled, the same state the constructor sets
        // right after inflation.
        handler.onHide(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public void invoke_2() {
                final FrameLayout flViewById = findViewById(R.id.fl_bubble_view);
                if (flViewById != null) {
                    flViewById.setVisibility(bubbleVisible ? View.INVISIBLE : View.GONE);
                }
            }
        });

        handler.onShow(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                invoke_2();
                return Unit.INSTANCE;
            }

            public final void invoke_2() {
                final FrameLayout flViewById = findViewById(R.id.fl_bubble_view);
                if (flViewById != null) {
                    flViewById.setVisibility(bubbleVisible ? View.VISIBLE : View.GONE);
                }
            }
        });

        // 读取自定义属性
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FilterProgressBar);
        // Indices are positions within the FilterProgressBar styleable: 3 is the type, 2 the
        // maximum, 1 the starting value and 0 bubble visibility; the defaults apply when an
        // attribute is absent.
        progressType = typedArray.getInt(3, 0);
        maxValue = typedArray.getFloat(2, 100);
        final float initialValue = typedArray.getFloat(1, 0f);
        bubbleVisible = typedArray.getBoolean(0, true);
        typedArray.recycle();
        final LayoutInflater inflate = LayoutInflater.from(getContext());
        // Inflation must precede every findViewById below, because the bubble frame and the slider
        // come from this layout; attaching to this view places them inside the LinearLayout.
        inflate.inflate(cn.selvorix.R.layout.o4, this);
        this.setOrientation(LinearLayout.VERTICAL);
        final FrameLayout flViewById = findViewById(R.id.fl_bubble_view);
        if (flViewById != null) {
            flViewById.setVisibility(bubbleVisible ? View.INVISIBLE : View.GONE);
        }
        ProgressSlider filterSeekBar = findViewById(R.id.filter_seek_bar);
        if (filterSeekBar != null) {
            filterSeekBar.setProgressType(progressType);
            filterSeekBar.setMaxValue(maxValue);
            // The starting value reaches the slider before setupSeekBar attaches any callback, so
            // the constructor does not update the bubble or a listener from it.
            filterSeekBar.setCurrentProgress(initialValue);
            // 底部进度条高度
            filterSeekBar.getLayoutParams().height = (int) seekBarHeight;
        }
        setupSeekBar();
    }

    public final ProgressRequestBody getProgressListener() {
        return this.progressListener;
    }

    /**
     * 设置进度条背景色
     */
    public final void setFilterBackground(int colorResId) {
        ProgressSlider filterSeekBar = findViewById(R.id.filter_seek_bar);
        if (filterSeekBar != null) {
            filterSeekBar.setBackground(colorResId);
        }
    }

    /**
     * 设置选中进度
     */
    public final void setProgress(float value) {
        ProgressSlider filterSeekBar = findViewById(R.id.filter_seek_bar);
        if (filterSeekBar != null) {
            filterSeekBar.setCurrentProgress(value);
        }
    }

    /**
     * 设置底部滚动条样式 0 表示左端到右端，其他值表示中间到两端
     */
    public final void setProgressBarType(int type) {
        // Stored so that later bubble offsets pick the matching formula; the slider also receives
        // it, and the two must agree.
        progressType = type;
        ProgressSlider filterSeekBar = findViewById(R.id.filter_seek_bar);
        if (filterSeekBar != null) {
            filterSeekBar.setProgressType(progressType);
        }
    }

    /**
     * 设置监听器
     */
    public final void setProgressListener(ProgressRequestBody listener) {
        // Every callback reads it through getProgressListener, so a replacement takes effect on
        // the next event; null just stops forwarding.
        progressListener = listener;
    }

    public final void setupSeekBar() {
        // 初始化 FilterSeekBar
        ProgressSlider filterSeekBar = findViewById(R.id.filter_seek_bar);
        if (filterSeekBar != null) {
            // 进度变化回调
            filterSeekBar.setProgressChanged(new Function1() {
                @Override
                public Object invoke(Object o) {
                    updateBubble(((Number) o).floatValue());
                    return Unit.INSTANCE;
                }

                private void updateBubble(float progress) {
                    // 先计算气泡偏移量 (padding - bubbleView.getWidth()/2)
                    // 根据 progress, maxValue, seekBar宽度, density 等换算
                    float bubbleHalfWidth = 0f;
                    final FrameLayout flViewById1 = findViewById(R.id.fl_bubble_view);
                    // A bubble frame that has not been laid out yet reports width 0, so the
                    // half-width is 0; only a missing frame falls back to 36dp truncated to int.
                    Integer valueOf = flViewById1 == null ? null : (flViewById1.getWidth() / 2);
                    if (valueOf == null) {
                        bubbleHalfWidth = (int) dpToPx(36f);
                    } else {
                        bubbleHalfWidth = valueOf;
                    }
                    float translationX = 0f;
                    if (progressType == 0) {
                        // For a slider of width W, progress 50 of max 100 gives 0.5 × (W − 8dp) −
                        // half bubble width + 22dp, so the bubble centre follows the thumb along
                        // the track.
                        translationX = progress / maxValue *
                                (filterSeekBar.getMeasuredWidth() - dpToPx(8f)) - bubbleHalfWidth + dpToPx(22f);
                    } else {
                        // Progress is offset from the centre, so progress 50 of 100 gives W/2 +
                        // 0.5 × (W/2 − 6dp) − half bubble width + 20dp. W/2 is integer division,
                        // so an odd width loses half a pixel, and the measured width is 0 before
                        // the first measure.
                        translationX = filterSeekBar.getMeasuredWidth() / 2 + progress / maxValue *
                                (filterSeekBar.getMeasuredWidth() / 2 - dpToPx(6f)) - bubbleHalfWidth + dpToPx(20f);
                    }
                    final FrameLayout flViewById2 = findViewById(R.id.fl_bubble_view);
                    ViewGroup.LayoutParams layoutParams = flViewById2 == null ? null : flViewById2.getLayoutParams();
                    // Existing params are reused only if they support margins; any other type is
                    // replaced by fresh wrap-content params, so top, right and bottom margins are
                    // kept only in the first case.
                    if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
                        layoutParams = null;
                    }
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
                    if (marginLayoutParams == null) {
                        marginLayoutParams = new ViewGroup.MarginLayoutParams(-2, -2);
                    }
                    // The offset is applied as a left margin rather than a translation, so it is
                    // truncated to whole pixels and triggers a relayout when set.
                    marginLayoutParams.setMargins((int) translationX, marginLayoutParams.topMargin,
                            marginLayoutParams.rightMargin, marginLayoutParams.bottomMargin);
                    final FrameLayout flViewById3 = findViewById(R.id.fl_bubble_view);
                    if (flViewById3 != null) {
                        // 更新气泡文字
                        TextView tvViewById = flViewById3.findViewById(R.id.tv_bubble_progress);
                        if (tvViewById != null) {
                            // The cast truncates toward zero, so 49.9 shows as "49", and the
                            // listener below receives the same int.
                            tvViewById.setText(String.valueOf((int) progress));
                        }
                        // 应用新的 LayoutParams
                        flViewById3.setLayoutParams(marginLayoutParams);
                    }
                    // forward progress 给回调
                    ProgressRequestBody currentListener = getProgressListener();
                    if (currentListener != null) {
                        currentListener.onProgressChanged((int) progress);
                    }
                }
            });

            // 开始拖动
            filterSeekBar.setStartTrackingTouch(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    invoke_2();
                    return Unit.INSTANCE;
                }

                // Pending message 100 is removed before the bubble is shown, so a delay queued by
                // an earlier drag end cannot fire during this drag.
                public void invoke_2() {
                    // 移除定时隐藏气泡的消息, 并显示气泡
                    handler.removeMessages(100);
                    final FrameLayout flViewById = findViewById(R.id.fl_bubble_view);
                    if (flViewById != null) {
                        flViewById.setVisibility(bubbleVisible ? View.VISIBLE : View.GONE);
                    }
                    // forward callback
                    ProgressRequestBody currentListener = getProgressListener();
                    if (currentListener != null) {
                        currentListener.onStartTrackingTouch();
                    }
                }
            });

            // 结束拖动
            filterSeekBar.setStopTrackingTouch(new Function1<Number, Unit>() {
                @Override
                public Unit invoke(Number stopValue) {
                    onStopTracking(stopValue.floatValue());
                    return Unit.INSTANCE;
                }

                private void onStopTracking(float stopValue) {
                    // 先移除, 再延迟隐藏
                    handler.removeMessages(100);
                    // Removing before sending leaves a single pending message 100, so repeated
                    // drag ends restart the one-second delay instead of stacking several.
                    handler.sendEmptyMessageDelayed(100, 1000);
                    // forward callback
                    ProgressRequestBody currentListener = getProgressListener();
                    if (currentListener != null) {
                        currentListener.onStopTrackingTouch((int) stopValue);
                    }
                }

            });

        }
    }

    /**
     * 设置进度条背景色
     */
    public final void setDefaultBackground() {
        // Uses a fixed colour resource; setHighlightBackground differs only in the resource, and
        // setFilterBackground takes any id the caller supplies.
        ProgressSlider filterSeekBar = findViewById(R.id.filter_seek_bar);
        if (filterSeekBar != null) {
            filterSeekBar.setBackground(cn.selvorix.R.color.c0);
        }
    }

    /**
     * 设置进度条背景色
     */
    public final void setHighlightBackground() {
        ProgressSlider filterSeekBar = findViewById(R.id.filter_seek_bar);
        if (filterSeekBar != null) {
            filterSeekBar.setBackground(cn.selvorix.R.color.co);
        }
    }

    /**
     * 重新开始气泡显示和隐藏计时
     */
    public final void restartBubbleTimers() {
        // 先移除消息
        handler.removeMessages(100);
        // Both codes are cleared before they are queued again, so back-to-back calls restart the
        // 300 ms and 1000 ms delays instead of stacking them; 101 always comes due before 100.
        handler.removeMessages(101);
        // 显示气泡
        handler.sendEmptyMessageDelayed(101, 300);
        // 隐藏气泡
        handler.sendEmptyMessageDelayed(100, 1000);
    }

    /**
     * dp -> px
     */
    public final float dpToPx(float dp) {
        // Delegates to ImageUtils with this view's context and returns a float; callers cast to
        // int where pixels must be whole.
        return ImageUtils.dpToPx(getContext(), dp);
    }

}
