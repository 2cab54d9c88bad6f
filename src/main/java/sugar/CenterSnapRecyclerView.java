/*
 * A horizontal carousel of text chips that keeps one item highlighted and settles on the item near
 * the middle of the screen. While scrolling, it recomputes the centred item at most once per
 * throttle interval. Only that item's title stays fully opaque, and the previous one is dimmed.
 * When scrolling stops, it scrolls the centred item into place and reports it to a listener. Chip
 * clicks, touches and snaps all go to the same listener. setData pads both ends of the list so
 * that the first and last labels can reach the middle.
 */
package sugar;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.filter.FilterCategoryLayoutManager;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import app.common.ui.util.editor.EdgePaddingDecoration;
import app.editor.ui.filter.category.carousel.CarouselListener;
import app.ui.pager.ChipListAdapter;
import app.ui.pager.PreviewHeaderViewHolder;
import app.media.util.DisplayUtil;
import app.paging.ImageUtils;

public final class CenterSnapRecyclerView extends RecyclerView {

   
    /**
     * Used both as the list's layout manager and for the visible-range and item-count queries in
     * the centring logic.
     */
    public final FilterCategoryLayoutManager filterLayoutManager;
    public final int screenWidth;
    public final ChipListAdapter adapter;
    public CarouselListener listener;

    /**
     * Adapter position whose title is fully opaque. Both selectItem and smoothScrollToPosition
     * update it.
     */
    public int currentItem;

    /**
     * Reused buffer for child bounds. When findViewByPosition returns null, it keeps the previous
     * child's values.
     */
    public final Rect visibleRect = new Rect();
    public float flingFactor;

    public final Paint textPaint = new Paint();

    public final Rect textBounds = new Rect();

    /**
     * Starts at 0, so the first updateCenterItem call always passes the throttle.
     */
    public long lastSnapTime;
    public final long throttleMillis = 200;

    public CenterSnapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.flingFactor = 0.8f;

        this.filterLayoutManager = new FilterCategoryLayoutManager(context, HORIZONTAL, false);
        this.screenWidth = (int) DisplayUtil.getScreenWidth(context);
        ChipListAdapter adapter = new ChipListAdapter(screenWidth);
        // Forwards the position reported by the adapter to the listener
        final class PositionCallback extends Lambda implements Function1 {
            PositionCallback() {
                super(1);
            }

            @Override
            public Object invoke(Object position) {
               notifyListener(((Number) position).intValue());
                return Unit.INSTANCE;
            }

            /**
             * Reads the listener when a click happens, so a listener set after construction still
             * receives clicks.
             */
            public final void notifyListener(int position) {
               CarouselListener listener = getMListener();
               if(listener != null) {
                   listener.onItemSelected(position);
               }
            }
        }
        adapter.setClickListener(new PositionCallback());
        this.adapter = adapter;
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                switch (newState) {
                    // A new drag resets the layout manager's scroll count. The cast is guarded
                    // because the layout manager can be replaced from outside.
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

                        FilterCategoryLayoutManager filterCategoryLayoutManager = layoutManager instanceof FilterCategoryLayoutManager ? (FilterCategoryLayoutManager) layoutManager : null;
                        if (filterCategoryLayoutManager != null) {
                            filterCategoryLayoutManager.resetScrollCount();
                        }
                        break;

                    // Snapping waits for the idle state, so it runs once per gesture rather than
                    // on every frame.
                    case RecyclerView.SCROLL_STATE_IDLE:
                        snapToCenter();
                        break;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                Intrinsics.checkNotNullParameter(recyclerView, "recyclerView");
                // Runs on every scroll delta, and updateCenterItem's throttle limits how often the
                // highlight changes.
                updateCenterItem();
            }

        });
        setAdapter(this.adapter);
        setLayoutManager(filterLayoutManager);
    }

    // Damps horizontal fling speed
    @Override
    public boolean fling(int velocityX, int velocityY) {
        // For example, a velocity of 1000 px/s becomes 800, so flings travel a shorter distance.
        // Vertical velocity is passed through unchanged.
        velocityX = (int) (velocityX * flingFactor);
        return super.fling(velocityX, velocityY);
    }


    public final int getCurrentItem() {
        return currentItem;
    }

    public final CarouselListener getMListener() {
        return listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        CarouselListener listener = this.listener;
        // The listener hears about each touch event before the list handles it, including events
        // that later turn into a scroll.
        if(listener != null) listener.onTouch();
        return super.onTouchEvent(event);
    }

    public final void setData(List<String> d) {
        Intrinsics.checkNotNullParameter(d, "d");
        // An empty list leaves the adapter and decorations untouched, because the padding needs a
        // first and a last label.
        if (d.isEmpty()) return;
        int listPaddingStart = getPaddingForText(d.get(0));
        int listPaddingEnd = getPaddingForText(d.get(d.size() - 1));
        // Start padding depends on the first label and end padding on the last one. The last index
        // tells the decoration which item gets the end padding.
        this.addItemDecoration(new EdgePaddingDecoration(listPaddingStart, listPaddingEnd,
                d.size() - 1
        ));
        this.adapter.setData(d);
    }

    public final void setMListener(CarouselListener listener) {
        this.listener = listener;
    }

    @Override
    public void smoothScrollToPosition(int position) {
        // Set before scrolling begins, so snapToCenter's end check and the adapter's selection
        // already see the new target.
        currentItem = position;
        adapter.setSelectedIndex(position);
        super.smoothScrollToPosition(position);

    }

    // Highlights the first visible item reaching the middle of the screen, at most once per throttle interval
    public final void updateCenterItem() {
        // Calls within 200 ms of the last accepted call are dropped, so a fast scroll can skip
        // over items.
        if (System.currentTimeMillis() - lastSnapTime < throttleMillis) {
            return;
        }
        lastSnapTime = System.currentTimeMillis();

        int firstVisible = filterLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = filterLayoutManager.findLastVisibleItemPosition();

        // The first item in visible order that passes the test wins, and the break ends the search
        // there.
        for (int i = firstVisible; i <= lastVisible; i++) {
            View child = filterLayoutManager.findViewByPosition(i);
            if (child != null) {
                child.getGlobalVisibleRect(visibleRect);
            }
            // Left edge plus visible width gives the right edge of the child's on-screen part.
            // Screen width is 1080 in the next example.
            int centerX = visibleRect.left + visibleRect.width();
            // With a screen width of 1080, an item whose visible right edge is at 560 passes,
            // since 560 >= 540, and one at 500 does not.
            if (centerX >= DisplayUtil.getScreenWidth(getContext()) / 2) {
                selectItem(i);
                break;
            }
        }
    }

    public final void selectItem(int index) {

        // The holder is null when the previous item is off screen. Its title is then not dimmed
        // here.
        ViewHolder previousHolder = findViewHolderForAdapterPosition(this.currentItem);
        PreviewHeaderViewHolder previousVh = null;
        if (previousHolder instanceof PreviewHeaderViewHolder) {
            previousVh = (PreviewHeaderViewHolder) previousHolder;
        }

        TextView previousTitle = previousVh == null ? null : previousVh.getTitleView();
        if (previousTitle != null) {
            previousTitle.setAlpha(0.4F);
        }

        // Recorded even when the new holder is absent, so the next call dims the right position.
        this.currentItem = index;
        ViewHolder selectedHolder = findViewHolderForAdapterPosition(index);
        PreviewHeaderViewHolder selectedVh = null;
        if (selectedHolder instanceof PreviewHeaderViewHolder) {
            selectedVh = (PreviewHeaderViewHolder) selectedHolder;
        }
        TextView selectedTitle = selectedVh == null ? null : selectedVh.getTitleView();
        if (selectedTitle != null) {
            selectedTitle.setAlpha(1F);
        }
    }

    public final int getPaddingForText(String text) {
        int screenWidth = (int) DisplayUtil.getScreenWidth(getContext()); // Get screen width
        Context context = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "context");
        // Example: screen 1080, text 100 px wide and 30 dp converting to 90 px gives (1080 - 100 -
        // 90) / 2 = 445, which centres the label.
        int listPaddingStart = screenWidth - measureTextWidth(text, ImageUtils.spToPx(context, 13f));
        Context context1 = this.getContext();
        Intrinsics.checkNotNullExpressionValue(context1, "context");
        listPaddingStart -= (int) ImageUtils.dpToPx(context1, 30);
        return listPaddingStart / 2;
    }

    public final int measureTextWidth(String text, float textSize) {
        textPaint.setTextSize(textSize);
        // Measures the glyph bounds of the whole string at the given size, using the shared paint
        // and rect, so the result depends on textPaint's other settings.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        return textBounds.width();
    }

    public final void snapToCenter() {
        int firstVisible = filterLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = filterLayoutManager.findLastVisibleItemPosition();


        // Uses the same right-edge test as updateCenterItem, but does not throttle.
        for (int i = firstVisible; i <= lastVisible; i++) {
            View child = filterLayoutManager.findViewByPosition(i);
            if (child != null) {
                child.getGlobalVisibleRect(visibleRect);
            }
            int centerX = visibleRect.left + visibleRect.width();
            if (centerX >= DisplayUtil.getScreenWidth(getContext()) / 2) {
                smoothScrollToPosition(i);
                // The last item is reported only once until another item is snapped
                if (currentItem != filterLayoutManager.getItemCount() -1) {
                    endReached = false;
                    // A missing listener ends the method, which has the same effect as the break
                    // below.
                    if(listener == null) return;
                    listener.onSnapped(i);
                } else if(!endReached) {
                    endReached = true;
                    if(listener == null) return;
                    listener.onSnapped(i);
                }
               break;
            }
        }


    }

    /**
     * True after the last item has been reported, and cleared by any snap to another item. This
     * stops repeated idle states at the end from reporting again.
     */
    public boolean endReached;
}
