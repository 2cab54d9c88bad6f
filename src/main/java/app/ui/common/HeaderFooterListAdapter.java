/*
 * Maps one RecyclerView position space onto three regions: the header holders first, then the
 * items list, then at most one footer holder. View types encode the region. Header types count up
 * from Integer.MIN_VALUE by header index, the footer uses Integer.MAX_VALUE, and subclass data
 * types are shifted up by 2. Header and footer holders are built ahead of time and handed back
 * as-is from onCreateViewHolder. Subclasses create and bind data holders through the abstract
 * hooks.
 */
package app.ui.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.link.route.deeplink.StringDecoder;

/**
 * A RecyclerView adapter with optional header views and an optional footer view.
 *
 * @param <TItem> The type of a list item.
 */
public abstract class HeaderFooterListAdapter<TItem, TViewHolder extends RecyclerView.ViewHolder & Releasable> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    static {
        StringDecoder.decode("");
    }

    private final static int HEADER_VIEW_TYPE = Integer.MIN_VALUE;
    /**
     * Offset added to subclass data view types so they stay clear of the header and footer types;
     * subclass type 0 becomes 2.
     */
    private final static int TYPE_DATA_BASE = 2;
    private final static int TYPE_FOOTER = Integer.MAX_VALUE;

    /**
     * Static, so it holds the last header type computed by getItemViewType across all adapter
     * instances.
     */
    public static int headerViewType = HEADER_VIEW_TYPE;
    public List<RecyclerView.ViewHolder> headers;

    public RecyclerView.ViewHolder footerHolder;

    public final ArrayList<TItem> items = new ArrayList<>(128);

    public HeaderFooterListAdapter() {
        headers = new ArrayList<>();
    }

    public TItem getItem(int position) {
        return items.get(position);
    }

    public boolean hasFooter() {
        return footerHolder != null;
    }

    public boolean isHeaderPosition(int position) {
        // Headers occupy positions 0 to headers.size() - 1; with 2 headers, positions 0 and 1 are
        // headers.
        return headers.size() > position;
    }

    public boolean isFooterPosition(int position) {
        // With 2 headers and 5 items, the footer sits at position 7, the last position that
        // getItemCount counts.
        return hasFooter() && position == getDataCount() + headers.size();
    }

    /**
     * With 2 headers, position 3 maps to item index 1; there is no bound check, so call it only
     * for data positions.
     */
    public int toDataPosition(int position) {
        if (hasHeaders()) {
            position -= headers.size();
        }
        return position;
    }

    public boolean hasHeaders() {
        return !headers.isEmpty();
    }

    public void setItems(List<TItem> items) {
        this.items.clear();
        // Copies the caller's elements into the owned list, so later changes to the caller's list
        // are not seen.
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public int getDataCount() {
        return items.size();
    }

    /**
     * Returns the live backing list; changes made through it are not shown until a notify call.
     */
    public List<TItem> getItems() {
        return items;
    }

    @Override
    public final int getItemCount() {
        int count = getDataCount();
        if (hasHeaders()) {
            count += headers.size();
        }
        if (hasFooter()) {
            count += 1;
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        if (isHeaderPosition(position)) {
            // Header index 1 gets Integer.MIN_VALUE + 1, which onCreateViewHolder turns back into
            // index 1.
            headerViewType = HEADER_VIEW_TYPE + position;
            return headerViewType;
        }

        if (isFooterPosition(position)) {
            return TYPE_FOOTER;
        }

        int dataViewType = getDataViewType(toDataPosition(position));
        // Rejects subclass types whose shifted value would reach TYPE_FOOTER; Integer.MAX_VALUE -
        // 2 would otherwise become the footer type.
        if (dataViewType >= TYPE_FOOTER - TYPE_DATA_BASE) {
            throw new IllegalStateException(StringDecoder.decode(""));
        } else {
            return dataViewType + TYPE_DATA_BASE;
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (isHeaderPosition(position)) {
            onBindHeader(headers.size() > position ? headers.get(position) : null);
        } else if (isFooterPosition(position)) {
            onBindFooter(footerHolder);
        } else {
            // The cast holds because every data holder came from onCreateItemViewHolder.
            onBindItemViewHolder((TViewHolder) holder, toDataPosition(position));
        }
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Header view types are the header's index offset from Integer.MIN_VALUE
        if (viewType < HEADER_VIEW_TYPE + headers.size()) {
            // The same prebuilt holder instance is returned every time, not a new view.
            return headers.get(viewType - HEADER_VIEW_TYPE);
        } else if (viewType == TYPE_FOOTER) {
            return footerHolder;
        } else {
            // Subtracts TYPE_DATA_BASE so the subclass gets back the exact type that
            // getDataViewType returned.
            return onCreateItemViewHolder(parent, viewType - TYPE_DATA_BASE);
        }
    }

    /**
     * Every holder is cast to Releasable here, header and footer holders included, so they must
     * implement it too.
     */
    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        ((Releasable) holder).release();
    }

    /**
     * Release runs on both detach and recycle, so release() may be called more than once on the
     * same holder and must tolerate repeats.
     */
    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        ((Releasable) holder).release();
    }

    public abstract TViewHolder onCreateItemViewHolder(@NonNull ViewGroup parent, int viewType);

    public abstract void onBindItemViewHolder(@NonNull TViewHolder holder, int position);

    public void onBindHeader(RecyclerView.ViewHolder header) {

    }

    public void onBindFooter(RecyclerView.ViewHolder footer) {

    }

    /**
     * The default of 0 gives every item the same view type, which getItemViewType shifts to 2.
     */
    public int getDataViewType(int position) {
        return 0;
    }
}
