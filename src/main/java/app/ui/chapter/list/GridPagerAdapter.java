/*
 * Turns a list of ItemListHolder entries into ViewPager pages, one page per entry. Each page
 * inflates a layout whose RecyclerView shows that entry's Banner2 items as a grid through
 * ChapterAdapter. The span count is read once from GridPagerConfig in the constructor and shared
 * by the grid layout manager, the ChapterAdapter and the row-gap decoration. instantiateItem adds
 * each page view to the container and returns it as the page key, and destroyItem removes it
 * again.
 */
package app.ui.chapter.list;

import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;

import cn.selvorix.R;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import app.ads.splash.DisplayUtils;
import app.ui.base.Banner2;
import app.feature.lib.ui.widget.banner.grid.GridPagerConfig;
import app.ads.nativefeed.ItemListHolder;

/**
 * 多个相册的数据填入多个showPage，
 */
public final class GridPagerAdapter extends PagerAdapter {

    public final boolean isVertical;
    public final List<ItemListHolder> albums;
    public final int spanCount;
    /**
     * Handed to every ChapterAdapter when a page is created; it is null when the two-argument
     * constructor is used, and a later change only reaches pages created afterwards.
     */
    public Function0<Unit> builder;

    public GridPagerAdapter(boolean isVertical, List<ItemListHolder> albums) {
        this(isVertical, albums, null);
    }

    public GridPagerAdapter(boolean isVertical, List<ItemListHolder> albums, Function0<Unit> b) {
        this.isVertical = isVertical;
        this.albums = albums;
        this.builder = b;
        // Fixed for the adapter's lifetime, so pages already built keep their column count.
        spanCount = GridPagerConfig.getSpanCount();
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return albums == null ? 0 : albums.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ItemListHolder channel = albums == null ? null : CollectionsKt.getOrNull(albums, position);
        if (channel == null) {
            // A position past the end or a null entry is handed to the base PagerAdapter instead
            // of building a page.
            return super.instantiateItem(container, position);
        }

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.xv, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.ach);
        ChapterAdapter adapter = new ChapterAdapter(isVertical, spanCount, getBuilder());
        List<Banner2> naviList = channel.getItems();
        // A null item list becomes an empty grid, so ChapterAdapter always receives a non-null
        // list.
        adapter.setItems(naviList != null ? naviList : CollectionsKt.emptyList());
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // With spanCount 4, adapter positions 0 to 3 form the first row and get no gap,
                // while position 4 onward gets 14dp; a detached view reporting position -1 also
                // gets none.
                GridPagerAdapter.this.setTopOffset(recyclerView.getContext(), outRect, parent.getChildAdapterPosition(view));
            }
        });
        container.addView(view);
        return view;
    }

    // every row except the first one gets a top gap
    public final void setTopOffset(Context ctx, Rect outRect, int adp) {
        if (adp >= spanCount) {
            outRect.top = (int) DisplayUtils.dpToPx(ctx, 14F);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches by equality because instantiateItem returns the page view itself as the key.
        return view.equals(object);
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Keys that are not views are ignored, so nothing is removed for them.
        View view = object instanceof View ? (View) object : null;
        if (view != null) {
            container.removeView(view);
        }
    }

    public Function0<Unit> getBuilder() {
        return builder;
    }
}
