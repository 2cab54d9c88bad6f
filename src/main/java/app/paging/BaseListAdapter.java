/*
 * Base RecyclerView adapter that keeps its own item list and leaves view holder creation and
 * binding to subclasses. Each bind sets click and long-click listeners on the item view. These
 * call the static handleClick and handleLongClick, which find the adapter position through the
 * RecyclerView captured in onAttachedToRecyclerView and pass the view and position to the Kotlin
 * function listeners. Until the adapter is attached, clicks are ignored.
 */
package app.paging;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {


    public static class BaseViewHolder extends RecyclerView.ViewHolder {
        public BaseViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }


    /**
     * The same list instance is refilled in place by setData and updateData, so a reference from
     * getItems stays current.
     */
    public final ArrayList<T> items = new ArrayList<>();

    public RecyclerView recyclerView;
    public LayoutInflater layoutInflater;
    public Function2<? super View, ? super Integer, Unit> clickListener;
    public Function2<? super View, ? super Integer, Boolean> longClickListener;


    public BaseListAdapter() {

    }

    public final ArrayList<T> getItems() {
        return items;
    }

    /**
     * Does not notify the adapter; the caller must trigger a refresh.
     */
    public void setData(@NonNull List<? extends T> data) {
        items.clear();
        items.addAll(data);
    }

    /**
     * Same as setData, followed by a full refresh of all rows.
     */
    public void updateData(@NonNull List<? extends T> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public T getData(int position) {
        // Out-of-range positions give null, e.g. -1 or items.size().
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    /**
     * The inflater is created from the first context passed and reused for later calls, whatever
     * context they pass.
     */
    public final LayoutInflater getLayoutInflater(Context context) {
        return this.layoutInflater == null
                ? ( this.layoutInflater = LayoutInflater.from(context))
                : this.layoutInflater;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        BaseViewHolder holder = onCreateItemViewHolder(viewGroup, viewType);
        return holder;
    }

    public abstract BaseViewHolder onCreateItemViewHolder(@NonNull ViewGroup viewGroup, int viewType);

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder helper, int position) {
        // Listeners are set again on every bind and find the position at click time, so a row that
        // has moved since binding reports its current position.
        helper.itemView.setOnClickListener(v -> handleClick(this, v));
        helper.itemView.setOnLongClickListener(v -> handleLongClick(this, v));
        onBindItem(helper, position);
    }

    public abstract void onBindItem(@NonNull BaseViewHolder helper, int position);

    //注意：辅助于itemView事件，而非Item事件
    public final void setOnItemClickListener(Function2<? super View, ? super Integer, Unit> clickListener) {
        this.clickListener = clickListener;
    }

    //注意：辅助于itemView事件，而非Item事件
    public final void setOnItemLongClickListener(Function2<? super View, ? super Integer, Boolean> longClickListener) {
        this.longClickListener = longClickListener;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        this.recyclerView = recyclerView;
    }

    public final RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public final Function2<View, Integer, Unit> getClickListener() {
        // Unchecked cast that narrows the wildcard types for callers.
        return (Function2<View, Integer, Unit>) this.clickListener;
    }

    public final Function2<View, Integer, Boolean> getLongClickListener() {
        return (Function2<View, Integer, Boolean>) this.longClickListener;
    }

    public static final void handleClick(BaseListAdapter baseListAdapter, View view) {
        final RecyclerView recyclerView = baseListAdapter.recyclerView;
        // Before the adapter is attached there is no RecyclerView to find the position, so the
        // click is dropped.
        if (recyclerView == null) return;
        final Function2<? super View, ? super Integer, Unit> clickListener = baseListAdapter.getClickListener();
        if (clickListener != null) {
            // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) for a view whose row
            // is being removed, and that value is passed on as is.
            clickListener.invoke(view, recyclerView.getChildAdapterPosition(view));
        }
    }

    /**
     *
     * @param view 产生长按效果的itemView
     * @return 长按监听器的返回值，未设置监听器或返回null时为false
     */
    public static final boolean handleLongClick(BaseListAdapter baseListAdapter, View view) {
        final RecyclerView recyclerView = baseListAdapter.recyclerView;
        if (recyclerView == null) return false;
        // Returning false tells the view system the long press was not consumed; this is what
        // happens when there is no listener, when the listener returns null, or before the adapter
        // is attached.
        boolean result = false;
        final Function2<? super View, ? super Integer, Boolean> longClickListener = baseListAdapter.getLongClickListener();
        if (longClickListener != null) {
            Boolean invoke = longClickListener.invoke(view, recyclerView.getChildAdapterPosition(view));
            if (invoke != null) {
                result = invoke.booleanValue();
            }
        }
        return result;
    }

}
