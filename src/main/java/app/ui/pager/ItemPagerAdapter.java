/*
 * Supplies ViewPager pages for the filters of a PageSource, each inflated from R.layout.o0 and
 * bound through a PreviewViewHolder. The holder of each live page stays in a map by position from
 * instantiateItem until destroyItem. This lets updateFilter push a new FilterModel state to a page
 * already on screen. The two listeners are handed to a holder when its page is created, so they
 * reach only pages instantiated after they are set.
 */
package app.ui.pager;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import cn.selvorix.R;

import java.util.HashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import app.cartoon.filter.download.FilterModel;

public final class ItemPagerAdapter extends PagerAdapter {
    /**
     * May be null, in which case the pager has no pages.
     */
    private final PageSource pageSource;
    // holders of the pages currently instantiated, by position
    private final HashMap<Integer, PreviewViewHolder> holders;

    private Function1<? super Integer, Unit> firstListener;
    private Function1<? super Integer, Unit> secondListener;

    public ItemPagerAdapter(PageSource pageSource) {
        this.pageSource = pageSource;
        holders = new HashMap<>();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        Intrinsics.checkNotNullParameter(container, "container");
        Intrinsics.checkNotNullParameter(object, "object");
        holders.remove(position);
        // Only View page objects are removed from the container; any other object leaves it
        // unchanged.
        View view = object instanceof View ? (View)object : null;
        if (view != null) container.removeView(view);
    }

    @Override
    public int getCount() {
        PageSource source = pageSource;
        return source == null ? 0 : source.getCount();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        Intrinsics.checkNotNullParameter(container, "container");
        PageSource src = pageSource;
        FilterModel item = src == null ? null : src.getFilter(position);
        // When the source has no filter at this position, the container is returned as the page
        // object and no holder is recorded, so updateFilter ignores that position.
        if (item == null) return container;

        View view = LayoutInflater.from(container.getContext()).inflate(R.layout.o0, container, false);
        PreviewViewHolder holder = new PreviewViewHolder(view);
        holder.bind(item, position, getFirstListener(), getSecondListener());
        // A new page at the same position replaces the earlier holder in the map.
        holders.put(position, holder);
        container.addView(view);

        Intrinsics.checkNotNullExpressionValue(view, "view");
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        Intrinsics.checkNotNullParameter(view, "view");
        Intrinsics.checkNotNullParameter(object, "object");
        // A page's object is its root view, so the check is equality of the view with what
        // instantiateItem returned.
        return Intrinsics.areEqual(view, object);
    }

    public final Function1<Integer, Unit> getFirstListener() {
        return (Function1<Integer, Unit>) firstListener;
    }

    public final Function1<Integer, Unit> getSecondListener() {
        return (Function1<Integer, Unit>) secondListener;
    }

    public final void setFirstListener(Function1<? super Integer, Unit> callback) {
        this.firstListener = callback;
    }

    public final void setSecondListener(Function1<? super Integer, Unit> callback) {
        this.secondListener = callback;
    }

    public final void updateFilter(int position, @NonNull FilterModel filter, boolean forceBind) {
        Intrinsics.checkNotNullParameter(filter, "filter");
        // Positions without a live page are skipped; those pages get their filter from the source
        // when they are next instantiated.
        if (!holders.containsKey(position)) return;
        PreviewViewHolder holder = holders.get(position);
        if (holder != null) holder.updateState(filter, forceBind);
    }
}
