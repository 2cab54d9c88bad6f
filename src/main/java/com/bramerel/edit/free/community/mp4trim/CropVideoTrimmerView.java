/*
 * Shows a horizontal strip of video frames under a draggable range overlay, and keeps a selected
 * time window, its on-screen scale and a looping ExoPlayer preview in step. The caller is expected
 * to call setDurationLimits and then initialize, which sizes the strip so the window spans
 * timelineWidth pixels and builds the first thumbnail list; a handler chain then extracts one
 * frame and starts a background coroutine that fills the rest. Scrolling moves the window and
 * pauses playback; when scrolling stops, playback restarts at startTime and frames load from the
 * first visible item. Ending a handle drag clamps the window to the DurationLimits bounds,
 * rescales milliseconds per pixel and rebuilds the strip when the item count changes. Playback
 * runs as a 5 ms handler loop that jumps back to startTime once the player passes getEndTime().
 */
package com.bramerel.edit.free.community.mp4trim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.exoplayer2.SimpleExoPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.core.ui.util.display.ScreenUtils;
import app.link.route.deeplink.StringDecoder;
import app.util.ToastUtil;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import selvorix.AppConfig;
import selvorix.DurationLimits;
import selvorix.HandleSide;
import selvorix.Thumbnail;
import selvorix.ThumbnailAdapter;
import selvorix.TrimmerItemDecoration;
import cn.selvorix.R;

/**
 * 视频裁剪View：缩略图时间轴与裁剪区间选择
 */
public final class CropVideoTrimmerView extends FrameLayout {

    // ==================== 常量 ====================
    private static final int MSG_PLAY_LOOP = 1;
    private static final int MSG_UPDATE_CURRENT_SELECT = 2;
    /**
     * What 4 is, one above this value: a message handled as a request to call refreshThumbnails.
     * buildPlaceholderThumbnails sends it as MSG_PLAY_LOOP + 3.
     */
    private static final int MSG_REFRESH_THUMBNAIL = 3;
    /**
     * At 1.0, bitmapWidth is exactly the pixel width of the left handle bitmap.
     */
    private static final float BITMAP_SCALE_FACTOR = 1.0f;

    // ==================== 成员变量 ====================
    public int thumbnailWidth;
    /**
     * Target height passed to ThumbnailUtils.extractThumbnail; the width comes from each item, so
     * the last item can be narrower.
     */
    public int thumbnailHeight;
    /**
     * Applied as an inset on both sides through itemDecoration. It is also added to the scroll
     * offset before that offset is converted to time.
     */
    public final int horizontalMargin;
    public final int bitmapWidth;
    /**
     * Pixel width of the selection window: the view width minus both margins. Every pxTimeMillis
     * value divides a window length by it.
     */
    public int timelineWidth;

    public long rangeStart;      // 裁剪起始时间（相对视频）
    public long rangeEnd;        // 裁剪结束时间（相对视频）
    public long duration;        // 裁剪时长
    /**
     * Start of the played window. Both onScrolled and onDragEnd set it equal to rangeStart, and
     * startPlayback seeks to it.
     */
    public long startTime;       // 在时间轴上起始时间（ms）
    public long totalDuration;   // 视频总时长（ms）
    public long thumbnailInterval; // 缩略图时间间隔（ms）
    /**
     * Milliseconds per pixel. For example, a 15000 ms window over 900 px gives about 16.67, so the
     * strip is totalDuration / 16.67 px wide.
     */
    public float pxTimeMillis;

    /**
     * This default is replaced in initialize by the item count that covers the whole video at the
     * current scale.
     */
    public int thumbnailCount = 20; // 缩略图总数

    public String videoPath = "";

    // 播放器相关
    public SimpleExoPlayer player;

    // Handler
    public final ThumbnailHandler handler;

    // 资源
    public final Bitmap leftBitmap, rightBitmap, progressBitmap;

    // Adapter
    public final ThumbnailAdapter thumbnailAdapter = new ThumbnailAdapter();

    /**
     * Created in initialize, so it is null before then; onDragEnd checks for null before using it.
     */
    public TrimmerItemDecoration itemDecoration;

    // 监听
    public final RecyclerView.OnScrollListener scrollListener;
    public OnTrimmerListener onTrimmerListener;

    /**
     * Cancelled by release and by scheduleFirstVisibleUpdate. loadThumbnail replaces it with a new
     * MainScope when it is no longer active.
     */
    public CoroutineScope scope;

    // ==================== 构造函数 ====================
    public CropVideoTrimmerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters here: the handle bitmaps must be decoded before bitmapWidth and
     * horizontalMargin can be derived, and the layout must be inflated before any findViewById
     * call.
     */
    public CropVideoTrimmerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        thumbnailWidth = ScreenUtils.dpToPx(context, 60f);
        thumbnailHeight = ScreenUtils.dpToPx(context, 56f);
        handler = new ThumbnailHandler(this);
        scope = CoroutineScopeKt.MainScope();

        // 初始化资源
        leftBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_trim_left);
        rightBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_trim_right);
        progressBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_trim_progress_bar);
        bitmapWidth = (int) (leftBitmap.getWidth() * BITMAP_SCALE_FACTOR);
        horizontalMargin = ScreenUtils.dpToPx(context, 60f) + bitmapWidth;
        // Holds a non-zero value until the layout is inflated; it is recomputed from the view
        // width below.
        timelineWidth = 1;

        // 滚动监听
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only at rest does playback restart and thumbnail loading get scheduled. While
                // the user is still flinging, onScrolled keeps pausing playback.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    startPlayback();
                    scheduleFirstVisibleUpdate();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                ((RangeView) findViewById(R.id.range_view)).resetProgressRect();
                // Turns the scroll offset into the window start. For example, an offset of 200 px
                // plus a 100 px margin, at 50 ms/px, gives startTime 15000; rangeEnd then keeps
                // the current duration after it.
                int scrollXDist = getScrollOffsetPx();
                pausePlayback();
                scrollXDist += horizontalMargin;
                startTime = (long) (scrollXDist * pxTimeMillis);
                rangeStart = startTime;
                rangeEnd = rangeStart + duration;
            }
        };

        // 初始化
        LayoutInflater.from(context).inflate(R.layout.layout_crop_video_trimmer, this);
        // getViewWidth reads the screen width rather than the measured width, so it gives a value
        // here, before the first layout pass.
        timelineWidth = getViewWidth() - (horizontalMargin * 2);

        RecyclerView recyclerView = findViewById(R.id.recycler_view_trimmer);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(thumbnailAdapter);
        recyclerView.addOnScrollListener(scrollListener);

        RangeView rangeView = findViewById(R.id.range_view);
        rangeView.setTrimmerView(this);
        rangeView.setLeftBitmap(leftBitmap);
        rangeView.setRightBitmap(rightBitmap);
        rangeView.setProgressBarBitmap(progressBitmap);
        rangeView.setBitmapWidth(bitmapWidth);
        rangeView.setHorizontalMargin(horizontalMargin);
        // RangeView calls computeTrimTime during a drag only to preview the label; the fields
        // change only in onDragEnd.
        rangeView.setRangeDragEndListener(new RangeView.RangeDragListener() {
            @Override
            public long computeTrimTime(long deltaStart, long deltaEnd, @NonNull HandleSide dragHandle, boolean isDropImage) {
                // 计算当前start/end
                long currentStart = rangeStart;
                long currentEnd = rangeEnd;

                // adjustTime根据拖动的句柄调整时间
                long start = currentStart + deltaStart;
                long end = currentEnd - deltaEnd;

                if (Math.abs(0 - start) < 1) {
                    start = 0;
                }

                if (Math.abs(totalDuration - end) < 1) {
                    end = totalDuration;
                }

                // The clamp keeps the dragged side fixed. For example, with a 60000 ms maximum,
                // start 0 and end 70000 with isDropImage false give end 60000; with isDropImage
                // true they give start 10000 instead.
                long resultDuration = end - start; 
                
                if (isDropImage) {
                    if (resultDuration > DurationLimits.getMaxTime()) {
                        start = end - DurationLimits.getMaxTime();
                    }
                    if (resultDuration < DurationLimits.getMinTime()) {
                        start = end - DurationLimits.getMinTime();
                    }
                } else {
                    if (resultDuration > DurationLimits.getMaxTime()) {
                        end = start + DurationLimits.getMaxTime();
                    }
                    if (resultDuration < DurationLimits.getMinTime()) {
                        end = start + DurationLimits.getMinTime();
                    }
                }
                
                // Returns the clamped length in ms, while rangeStart and rangeEnd stay untouched.
                long result = end - start;
                
                // 更新选区显示预览
                updateRangeView(start, end);
         
                
                return result;
            }
            
            @Override
            public void onDragStart() {
                // 拖动开始时暂停播放
                pausePlayback();
            }

            @Override
            public void onDragEnd(long deltaStart, long deltaEnd, boolean isDropImage) {
                // Commits the drag to the fields, then applies the same min/max clamp as
                // computeTrimTime, keyed on the same isDropImage flag.
                rangeStart += deltaStart;
                rangeEnd -= deltaEnd;

                if (Math.abs(0 - rangeStart) < 1) {
                    rangeStart = 0;
                }

                if (Math.abs(totalDuration - rangeEnd) < 1) {
                    rangeEnd = totalDuration;
                }
                long resultDuration = rangeEnd - rangeStart;
                if (!isDropImage && resultDuration > DurationLimits.getMaxTime()) {
                    rangeEnd = rangeStart + DurationLimits.getMaxTime();
                }
                if (isDropImage) {
                    if (resultDuration > DurationLimits.getMaxTime()) {
                        rangeStart = rangeEnd - DurationLimits.getMaxTime();
                    }
                    if (resultDuration < DurationLimits.getMinTime()) {
                        rangeStart = rangeEnd - DurationLimits.getMinTime();
                    }
                } else {
                    if (resultDuration > DurationLimits.getMaxTime()) {
                        rangeEnd = rangeStart + DurationLimits.getMaxTime();
                    }
                    if (resultDuration < DurationLimits.getMinTime()) {
                        rangeEnd = rangeStart + DurationLimits.getMinTime();
                    }
                }

                // The length is recomputed because the clamp may have moved either end.
                resultDuration = rangeEnd - rangeStart;

                // Rescales the strip so the new window fills timelineWidth. A shorter selection
                // gives fewer ms per pixel, and so a wider strip.
                float pxTimeMillis = (float) resultDuration / timelineWidth;

                float newTotalPx = totalDuration / pxTimeMillis;
                duration = resultDuration;
                updateRangeView(rangeStart, rangeEnd);

                int itemWidth = thumbnailAdapter.getItemWidth();
                int lastItemWidth = thumbnailAdapter.getLastItemWidth();
                int newLastItemWidth = lastItemWidth;
                int newTotalCount;
                // Item count is the ceiling of strip width over thumbnailWidth, and the fraction
                // becomes the last item's width. For example, 3630 px / 60 = 60.5, which gives 61
                // items with a last item of 30 px.
                float exactItemCount = newTotalPx / thumbnailWidth;
                newTotalCount = (int) exactItemCount;

                if (exactItemCount - newTotalCount > 0) {
                    newLastItemWidth = roundToInt((exactItemCount - newTotalCount) * thumbnailWidth);
                    newTotalCount += 1;
                }

                ((RangeView) findViewById(R.id.range_view)).setPxTimeMillis(pxTimeMillis);
                CropVideoTrimmerView.this.pxTimeMillis = pxTimeMillis;
                startTime = rangeStart;
                duration = resultDuration;

                thumbnailAdapter.setItemWidth(itemWidth);
                thumbnailAdapter.setLastItemWidth(newLastItemWidth);

                // When the count is unchanged, the existing items are kept and only the last width
                // or the scroll position is refreshed.
                if (thumbnailCount == newTotalCount) {
                    // 数量不变时，仅在末项宽度变化时刷新缩略图
                    if (lastItemWidth != newLastItemWidth) {
                        thumbnailAdapter.notifyThumbnailsChanged();
                    }
                    // 刷新横向滚动位置
                    refreshRecyclerScroll();
                    return;
                }
                // A new count rebuilds the whole list in reloadThumbnails, which also restores the
                // scroll position for rangeStart.
                thumbnailCount = newTotalCount;
                if (itemDecoration != null) {
                    itemDecoration.setStartTime(thumbnailCount);
                }
                reloadThumbnails();
            }

        });
    }

    /**
     * Rounds non-negative values with halves going down: 2.5 gives 2 and 2.6 gives 3. Its callers
     * only pass a fraction times a width, which is never negative.
     */
    public final int roundToInt(float value) {
        int truncated = (int) value;
        if (value - truncated > 0.5) {
            return truncated + 1;
        }
        return truncated;
    }

    /**
     * The label shows only the window length, formatted by AppConfig. The positions of the ends
     * are not shown.
     */
    public final void updateRangeView(long startMillis, long endMillis) {
        View rangeLabelView = findViewById(R.id.range_view);

        ((RangeView)rangeLabelView).setLabel(AppConfig.Companion.formatTime(endMillis - startMillis));
    }

    /**
     * Shows a toast when curr reaches the duration limit, unless the relevant edge of the strip
     * already sits exactly at the margin. The limit is shown as whole seconds, so 30000 ms becomes
     * "30s".
     */
    public final void checkDurationLimit(boolean isStart, long curr) {
        if (curr >= DurationLimits.getDurationLimit()) {
            int recyclerViewLeftX = getRecyclerViewLeftX();
            int recyclerViewRightX = getRecyclerViewRightX();
            if (isStart && recyclerViewLeftX == horizontalMargin) {
                return;
            }
            if (!isStart && recyclerViewRightX == getViewWidth() - horizontalMargin) {
                return;
            }

            String tip = getContext().getResources().getString(R.string.trim_video_limit, DurationLimits.getDurationLimit() / 1000 + "s");
            ToastUtil.show(getContext(), tip);
        }
    }

    public final void setOnTrimmerListener(@NonNull OnTrimmerListener callback) {
        this.onTrimmerListener = callback;
    }

    /**
     * The initial window is [0, duration], with duration set by setDurationLimits. If duration
     * were zero, pxTimeMillis would be zero, and the strip-width division would not yield a usable
     * count.
     */
    public final void initialize(@NonNull SimpleExoPlayer player, @NonNull String videoPath, long totalDurationUs) {
        this.player = player;
        this.totalDuration = totalDurationUs;
        this.videoPath = videoPath;

        rangeStart = 0;
        rangeEnd = duration;
        float pxTimeMillis = (float) (rangeEnd - rangeStart) / timelineWidth;
        ((RangeView) findViewById(R.id.range_view)).setPxTimeMillis(pxTimeMillis);

        this.pxTimeMillis = pxTimeMillis;
        // The strip width is truncated to whole pixels here, unlike in onDragEnd. If the width
        // divides evenly, the last item keeps the full thumbnailWidth.
        float newTotalPx = (int) (totalDuration / pxTimeMillis);
        float exactItemCount = newTotalPx / thumbnailWidth;

        int newTotalCount = (int) exactItemCount;
        int lastItemWidth = thumbnailWidth;
        if (exactItemCount - newTotalCount > 0) {
            lastItemWidth = roundToInt((exactItemCount - newTotalCount) * thumbnailWidth);
            newTotalCount += 1;
        }
        this.thumbnailCount = newTotalCount;

        // The decoration gets horizontalMargin on both sides, so the first and last frames can
        // scroll to the window edges.
        itemDecoration = new TrimmerItemDecoration(horizontalMargin, horizontalMargin, newTotalCount);
        ((RecyclerView) findViewById(R.id.recycler_view_trimmer)).addItemDecoration(itemDecoration);

        thumbnailAdapter.setItemWidth(thumbnailWidth);
        thumbnailAdapter.setLastItemWidth(lastItemWidth);
        updateRangeView(rangeStart, rangeEnd);

        // Builds the initial list, and through a handler message starts the frame extraction
        // chain.
        buildPlaceholderThumbnails(videoPath, totalDurationUs, 0);
        findViewById(R.id.range_view).setVisibility(VISIBLE);
    }

    /**
     * Stops the progress loop before pausing. It reports true to the listener here, whereas
     * startPlayback reports false.
     */
    public final void pausePlayback() {
        handler.removeMessages(MSG_PLAY_LOOP);
        if (player != null) {
            player.setPlayWhenReady(false);
        }
        if (onTrimmerListener != null) {
            onTrimmerListener.onPlayingChanged(true);
        }
    }

    /**
     * Continues from the current player position without seeking and without notifying the
     * listener.
     */
    public final void resumePlayer(){
        handler.removeMessages(MSG_PLAY_LOOP);
        if (player != null) {
            player.setPlayWhenReady(true);
        }
        handler.sendEmptyMessage(MSG_PLAY_LOOP);
    }


    /**
     * Clearing a pending loop message first guarantees only one MSG_PLAY_LOOP chain runs after the
     * restart.
     */
    public final void startPlayback() {
        handler.removeMessages(MSG_PLAY_LOOP);
        if (onTrimmerListener != null) {
            onTrimmerListener.onPlayingChanged(false);
        }
        if (player != null) {
            player.seekTo(startTime);
        }

        if (player != null) {
            player.setPlayWhenReady(true);
        }

        handler.sendEmptyMessage(MSG_PLAY_LOOP);
    }

    /**
     * Stops the background frame job and every pending handler message, including the progress
     * loop. The player itself is not released here.
     */
    public final void release() {
        CoroutineScopeKt.cancel(scope, null);
        handler.removeCallbacksAndMessages(null);
    }

    // ==================== 缩略图加载 ====================

    /**
     * 缩略图数量变化后重建列表，并恢复到当前起始时间对应的滚动位置
     */
    public final void reloadThumbnails() {
        // Does nothing unless thumbnailCount differs from the adapter's current item count.
        long durationMs = totalDuration;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
        } catch (Exception ignore) {}

        thumbnailInterval = durationMs / thumbnailCount;
        if (thumbnailCount - thumbnailAdapter.getItemCount() != 0) {
            List<Thumbnail> newList = new ArrayList<>();
            long startTime = System.currentTimeMillis();
            if (thumbnailCount > 0) {
                for (int i = 0; i < thumbnailCount; i++) {
                    // Item times are evenly spaced from zero. For example, 60000 ms over 61 items
                    // gives a 983 ms interval, so item 2 sits at 1966000 µs once multiplied by
                    // 1000.
                    long timeMs = 0 + i * thumbnailInterval;
                    int itemWidth = thumbnailAdapter.getItemWidth();
                    if (i == thumbnailCount - 1) {
                        itemWidth = thumbnailAdapter.getLastItemWidth();
                    }
                    var item = new Thumbnail(null, itemWidth, timeMs * 1000, false, 8, null);
                    // This runs before submitList, so each new item borrows a bitmap from the old
                    // list (index modulo the old size), and the strip is not blank until real
                    // frames load.
                    assignThumbnailFrame(item, i);
                    newList.add(item);
                }
            }
            thumbnailAdapter.submitList(newList);

            // The offset is captured before scrollToPosition(0) resets the list. It is then
            // replayed with scrollBy, putting rangeStart back at the left edge of the window.
            final int scrollX = getByStartTimeMillisScrollX();
            ((RecyclerView) findViewById(R.id.recycler_view_trimmer)).scrollToPosition(0);
            refreshRecyclerScroll();
            findViewById(R.id.recycler_view_trimmer).scrollBy(scrollX, 0);
        }
        try { retriever.release(); } catch (java.io.IOException ignored) { }

    }

    /**
     * For example, rangeStart 15000 at 16.67 ms/px gives a scroll of about 900 px.
     */
    private int getByStartTimeMillisScrollX() {
        return (int) (rangeStart / pxTimeMillis);
    }

    /**
     * Does nothing when the adapter holds no list yet, which happens on the first build.
     */
    public final void assignThumbnailFrame(@NonNull Thumbnail thumbnail, int index) {
        List<Thumbnail> thumbnails = thumbnailAdapter.getThumbnails();
        if (thumbnails == null || thumbnails.isEmpty()) return;
        var bitmap = thumbnails.get(index % thumbnails.size()).getBitmap();
        thumbnail.setBitmap(bitmap);
    }

    /**
     * Extracts a real frame only for item 0. Every later item copies the bitmap of the item before
     * it, so the whole strip shows that first frame until loadThumbnail replaces them.
     */
    public final void refreshThumbnails() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
        } catch (Exception ignore) {}

        var thumbnails = thumbnailAdapter.getThumbnails();
        long startTime = System.currentTimeMillis();
        for (int i = 0, len = thumbnails.size(); i < len; i++) {
            var thumbnail = thumbnails.get(i);
            if (i < 1) {
                thumbnail.setPending(false);
                Bitmap bmp = retriever.getFrameAtTime(thumbnail.getTimeUs(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                bmp = ThumbnailUtils.extractThumbnail(bmp, thumbnail.getWidth(), thumbnailHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                if (bmp != null) {
                    thumbnail.setBitmap(bmp);
                }
            } else {
                thumbnail.setBitmap(thumbnails.get(i - 1).getBitmap());
            }
        }

        thumbnailAdapter.notifyDataSetChanged();
        refreshRecyclerScroll();

        // Hands off to loadThumbnail(0) through the handler, which fills frames from the start of
        // the strip.
        var message = handler.obtainMessage(MSG_REFRESH_THUMBNAIL);
        message.arg1 = 0;
        handler.sendMessage(message);

        try { retriever.release(); } catch (java.io.IOException ignored) { }
    }

    /**
     * Requests a one-pixel scroll and its reverse, for a net offset of zero. Any scroll this
     * produces goes through scrollListener, which pauses playback and recomputes startTime.
     */
    public final void refreshRecyclerScroll() {
        final View recyclerView = findViewById(R.id.recycler_view_trimmer);
        ((RecyclerView) recyclerView).smoothScrollBy(1, 0);
        ((RecyclerView) recyclerView).smoothScrollBy(-1, 0);
    }

    /**
     * Cancelling the scope stops any running frame job before a new start point is chosen.
     */
    public final void scheduleFirstVisibleUpdate() {
        CoroutineScopeKt.cancel(scope, null);

        final View recyclerView = findViewById(R.id.recycler_view_trimmer);
        RecyclerView.LayoutManager layoutManager = ((RecyclerView) recyclerView).getLayoutManager();
        ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        // Stays 0 when no item starts after startTime.
        int firstPosition = 0;
        int index = 0;
        for (Object next : ((ThumbnailAdapter) thumbnailAdapter).getThumbnails()) {
            // An index that wraps past Integer.MAX_VALUE becomes negative; this check raises the
            // Kotlin index overflow error in that case.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            Thumbnail item = (Thumbnail) next;
            // Item start time is index × width × ms per pixel. For example, at 60 px and 50 ms/px
            // items start every 3000 ms; with startTime 7000, index 3 (9000) is the first past it,
            // so loading starts at 2.
            float midX = index * item.getWidth() * pxTimeMillis;
            if (midX > startTime) {
                firstPosition = index - 1;
                break;
            }
            index += 1;
        }
        // Replacing any earlier pending request and waiting 200 ms means that when several idle
        // events come close together, only the last one starts a load.
        handler.removeMessages(MSG_REFRESH_THUMBNAIL);
        var message = handler.obtainMessage(MSG_REFRESH_THUMBNAIL);
        message.arg1 = firstPosition;
        handler.sendMessageDelayed(message, 200);
    }

    /**
     * Runs on Dispatchers.IO over a snapshot of the adapter list. Loading goes from firstVisible
     * to the end, so items before it are not loaded by this call.
     */
    public final void loadThumbnail(int firstVisible) {
        // A scope cancelled by release or scheduleFirstVisibleUpdate cannot launch again, so it is
        // replaced first.
        if (!CoroutineScopeKt.isActive(scope)) {
            scope = CoroutineScopeKt.MainScope();
        }
        CoroutineScope scopeLocal = scope;

        // 后台从firstVisible起逐个抽取待加载的缩略图帧，每完成一帧通知刷新对应位置
        final class ThumbnailLoadJob extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
            int label;

            ThumbnailLoadJob(Continuation continuation) {
                super(2, continuation);
            }

            @Override
            public final Object invokeSuspend(Object result) {
                Object COROUTINE_SUSPENDED = IntrinsicsKt.getCOROUTINE_SUSPENDED();
                switch (label) {
                    case 0:
                        ResultKt.throwOnFailure(result);
                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                        try {
                            retriever.setDataSource(videoPath);
                        } catch (Exception ignore) {
                        }
                        ArrayList<Thumbnail> thumbnails = new ArrayList<>(thumbnailAdapter.getThumbnails());
                        // An out-of-range start, such as -1 from scheduleFirstVisibleUpdate, ends
                        // the job without loading anything.
                        if (!(firstVisible >= 0 && firstVisible < thumbnails.size())) {
                            try { retriever.release(); } catch (java.io.IOException ignored) { }
                            return Unit.INSTANCE;
                        }
                        int initial = firstVisible;
                        if (initial < thumbnails.size()) {
                            for (; ; ) {
                                int index = initial;
                                initial++;
                                // Checked before every frame, so cancelling the scope stops the
                                // loop between extractions.
                                if (!CoroutineScopeKt.isActive(scope)) {
                                    break;
                                }
                                Thumbnail thumbnail = thumbnails.get(index);
                                // Only pending items are extracted, so bitmaps that are already
                                // loaded are never fetched twice.
                                if (thumbnail.isPending()) {
                                    var bmp = retriever.getFrameAtTime(thumbnail.getTimeUs(), MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                                    int width = thumbnail.getWidth();
                                    // Falls back to the default width when the item has no
                                    // positive width.
                                    if (thumbnail.getWidth() <= 0) {
                                        width = thumbnailWidth;
                                    }
                                    var frame = ThumbnailUtils.extractThumbnail(bmp, width, thumbnailHeight, ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
                                    if (frame != null) {
                                        thumbnail.setBitmap(frame);
                                        thumbnail.setPending(false);
                                        // The index is sent to the main thread, where the handler
                                        // calls setThumbnailIndex on the adapter.
                                        var message = handler.obtainMessage(MSG_UPDATE_CURRENT_SELECT);
                                        message.arg1 = index;
                                        handler.sendMessage(message);
                                    }
                                }
                                if (initial >= thumbnails.size()) {
                                    break;
                                }
                            }
                        }
                        try { retriever.release(); } catch (java.io.IOException ignored) { }
                        return Unit.INSTANCE;
                    // The job never suspends, so label 0 is its only valid state.
                    default:
                        throw new IllegalStateException(StringDecoder.decode("CRRaBVUcBVURGxAbHxhTTlUKDxNZGxBITRxYHxoDD1IWHhwcAlVVBgcHHwFfBxA="));
                }
            }

            @Override
            public final Continuation<Unit> create(Object value, Continuation<?> continuation) {
                return (Continuation<Unit>) (Continuation) new ThumbnailLoadJob(continuation);
            }

            @Override
            public final Object invoke(CoroutineScope coroutineScope, Continuation<? super Unit> continuation) {
                return ((ThumbnailLoadJob) (Object) create(coroutineScope, continuation)).invokeSuspend(Unit.INSTANCE);
            }
        }
        // Launched on the IO dispatcher, with ThumbnailLoadJob as the coroutine body.
        BuildersKt.launch(scopeLocal, Dispatchers.getIO(), CoroutineStart.DEFAULT, new ThumbnailLoadJob(null));
    }

    // ==================== 其他辅助方法 ====================
    public final int getScrollOffsetPx() {
        final View recyclerView = findViewById(R.id.recycler_view_trimmer);
        LinearLayoutManager linearLayoutManager = ((LinearLayoutManager)((RecyclerView)recyclerView).getLayoutManager());
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View view = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
        // Assumes equal item widths. For example, position 3 with width 60 and left −20 gives 180
        // + 20 = 200 px scrolled.
        return view != null ? firstVisibleItemPosition * view.getWidth() - view.getLeft() : 0;
    }

    /**
     * Depends only on the screen width and padding, not on layout, so it returns a value even in
     * the constructor.
     */
    private int getViewWidth() {
        return ScreenUtils.getScreenWidth(getContext()) - getPaddingEnd() - getPaddingStart();
    }

    // 播放到选区末尾时从起点重播，否则更新进度条并继续轮询
    public final void updateProgress() {
        try {
            final SimpleExoPlayer simpleExoPlayer = player;
            if (simpleExoPlayer != null) {
                // Reaching the window end restarts playback from startTime, which makes the
                // preview loop.
                if (simpleExoPlayer.getCurrentPosition() >= getEndTime()) {
                    startPlayback();
                } else {
                    this.handler.removeMessages(MSG_PLAY_LOOP);
                    // For example, startTime 10000 and player position 12500 give an offset of
                    // 2500 ms for the progress bar. The bar is left unchanged while the offset is
                    // zero or negative.
                    final long offsetInWindow = simpleExoPlayer.getCurrentPosition() - this.getStartTime();
                    if (offsetInWindow > 0) {
                        RangeView rangeView = findViewById(R.id.range_view);
                        if (rangeView != null) {
                            rangeView.updateProgress(offsetInWindow);
                        }
                    }
                    // Re-posts itself every 5 ms; pausePlayback and release stop it by removing
                    // MSG_PLAY_LOOP.
                    this.handler.sendEmptyMessageDelayed(MSG_PLAY_LOOP, 5);
                }

            }
        } catch (Exception ignore) {
        }
    }

    /**
     * The window end comes from startTime rather than rangeEnd, so it always follows the committed
     * duration.
     */
    public final long getEndTime() {
        return startTime + duration;
    }

    public final long getStartTime() {
        return startTime;
    }


    /**
     * Builds thumbnailCount items spaced evenly over durationMs. The last item gets the adapter's
     * last-item width, and every item gets a null bitmap.
     */
    public final void buildPlaceholderThumbnails(String videoPath, long durationMs, int startPosition) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(videoPath);
        } catch (Exception ignore) {}

        // Requires thumbnailCount to be non-zero; initialize always sets it before calling here.
        thumbnailInterval = (durationMs - 0) / thumbnailCount;
        long startTime = System.currentTimeMillis();
        List<Thumbnail> newList = new ArrayList<>();
        if (thumbnailCount > 0) {
            for (int i = 0; i < thumbnailCount; i++) {
                long timeMs = 0 + i * thumbnailInterval;
                int itemWidth = thumbnailAdapter.getItemWidth();
                if (i == thumbnailCount - 1) {
                    itemWidth = thumbnailAdapter.getLastItemWidth();
                }
                var item = new Thumbnail(null, itemWidth, timeMs * 1000, false, 8, null);
                newList.add(item);
            }
        }
        thumbnailAdapter.submitList(newList);
        try { retriever.release(); } catch (java.io.IOException ignored) { }

        // 1 + 3 = 4, which the handler treats as MSG_REFRESH_THUMBNAIL + 1 and answers with
        // refreshThumbnails.
        handler.sendEmptyMessage(MSG_PLAY_LOOP + 3);
    }

    /**
     * Left edge of the first visible item, or 0 when no item view exists.
     */
    public final int getRecyclerViewLeftX() {
        View view = findViewById(R.id.recycler_view_trimmer);
        RecyclerView.LayoutManager layoutManager = ((RecyclerView)view).getLayoutManager();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
        View firstItemView = linearLayoutManager.findViewByPosition(firstVisibleItemPosition);
        return firstItemView != null ? firstItemView.getLeft() : 0;
    }
    /**
     * Right edge of the last visible item, or 0 when no item view exists.
     */
    public final int getRecyclerViewRightX() {
        View view = findViewById(R.id.recycler_view_trimmer);
        RecyclerView.LayoutManager layoutManager = ((RecyclerView)view).getLayoutManager();
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
        int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
        View lastItemView = linearLayoutManager.findViewByPosition(lastVisibleItemPosition);
        return lastItemView != null ? lastItemView.getRight() : 0;
    }

    /**
     * Writes the bounds into DurationLimits, which every clamp here reads. It also makes the
     * maximum the initial window length, so it must precede initialize.
     */
    public final void setDurationLimits(long maxTime, long minTime) {
        DurationLimits.setMaxTime(maxTime);
        DurationLimits.setMinTime(minTime);

        duration = maxTime;
        ((RangeView) findViewById(R.id.range_view)).setMAX_TIME(DurationLimits.getMaxTime());
        ((RangeView) findViewById(R.id.range_view)).setMIN_TIME_MILLIS(DurationLimits.getMinTime());
    }

    /**
     * Called on the main thread with the index of each frame the background job has just loaded.
     */
    public final void setThumbnailIndex(int index) {
        this.thumbnailAdapter.setSelectedIndex(index);
    }

    public interface OnTrimmerListener {
        void onPlayingChanged(boolean isPlaying);
    }

    /**
     * Holds the view only weakly, so queued messages do not keep a detached view alive. It is
     * built in the constructor, on the thread that creates the view.
     */
    public static final class ThumbnailHandler extends Handler {
        public final WeakReference<CropVideoTrimmerView> viewRef;

        public ThumbnailHandler(CropVideoTrimmerView trimmerView) {
            super();
            this.viewRef = new WeakReference<>(trimmerView);
        }

        @Override
        public void handleMessage(Message msg) {
            // After the view has been collected, messages are dropped.
            CropVideoTrimmerView view = this.viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case MSG_PLAY_LOOP:
                    view.updateProgress();
                    return;
                case MSG_UPDATE_CURRENT_SELECT:
                    view.setThumbnailIndex(msg.arg1);
                    return;
                case MSG_REFRESH_THUMBNAIL:
                    view.loadThumbnail(msg.arg1);
                    return;
                // Value 4, sent by buildPlaceholderThumbnails, starts the first-frame extraction.
                case MSG_REFRESH_THUMBNAIL + 1:
                    view.refreshThumbnails();
                    return;
                default:
                    return;
            }
        }
    }

}
