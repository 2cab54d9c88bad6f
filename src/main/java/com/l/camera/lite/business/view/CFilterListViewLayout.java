/*
 * Shows a horizontal strip of filters and turns a tap into either an immediate selection or a
 * download. Taps from the adapter arrive at onPayAdvanceClick. If a pay-advance listener is set,
 * the tap is stored there and replayed later by onPayAdvanceDone; otherwise it goes straight to
 * onFilterClick. onFilterClick moves the selection. Position 0 is reported to filterListener at
 * once. Any other position is registered with CartoonFilterManager and downloaded through the
 * shared downloadCallback, which reports to filterListener when the download finishes.
 */
package com.l.camera.lite.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bramerel.edit.free.widget.CustomLayoutManager;

import java.util.List;

import app.common.ui.tools.ToastUtil;
import app.common.ui.widget.res.AdEventCallback;
import app.common.ui.widget.res.AdManager;
import app.common.ui.widget.res.CountingInputStream;
import app.camera.util.DisplayUtil;
import app.editor.lib.base.core.adapter.ActivityOwner;
import app.editor.lib.base.core.adapter.ApiException;
import app.editor.lib.base.core.adapter.Intrinsics;
import app.cartoon.filter.download.CartoonFilterManager;
import app.editor.lib.base.core.listener.AppConfig;
import app.ads.callback2.FilterActionListener;
import app.ads.filter.FilterItem;
import app.image.BitmapUtils;
import app.network.task.Callback2;

public class CFilterListViewLayout extends LinearLayout implements FilterActionListener<FilterItem>,
        SeekBar.OnSeekBarChangeListener,
        AppConfig<FilterItem> {

    public RecyclerView recyclerView;
    public ActivityOwner adapter = null;

    public List<FilterItem> filterItems;

    /**
     * -1 means nothing is selected. onFilterClick ignores a tap on the position already selected,
     * so putting this back to -1 lets the same item be tapped again.
     */
    public int selectedPosition = -1;

    public FilterActionListener filterListener;

    public CFilterListViewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);

        CartoonFilterManager.INSTANCE.init();
    }

    public void setFilterClickListener(FilterActionListener listener) {
        filterListener = listener;
    }

    public void setFilterSelected(int filterIndex) {
        // Runs 200 ms later and maps the filter index to an adapter position through positionOf.
        // It then scrolls so that position sits at the left edge of the list.
        recyclerView.postDelayed(() -> {
            if (recyclerView == null || filterItems == null || adapter == null) {
                return;
            }
            selectedPosition = adapter.positionOf(filterIndex);
            int offset = toScrollOffset(selectedPosition);
            recyclerView.smoothScrollBy(offset, 0);
        }, 200);
    }

    /**
     * Assumes every item is 72dp wide. The result is the target's left edge minus how far the list
     * has already scrolled. For example, index 3 at density 2 gives 3 × 144 = 432 px; with 100 px
     * already scrolled, the list scrolls 332 px further.
     */
    public final int toScrollOffset(int index) {
        return (int) (index * DisplayUtil.dpToPx(getContext(), 72)) - recyclerView.computeHorizontalScrollOffset();
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    public AppConfig payAdvanceListener;

    public void setPayAdvanceClickListener(AppConfig listener) {
        payAdvanceListener = listener;
    }

    public void onPayAdvanceDone() {
        // Replays the tap stored by onPayAdvanceClick; with nothing stored, it does nothing.
        if (pendingPosition != -1 && pendingItem != null) {
            onFilterClick(pendingPosition, pendingItem);
        }
    }

    // Click held back while the pay-advance listener handles it
    public int pendingPosition = -1;
    public FilterItem pendingItem = null;
    @Override
    public void onPayAdvanceClick(int position, FilterItem item) {
        // With no pay-advance listener, the tap goes straight through. Otherwise it is stored
        // first, so that onPayAdvanceDone can replay it.
        if (payAdvanceListener == null) {
            onFilterClick(position, item);
        } else {
            pendingPosition = position;
            pendingItem = item;
            payAdvanceListener.onPayAdvanceClick(position, item);
        }
    }

    public final void initView(Context context) {
        inflate(context, AdManager.filter_list_view, this);

        recyclerView = findViewById(AdEventCallback.filterList);

        filterItems = ApiException.getFilters(context);
        RecyclerView.LayoutManager layoutManager = new CustomLayoutManager(context);
        layoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(layoutManager);

        // This layout is passed as both listeners, so the adapter's taps come back to
        // onPayAdvanceClick and onFilterClick here.
        adapter = new ActivityOwner(filterItems, this, this);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new Intrinsics((int) BitmapUtils.dpToPx(getContext(), 12)));
    }

    /**
     * Clears the item's progress and downloading flag, stops the manager tracking it and redraws
     * the list. Resetting selectedPosition lets a second tap on the same item retry. The toast
     * shows even when the id is not found.
     */
    public final void removeFailedItem(int id) {
        FilterItem item = CartoonFilterManager.INSTANCE.getFilterItem(id);
        if (item != null) {
            item.progress = 0;
            item.downloading = false;
            CartoonFilterManager.INSTANCE.removeFilterItem(id);
            if (adapter != null) {
                adapter.refresh();
            }
        }
        selectedPosition = -1;
        ToastUtil.show(getContext(), getContext().getString(CountingInputStream.store_download_fail));
    }

    /**
     * One instance serves every download. onFilterClick binds it to the latest tapped item, so
     * currentId and currentItem point at that item.
     */
    public CartoonFilterManager.DownloadCallback downloadCallback = new CartoonFilterManager.DownloadCallback() {

        @Override
        public void onProgress(int progress) {
            FilterItem item = CartoonFilterManager.INSTANCE.getFilterItem(currentId());
            if (item != null) {
                item.progress = progress;
                if (adapter != null) {
                    adapter.refresh();
                }
            }
        }

        @Override
        public void onCancel(Callback2 currentItem) {
            FilterItem item = CartoonFilterManager.INSTANCE.getFilterItem(currentId());
            if (item != null) {
                item.progress = 0;
                if (adapter != null) {
                    adapter.refresh();
                }
            }
        }

        @Override
        public void onFinish(@Nullable Callback2 task, boolean success) {
            FilterItem item = currentItem();
            if (item != null) {
                item.downloading = false;
                item.bitmap = CartoonFilterManager.INSTANCE.loadBitmap(getContext(), item.id);
                CartoonFilterManager.INSTANCE.removeFilterItem(item.id);
                if (adapter != null) {
                    adapter.refresh();
                }
                if (filterListener != null) {
                    filterListener.onFilterClick(selectedPosition, item);
                }
            }
        }

        @Override
        public void onError(Callback2 currentItem) {
            removeFailedItem(currentId());
        }
    };

    @Override
    public void onFilterClick(int position, FilterItem item) {
        // A repeat tap on the selected position does nothing.
        if (position == selectedPosition) {
            return;
        }
        // The bounds check lets -1, or an index past the list, pass without an exception. Only a
        // valid previous selection has its visible flag cleared.
        if (filterItems != null && selectedPosition >= 0 && selectedPosition < filterItems.size()) {
            filterItems.get(selectedPosition).visible = false;
        }

        selectedPosition = position;

        // Position 0 needs no download, so it is reported at once and the whole list is redrawn.
        if (position == 0) {
            if (filterListener != null) {
                filterListener.onFilterClick(position, item);
            }

            adapter.notifyDataSetChanged();
            return;
        }

        // The item is added to the manager before the download starts, because the callback's
        // progress and cancel handlers look the item up by id through the manager.
        CartoonFilterManager.INSTANCE.addFilterItem(item);
        downloadCallback.bind(item);
        CartoonFilterManager.INSTANCE.startDownload(getContext(), item.id, downloadCallback);
    }

    /**
     * Clears the adapter's selection and the index, so the next tap on any position, including the
     * previous one, is handled.
     */
    public void reset() {
        adapter.clearSelection();
        selectedPosition = -1;
    }
}
